package unnamed;

public final class Failures {
    private Failures() {
    }

    // The exception of a Failure value, or null for any other value.
    public static Throwable of(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }
}
