package unnamed;

// What a consume asks for: the purchase's token.
public class ConsumeParams {
    public String purchaseToken;
}
