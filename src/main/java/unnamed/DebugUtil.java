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
     * A setting the billing client needs is missing.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
