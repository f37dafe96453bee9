/*
 * Helpers for ResultFuture: turning a SourceFuture into a plain value or a Failure, releasing the
 * done latch, and a compare-and-set of the current value.
 */
package unnamed;

public final class BaseFuture {
    public static final AtomicHelper atomicHelper = new AtomicHelper();

    private BaseFuture() {
    }

    // The source's value, or its failure as a Failure value.
    public static Object resolveValue(SourceFuture source) {
        try {
            return source.get();
        } catch (Throwable t) {
            return new Failure(t);
        }
    }

    public static void complete(ResultFuture future) {
        future.done.countDown();
    }

    public static final class AtomicHelper {
        /**
         * Synchronized, so the compare and the write happen as one step; the compare is by
         * reference, so an equal but distinct object does not match.
         */
        public synchronized boolean casValue(ResultFuture future, Object expect, Object update) {
            if (future.current != expect) {
                return false;
            }
            future.current = update;
            return true;
        }
    }
}
