/*
 * Drives BackgroundTask one kind number at a time through run, which builds a task from three
 * arguments and runs it at once on the test thread. Each test then checks the effects of that
 * kind: component proxies and the finished broadcast, listener flags, posts to the main handler,
 * processor starts, constraint tracking, worker results, dispatcher calls and binder transactions.
 * Robolectric supplies the application, package manager, main looper and parcels.
 */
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
        // This result is not tied to a registered receiver, and its shadow's future shows whether
        // the task finished the broadcast.
        BroadcastReceiver.PendingResult pr = new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, null, 0, 0);
        // Only the battery extra is present, so the network proxy, which has no extra, is expected
        // to be disabled.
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
        ExecutionListener listener = (id, flag) -> heard.add(id + ":" + flag);
        SettableFuture ok = new SettableFuture();
        // This future completes with false, so the listener should hear "w1:false".
        ok.setFuture(() -> false);
        run(1, ok, listener, "w1");
        SettableFuture failed = new SettableFuture();
        failed.setException(new IllegalStateException());
        run(1, failed, listener, "w2");
        // With the interrupt flag set, the wait on a future that never completes reports true, the
        // same as the failed future.
        Thread.currentThread().interrupt();
        run(1, new SettableFuture(), listener, "w3");
        assertEquals(List.of("w1:false", "w2:true", "w3:true"), heard);
    }

    @Test
    public void case2PostsTheCallsValueOrNullWhenItThrew() {
        List<Object> replies = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        // The result is posted to the main handler, not delivered at once.
        run(2, main, (ValueCallable) () -> "r", (ValueConsumer) replies::add);
        // A call that throws still posts a reply, with a null value.
        run(2, main, (ValueCallable) () -> {
            throw new Exception("call");
        }, (ValueConsumer) replies::add);
        assertTrue(replies.isEmpty());
        // Draining the main looper delivers both posts, in the order they were made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("r", null), replies);
    }

    @Test
    public void case5HandsIdAndExtrasToTheProcessor() {
        WorkLibraryManager manager = new WorkLibraryManager();
        RuntimeExtras extras = new RuntimeExtras();
        // For kind 5 the arguments are extras, manager and then the spec id, and the processor
        // records the extras under that id.
        run(5, extras, manager, "spec");
        assertSame(extras, manager.processor.started.get("spec"));
    }

    @Test
    public void case6TracksOnlyAKnownSpecWithConstraints() {
        WorkDatabase db = new WorkDatabase();
        WorkSpec constrained = new WorkSpec("C", true);
        db.n().specs.put("c", constrained);
        db.n().specs.put("free", new WorkSpec("F", false));
        List<Set<WorkSpec>> handed = new ArrayList<>();
        ConstraintTracker tracker = new ConstraintTracker(handed::add);
        run(6, tracker, db, "free");
        // An id with no spec and a spec without constraints both leave the tracker empty and the
        // listener uncalled.
        run(6, tracker, db, "unknown");
        assertTrue(tracker.specsById.isEmpty() && tracker.trackedSpecs.isEmpty() && handed.isEmpty());
        run(6, tracker, db, "c");
        assertSame(constrained, tracker.specsById.get("c"));
        // A spec with constraints is stored by id, and the listener gets exactly one set holding
        // just that spec.
        assertEquals(List.of(Set.of(constrained)), handed);
    }

    @Test
    public void cases7And8StartWorkAndStoreOnlyAGoodResult() {
        WorkerResult okResult = new WorkerResult("Success");
        // The worker factory yields a future that completes with okResult.
        WorkerWrapper w = new WorkerWrapper(new WorkSpec("W", false), () -> () -> okResult);
        SettableFuture future = new SettableFuture();
        // Kind 7 waits on the prerequisite future, here completing with null, and then fills
        // future. Kind 8 reads future under the tag "job".
        run(7, w, (WorkFuture) () -> null, future);
        run(8, w, future, "job");
        assertSame(okResult, w.result);
        assertEquals(1, w.finished);

        List<String> log = WorkLibraryLogger.get().lines;
        // Marks where the log ends, so that only lines added by the later runs are checked.
        int mark = log.size();
        WorkFuture[] bad = {() -> null, () -> {
            throw new CancellationException();
        }};
        for (WorkFuture result : bad) {
            w.worker = () -> result;
            SettableFuture f = new SettableFuture();
            run(7, w, (WorkFuture) () -> null, f);
            run(8, w, f, "job");
        }
        SettableFuture failed = new SettableFuture();
        // The prerequisite fails, so the outcome should be logged as "job failed because".
        run(7, w, (WorkFuture) () -> {
            throw new ExecutionException(new Exception("prerequisite"));
        }, failed);
        run(8, w, failed, "job");
        assertSame(okResult, w.result);
        // One good round, the two bad results and one failed prerequisite make 1 + 2 + 1 = 4
        // finishes, and none of the last three replaces okResult.
        assertEquals(4, w.finished);
        // The joined lines are also the assertion's message, so a failure shows what was logged.
        String tail = String.join("|", log.subList(mark, log.size()));
        assertTrue(tail, tail.contains("W returned a null result")
                && tail.contains("job was cancelled") && tail.contains("job failed because"));
    }

    @Test
    public void cases9To11CallTheDispatcherWithTheirArguments() {
        im0 m = new im0();
        p20 p = new p20();
        v10 v = new v10();
        l1 l = new l1();
        if0 i = new if0();
        k5 k = new k5();
        run(9, v, m, p);
        run(10, i, m, l);
        run(11, k, m, l);
        // Each kind calls the dispatcher once, passing a letter, its third argument and then its
        // first; kind 9 gives L, p, v.
        assertEquals(List.of(List.of("L", p, v), List.of("K", l, i), List.of("J", l, k)),
                m.calls.stream().map(Arrays::asList).toList());
    }

    @Test
    public void case12WritesBundleThenCallbackOnlyToABoundService() {
        ServiceConnectionManager manager = new ServiceConnectionManager();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        HpoaSessionCallback callback = new HpoaSessionCallback();
        // No service is bound yet, so this first run should leave nothing on the service created
        // below.
        run(12, callback, new HpoaClient(manager), bundle);
        HpoaServiceProxy service = new HpoaServiceProxy();
        // Once bound, the second run should send transaction code 1.
        manager.boundService = service;
        run(12, callback, new HpoaClient(manager), bundle);
        assertEquals(1, service.lastCode);
        Parcel p = service.lastParcel;
        // The parcel is rewound to its start before it is read back.
        p.setDataPosition(0);
        // The parcel holds an int 1, then the bundle, then the callback as a binder.
        assertEquals(1, p.readInt());
        assertEquals("v", p.readBundle().getString("k"));
        assertSame(callback, p.readStrongBinder());
    }

    @Test
    public void defaultWritesPackageRequestsAndCallbackOnlyToABoundService() {
        Context ctx = RuntimeEnvironment.getApplication();
        ServiceConnectionManager manager = new ServiceConnectionManager();
        HsdpClient client = new HsdpClient(ctx, manager);
        // One entry: name n, parts b and c, value 3.
        ArrayList<PrewarmEntry> entries = new ArrayList<>(List.of(new PrewarmEntry("n", "b", "c", 3)));
        // Kind 13 is not a listed case, so it takes the default branch.
        run(13, new PrewarmListener(), client, entries);
        HsdpServiceProxy service = new HsdpServiceProxy();
        manager.boundService = service;
        run(13, new PrewarmListener(), client, entries);
        assertEquals(1, service.lastCode);
        Parcel p = service.lastParcel;
        p.setDataPosition(0);
        assertEquals(ctx.getPackageName(), p.readString());
        List<PrewarmRequest> requests = p.createTypedArrayList(PrewarmRequest.CREATOR);
        assertEquals(1, requests.size());
        // The target is built as name/first/second, the same as Util.compose, giving "n/b/c".
        assertEquals(List.of("n", "n/b/c", 3), List.of(requests.get(0).name, requests.get(0).target, requests.get(0).value));
        // The callback written to the parcel wraps the same client.
        assertSame(client, ((PrewarmCallback) p.readStrongBinder()).client);
    }
}
