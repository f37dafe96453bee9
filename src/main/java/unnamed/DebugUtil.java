package unnamed;

public final class DebugUtil {
    private DebugUtil() {
    }

    /**
     * A state the game never reaches (a live explosion or particle); the caller's step stops here.
     */
    public static void fail() {
        throw new IllegalStateException("unexpected game state");
    }

    /**
     * A billing request lacks what it needs (a context, a listener, a token).
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
