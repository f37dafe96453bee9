package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskCasesTest {
    private static void run(int kind, Object first, Object second, Object third) {
        new BackgroundTask(kind, first, second, third, false).run();
    }

    @Test
    public void case0SetsProxiesFromExtrasAndFinishesTheBroadcast() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        BroadcastReceiver.PendingResult pr = new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, null, 0, 0);
        Intent intent = new Intent().putExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", true);
        run(0, pr, intent, ctx);
        PackageManager pm = ctx.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(ctx, ConstraintProxy$BatteryNotLowProxy.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(ctx, ConstraintProxy$NetworkStateProxy.class)));
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(pr)).getFuture().isDone());
    }

    @Test
    public void case1HandsOnTheRescheduleFlagAndTrueWhenTheFutureFails() {
        List<String> heard = new ArrayList<>();
        s10 listener = (id, flag) -> heard.add(id + ":" + flag);
        j70 ok = new j70();
        ok.j(() -> false);
        run(1, ok, listener, "w1");
        j70 failed = new j70();
        failed.i(new IllegalStateException());
        run(1, failed, listener, "w2");
        Thread.currentThread().interrupt();
        run(1, new j70(), listener, "w3");
        assertEquals(List.of("w1:false", "w2:true", "w3:true"), heard);
    }

    @Test
    public void case2PostsTheCallsValueOrNullWhenItThrew() {
        List<Object> replies = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        run(2, main, (zl) () -> "r", (am) replies::add);
        run(2, main, (zl) () -> {
            throw new Exception("call");
        }, (am) replies::add);
        assertTrue(replies.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("r", null), replies);
    }

    @Test
    public void case5HandsIdAndExtrasToTheProcessor() {
        xg0 manager = new xg0();
        v6 extras = new v6();
        run(5, extras, manager, "spec");
        assertSame(extras, manager.f.started.get("spec"));
    }

    @Test
    public void case6TracksOnlyAKnownSpecWithConstraints() {
        WorkDatabase db = new WorkDatabase();
        dh0 constrained = new dh0("C", true);
        db.n().specs.put("c", constrained);
        db.n().specs.put("free", new dh0("F", false));
        List<Set<dh0>> handed = new ArrayList<>();
        aa0 tracker = new aa0(handed::add);
        run(6, tracker, db, "free");
        run(6, tracker, db, "unknown");
        assertTrue(tracker.f.isEmpty() && tracker.g.isEmpty() && handed.isEmpty());
        run(6, tracker, db, "c");
        assertSame(constrained, tracker.f.get("c"));
        assertEquals(List.of(Set.of(constrained)), handed);
    }

    @Test
    public void cases7And8StartWorkAndStoreOnlyAGoodResult() {
        su okResult = new su("Success");
        kh0 w = new kh0(new dh0("W", false), () -> () -> okResult);
        j70 future = new j70();
        run(7, w, (ou) () -> null, future);
        run(8, w, future, "job");
        assertSame(okResult, w.h);
        assertEquals(1, w.finished);

        List<String> log = pv.c().lines;
        int mark = log.size();
        ou[] bad = {() -> null, () -> {
            throw new CancellationException();
        }};
        for (ou result : bad) {
            w.f = () -> result;
            j70 f = new j70();
            run(7, w, (ou) () -> null, f);
            run(8, w, f, "job");
        }
        j70 failed = new j70();
        run(7, w, (ou) () -> {
            throw new ExecutionException(new Exception("prerequisite"));
        }, failed);
        run(8, w, failed, "job");
        assertSame(okResult, w.h);
        assertEquals(4, w.finished);
        String tail = String.join("|", log.subList(mark, log.size()));
        assertTrue(tail, tail.contains("W returned a null result")
                && tail.contains("job was cancelled") && tail.contains("job failed because"));
    }

    @Test
    public void cases9To11CallIm0WithTheirArguments() {
        im0 m = new im0();
        p20 p = new p20();
        v10 v = new v10();
        l1 l = new l1();
        if0 i = new if0();
        k5 k = new k5();
        run(9, v, m, p);
        run(10, i, m, l);
        run(11, k, m, l);
        assertEquals(List.of(List.of("L", p, v), List.of("K", l, i), List.of("J", l, k)),
                m.calls.stream().map(Arrays::asList).toList());
    }

    @Test
    public void case12WritesBundleThenCallbackOnlyToABoundService() {
        xl0 manager = new xl0();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        bn0 callback = new bn0();
        run(12, callback, new dn0(manager), bundle);
        el0 service = new el0();
        manager.k = service;
        run(12, callback, new dn0(manager), bundle);
        assertEquals(1, service.lastCode);
        Parcel p = service.lastParcel;
        p.setDataPosition(0);
        assertEquals(1, p.readInt());
        assertEquals("v", p.readBundle().getString("k"));
        assertSame(callback, p.readStrongBinder());
    }

    @Test
    public void defaultWritesPackageRequestsAndCallbackOnlyToABoundService() {
        Context ctx = RuntimeEnvironment.getApplication();
        xl0 manager = new xl0();
        ll0 client = new ll0(ctx, manager);
        ArrayList<gm0> entries = new ArrayList<>(List.of(new gm0("n", "b", "c", 3)));
        run(13, new zp(), client, entries);
        vm0 service = new vm0();
        manager.k = service;
        run(13, new zp(), client, entries);
        assertEquals(1, service.lastCode);
        Parcel p = service.lastParcel;
        p.setDataPosition(0);
        assertEquals(ctx.getPackageName(), p.readString());
        List<l10> requests = p.createTypedArrayList(l10.CREATOR);
        assertEquals(1, requests.size());
        assertEquals(List.of("n", "n/b/c", 3), List.of(requests.get(0).name, requests.get(0).target, requests.get(0).value));
        assertSame(client, ((fl0) p.readStrongBinder()).client);
    }
}
