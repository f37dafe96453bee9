package unnamed;

// The pending-purchases setting handed to a BillingBuilder (kind 25: for one-time products).
public class ListenerHolder {
    public ListenerHolder(int kind) {
    }
}
