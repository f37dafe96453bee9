/*
 * Holds one untyped, mutable data value that anyone may set.
 */
package unnamed;

public final class StorageMetrics {
    public Object data;
}
