package unnamed;

// A billing answer: 0 OK, 1 the user cancelled, 7 already owned; other codes are errors.
public class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
