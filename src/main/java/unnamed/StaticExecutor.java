/*
 * A holder with no state; its constructor takes a kind and keeps nothing.
 */
package unnamed;

public final class StaticExecutor {
    public StaticExecutor(int kind) {
    }
}
