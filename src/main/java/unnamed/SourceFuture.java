/*
 * A deferred value read through get, which may throw any exception.
 */
package unnamed;

public interface SourceFuture {
    Object get() throws Exception;
}
