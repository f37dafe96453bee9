package unnamed;

// A billing step run later. 18 (a BillingClient): the purchase flow has ended, the client waits on none.
// 20 (a PurchaseScreen): the connection is up, the screen looks up its products.
public class Action implements Runnable {
    public final Object target;
    public final int kind;

    public Action(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) {
            ((BillingClient) target).pendingListener = null;
        } else if (kind == 20) {
            ((PurchaseScreen) target).onRefresh(true);
        }
    }
}
