package unnamed;

import android.app.Activity;

// The settings a BillingConnector is made from: the activity, the listener of purchase updates and the
// pending-purchases setting.
public class BillingBuilder {
    public final Activity activity;
    public PurchaseScreen listener;
    public ListenerHolder holder;
    public boolean pendingEnabled;

    public BillingBuilder(Activity activity) {
        this.activity = activity;
    }

    public boolean isPendingSupported() {
        return pendingEnabled && holder != null;
    }
}
