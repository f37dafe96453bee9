package unnamed;

// Kind 12: launches the purchase flow of a product (subscription false: a one-time product) with the details
// the client looked up; done runs when the flow ends.
public class PurchaseFlowTask implements Runnable {
    public final BillingClient client;
    public final String productId;
    public final Action done;

    public PurchaseFlowTask(int kind, BillingClient client, String productId, Action done, boolean subscription) {
        this.client = client;
        this.productId = productId;
        this.done = done;
    }

    @Override
    public void run() {
        for (Object o : client.products) {
            SkuItem item = (SkuItem) o;
            if (item.sku.equals(productId)) {
                client.pendingListener = done;
                ((BillingConnector) client.connector).launchBillingFlow(client, item);
            }
        }
    }
}
