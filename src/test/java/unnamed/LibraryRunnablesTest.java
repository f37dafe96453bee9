/*
 * Plain JUnit tests, without Robolectric, of small runnables, dispatchers, encoders and a thread
 * factory. Each builds one object around test objects that record their last call in a field named
 * last, runs it, and checks which call was made and with which values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ironsource.B;
import com.ironsource.Nb;
import com.ironsource.P2;
import com.ironsource.Tb;
import com.ironsource.oe;
import com.ironsource.ue;
import com.ironsource.sdk.controller.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class LibraryRunnablesTest {
    @Test
    public void actionRunnableRunsTheHandlerItsModePicks() {
        oe target = new oe();
        ue payload = new ue();
        // The int mode picks the handler: 0 and 1 record different calls, and the two-argument
        // constructor a third.
        new ActionRunnable(payload, target, 0).run();
        assertEquals("Ce.g", target.last);
        new ActionRunnable(payload, target, 1).run();
        assertEquals("De.b", target.last);
        new ActionRunnable(target, payload).run();
        assertEquals("De.a.c", target.last);
    }

    @Test
    public void callbackDispatcherHandsTheMessageOnByKind() {
        Nb nb = new Nb();
        Tb tb = new Tb();
        e controller = new e();
        // The kind picks the receiver: 0 hands the message to tb, 1 to the controller.
        new CallbackDispatcher(tb, 0).a(nb);
        new CallbackDispatcher(controller, 1).a(nb);
        assertSame(nb, tb.last);
        assertSame(nb, controller.last);
    }

    @Test
    public void dispatchRunnablesCallTheirAction() {
        B b = new B();
        // The int and string reach the recorded call, and the last argument picks "h" or "i".
        new DispatchRunnable(b, 3, "t", 0).run();
        assertEquals("h:3:t", b.last);
        new DispatchRunnable(b, 4, "u", 1).run();
        assertEquals("i:4:u", b.last);
        P2 p2 = new P2();
        String seen = "";
        // Actions 0, 1 and 2 record "f", "e" and "g" in that order, so the action number does not
        // follow the letters.
        for (int action = 0; action < 3; action++) {
            new DispatchRunnable2(p2, action).run();
            seen += p2.last;
        }
        assertEquals("feg", seen);
    }

    @Test
    public void messagingThreadFactoryRunsTheRunnableOnItsThread() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // The factory returns an unstarted thread that runs the given runnable itself.
        Thread thread = new MessagingThreadFactory().newThread(() -> ranOn.set(Thread.currentThread()));
        thread.start();
        thread.join();
        assertSame(thread, ranOn.get());
    }

    @Test
    public void completionRunnableCompletesItsOwnerOnce() {
        ResultFuture owner = new ResultFuture();
        AtomicInteger asked = new AtomicInteger();
        CompletionRunnable r = new CompletionRunnable(owner, () -> "v" + asked.incrementAndGet());
        // Marks r as the owner's pending runnable; only that runnable may complete it.
        owner.current = r;
        r.run();
        // The second run and the other runnable find current no longer pending, so the supplier is
        // asked once, "v1" stays and the latch reaches 0.
        r.run();
        new CompletionRunnable(owner, () -> "w").run();
        assertEquals("v1", owner.current);
        assertEquals(1, asked.get());
        assertEquals(0, owner.done.getCount());

        ResultFuture failed = new ResultFuture();
        IllegalStateException boom = new IllegalStateException();
        CompletionRunnable f = new CompletionRunnable(failed, () -> {
            throw boom;
        });
        failed.current = f;
        f.run();
        // A throwing supplier leaves a failure in current, and Failures.of gives back the very
        // exception.
        assertSame(boom, Failures.of(failed.current));
    }

    @Test
    public void encodersWriteTheirFieldsUnderTheirDescriptors() throws Exception {
        List<String> out = new ArrayList<>();
        StorageMetrics sm = new StorageMetrics();
        sm.data = "d";
        // The field is written under its descriptor's name, "storageMetrics".
        StorageMetricsEncoder.INSTANCE.encode(sm, (Output) (d, v) -> out.add(d.name + "=" + v));
        // Both fields carry a FieldTag, 1 for the start and 2 for the end, and are written in that
        // order.
        TimeWindowEncoder.INSTANCE.encode(new TimeWindow(5, 9), (EncoderContext) (d, v) ->
                out.add(d.name + "#" + ((FieldTag) d.properties.get(FieldTag.class)).tag() + "=" + v));
        assertEquals(List.of("storageMetrics=d", "startMs#1=5", "endMs#2=9"), out);
    }

    @Test
    public void coroutineDebugInfoSetsUp() {
        assertEquals(0, CoroutineDebugInfo.DEBUG_LEVEL);
    }
}
