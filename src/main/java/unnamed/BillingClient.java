package unnamed;

import android.content.Context;

import java.util.ArrayList;

// The shop's billing client: its context and products, the connector to the billing service, whether it is
// connected, and the product details looked up last, with which a purchase flow is launched.
public class BillingClient {
    public Object pendingListener;
    public Context context;
    public String[] skus;
    public String[] subscriptionSkus;
    public Object connector;
    public Callback callback;
    public boolean connected;
    public final ArrayList products = new ArrayList();

    public void clearPurchases() {
        products.clear();
    }

    /**
     * Looks up the products' details; the callback gets them.
     */
    public void queryPurchases(Callback callback, ArrayList productIds) {
        ((BillingConnector) connector).queryProductDetails(productIds, products, callback);
    }
}
