/*
 * When run, moves a source future's outcome into its owner if the owner still holds this runnable,
 * and completes the owner only when swapping this runnable for the outcome succeeds.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final ResultFuture owner;
    public final SourceFuture future;

    public CompletionRunnable(ResultFuture owner, SourceFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void run() {
        if (owner.current == this) {
            Object value = BaseFuture.resolveValue(future);
            if (BaseFuture.atomicHelper.casValue(owner, this, value)) {
                BaseFuture.complete(owner);
            }
        }
    }
}
