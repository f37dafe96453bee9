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
}
