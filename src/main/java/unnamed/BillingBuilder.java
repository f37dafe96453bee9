package unnamed;

import android.app.Activity;

// The settings a BillingConnector is made from: the listener of purchase updates and the pending-purchases
// setting (the activity goes to the connector itself).
public class BillingBuilder {
    public PurchaseScreen listener;
    public ListenerHolder holder;
    public boolean pendingEnabled;

    public BillingBuilder(Activity activity) {
    }

    public boolean isPendingSupported() {
        return pendingEnabled && holder != null;
    }
}
