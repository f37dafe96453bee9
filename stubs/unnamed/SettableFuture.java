// Stand-in for the work library's settable future: set once, from a source future or a failure.
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public class SettableFuture implements WorkFuture {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile WorkFuture source;
    private volatile Throwable failure;

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return source.get();
    }

    /**
     * Unlike the work library's version, this and setException return void, not whether they took
     * effect.
     */
    public synchronized void setFuture(WorkFuture source) {
        if (done.getCount() > 0) {
            this.source = source;
            done.countDown();
        }
    }

    public synchronized void setException(Throwable failure) {
        if (done.getCount() > 0) {
            this.failure = failure;
            done.countDown();
        }
    }
}
