package unnamed;

import android.app.Activity;

// The connector made when pending purchases are enabled. The billing service here makes no pending purchases,
// so it works as its parent.
public class BillingConnectorCompat extends BillingConnector {
    public BillingConnectorCompat(ListenerHolder holder, Activity activity, PurchaseScreen listener, BillingBuilder builder) {
        super(holder, activity, listener, builder);
    }

    public BillingConnectorCompat(ListenerHolder holder, Activity activity, BillingBuilder builder) {
        super(holder, activity, builder);
    }
}
