/*
 * Robolectric tests of small Android helper classes: a parcel round trip, a menu click handler, a
 * main-thread executor, an alarm scheduler that keeps ids in a work database, and a foreground
 * task. Each test builds its objects directly and checks what reaches Android through
 * Robolectric's shadows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MenuItem;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.fragment.app.b;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidTest {
    /**
     * Methods the click handler reaches by reflection: one returns false, one is void and one
     * throws.
     */
    public static class Owner {
        public final List<MenuItem> seen = new ArrayList<>();

        public boolean decline(MenuItem item) {
            seen.add(item);
            return false;
        }

        public void note(MenuItem item) {
            seen.add(item);
        }

        public void fail(MenuItem item) {
            throw new IllegalStateException("menu");
        }
    }

    @Test
    public void listParcelReadsBackWhatItWrites() {
        // Written in the order ListParcel reads it, strings then the typed list, and rewound
        // before reading.
        Parcel p = Parcel.obtain();
        p.writeStringList(List.of("x", "y"));
        p.writeTypedList(List.of(new b("n1"), new b("n2")));
        p.setDataPosition(0);
        Parcel q = Parcel.obtain();
        // The creator reads p and the result writes q, which the constructor reads back, so both
        // directions are checked.
        ListParcel.CREATOR.createFromParcel(p).writeToParcel(q, 0);
        q.setDataPosition(0);
        ListParcel back = new ListParcel(q);
        assertEquals(List.of("x", "y"), back.strings);
        assertEquals("n2", ((b) back.typedItems.get(1)).name);
    }

    @Test
    public void menuClickMapsForTheListenerOrCallsTheReflectedMethod() throws Exception {
        MenuItem item = new RoboMenuItem(5);
        MenuItem mapped = new RoboMenuItem(6);
        List<MenuItem> clicked = new ArrayList<>();
        // With a mapper and a listener, the click hands the mapped item, not the clicked one, to
        // the listener and reports true.
        assertTrue(new MenuItemClickHandler(i -> mapped, clicked::add).onMenuItemClick(item));
        assertEquals(List.of(mapped), clicked);

        Owner owner = new Owner();
        // In reflective mode the result follows the method: false from decline, true for a void
        // method, and false when it throws.
        MenuItemClickHandler h = new MenuItemClickHandler();
        h.listener = owner;
        h.target = Owner.class.getMethod("decline", MenuItem.class);
        assertFalse(h.onMenuItemClick(item));
        h.target = Owner.class.getMethod("note", MenuItem.class);
        assertTrue(h.onMenuItemClick(item));
        assertEquals(List.of(item, item), owner.seen);
        h.target = Owner.class.getMethod("fail", MenuItem.class);
        assertFalse(h.onMenuItemClick(item));
        // The logged throwable's cause is the method's own exception, since reflection wraps what
        // the method throws.
        assertEquals("menu", ShadowLog.getLogsForTag("ErrorLogger").get(0).throwable.getCause().getMessage());
    }

    @Test
    public void mainThreadExecutorPostsToTheMainLooper() {
        MainThreadExecutor executor = MainThreadExecutor.getInstance();
        // getInstance returns a single shared executor.
        assertSame(executor, MainThreadExecutor.getInstance());
        List<Looper> ranOn = new ArrayList<>();
        executor.postToMain(() -> ranOn.add(Looper.myLooper()));
        executor.postToMain(() -> ranOn.add(Looper.myLooper()));
        // Nothing runs until the main looper idles; then both tasks run on the main looper in the
        // order they were posted.
        assertTrue(ranOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper(), Looper.getMainLooper()), ranOn);
    }

    @Test
    public void alarmsKeepTheirSystemIdAndCancel() {
        Context ctx = RuntimeEnvironment.getApplication();
        WorkDatabase db = new WorkDatabase();
        WorkManagerContext wm = new WorkManagerContext(db);
        AlarmScheduler.scheduleAlarm(ctx, wm, "a", 1000);
        AlarmScheduler.scheduleAlarm(ctx, wm, "b", 2000);
        // Scheduling "a" again reuses its system id 0 and replaces its alarm, so two alarms remain
        // and the counter stays at 2.
        AlarmScheduler.scheduleAlarm(ctx, wm, "a", 3000);
        ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(0, db.systemIdInfoDao().find("a").systemId);
        assertEquals(1, db.systemIdInfoDao().find("b").systemId);
        assertEquals(Long.valueOf(2), db.preferenceDao().getLong("next_alarm_manager_id"));

        AlarmScheduler.cancelAlarm(ctx, "a", 0);
        // Cancelling an alarm that is already gone does nothing and does not fail.
        AlarmScheduler.cancelAlarm(ctx, "a", 0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2000, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.getScheduledAlarms().get(0).getType());

        // With the counter at Integer.MAX_VALUE, "c" gets that id and the counter wraps to 0
        // rather than overflowing.
        db.preferenceDao().insert(new PreferenceEntry("next_alarm_manager_id", Integer.MAX_VALUE));
        AlarmScheduler.scheduleAlarm(ctx, wm, "c", 4000);
        assertEquals(Integer.MAX_VALUE, db.systemIdInfoDao().find("c").systemId);
        assertEquals(Long.valueOf(0), db.preferenceDao().getLong("next_alarm_manager_id"));
    }

    @Test
    public void foregroundTaskForwardsResizeOrStartsForeground() {
        CustomTabsCallback callback = new CustomTabsCallback();
        Bundle extras = new Bundle();
        // This constructor passes its two ints on as height 300 then width 400, together with the
        // same extras bundle.
        new ForegroundTask(new CustomTabsCallbackHolder(callback), 300, 400, extras).run();
        assertEquals(List.of(300, 400), List.of(callback.height, callback.width));
        assertSame(extras, callback.extras);

        SystemForegroundService service = Robolectric.buildService(SystemForegroundService.class).create().get();
        Notification notification = new Notification();
        // This constructor starts the service in the foreground with id 7, the notification and
        // type 1.
        new ForegroundTask(service, 7, notification, 1).run();
        ShadowService shadow = shadowOf(service);
        assertEquals(7, shadow.getLastForegroundNotificationId());
        assertSame(notification, shadow.getLastForegroundNotification());
        assertEquals(1, service.getForegroundServiceType());
    }
}
