package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// The billing library's client: it talks to the billing service (BillingService), and its answers come on the
// main thread. A purchase flow's end goes to the listener's onPurchasesUpdated, after the client's pending
// completion has run.
public class BillingConnector {
    public final Activity activity;
    public final PurchaseScreen listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingConnector(ListenerHolder holder, Activity activity, PurchaseScreen listener, BillingBuilder builder) {
        this.activity = activity;
        this.listener = listener;
    }

    public BillingConnector(ListenerHolder holder, Activity activity, BillingBuilder builder) {
        this(holder, activity, null, builder);
    }

    public void startConnection(Callback callback) {
        answer(callback, BillingService.connect(), null);
    }

    /**
     * Adds the details of the products the service knows to found, in the order of productIds.
     */
    public void queryProductDetails(List productIds, ArrayList found, Callback callback) {
        String app = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        for (Object id : productIds) {
            SkuItem item = BillingService.productDetails((String) id, app);
            if (item != null) {
                found.add(item);
            }
        }
        answer(callback, new BillingResult(0, ""), found);
    }

    public void launchBillingFlow(BillingClient client, SkuItem item) {
        ArrayList records = new ArrayList();
        BillingResult result = BillingService.purchase(item.sku, records);
        main.post(() -> {
            if (client.pendingListener instanceof Runnable) {
                ((Runnable) client.pendingListener).run();
            }
            if (listener != null) {
                listener.onPurchasesUpdated(result, records);
            }
        });
    }

    public void consumeAsync(ConsumeParams params, Callback callback) {
        answer(callback, BillingService.consume(params.purchaseToken), null);
    }

    private void answer(Callback callback, BillingResult result, List list) {
        main.post(() -> callback.onBillingResult(result, list));
    }
}
