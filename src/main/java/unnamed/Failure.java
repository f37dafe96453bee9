package unnamed;

// A failed result held as a value.
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
