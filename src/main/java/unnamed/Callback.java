package unnamed;

import android.app.AlertDialog;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.List;

// Small roles chosen by kind. 22: a text table that reads the string resources by name, in the language of
// its Resources, and caches them. 21: an error dialog that show() opens on the UI thread. 23, 26, 27: billing
// answers (onBillingResult).
public class Callback implements Runnable {
    public static boolean active;

    public final int kind;
    public Resources resources;
    public HashMap cache;
    public String title;
    public String message;
    public boolean cancelable;
    public Object target;
    public Object value;

    public Callback(int kind) {
        this.kind = kind;
    }

    public Callback(String title, boolean cancelable, String message, int kind) {
        this.kind = kind;
        this.title = title;
        this.cancelable = cancelable;
        this.message = message;
    }

    public Callback(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * 23: the connection's answer (target a BillingClient, value the Action run once it is up). 26: the product
     * details (target the PurchaseScreen, value the ids asked). 27: a consume's answer (target the PurchaseScreen,
     * value the PurchaseRecord). A failed lookup or consume shows as a failed purchase.
     */
    public void onBillingResult(BillingResult result, List list) {
        if (kind == 23) {
            BillingClient client = (BillingClient) target;
            client.connected = result.responseCode == 0;
            if (client.connected) {
                ((Action) value).run();
            }
            return;
        }
        PurchaseScreen screen = (PurchaseScreen) target;
        if (result.responseCode != 0) {
            screen.onPurchasesUpdated(result, null);
        } else if (kind == 26) {
            ObjectList purchases = new ObjectList();
            purchases.items.addAll(list);
            screen.purchases = purchases;
            screen.changeState(1);
        } else if (kind == 27) {
            PurchaseScreen.showPurchaseResult(screen, (PurchaseRecord) value);
            screen.changeState(3);
        }
    }

    /**
     * The string of that name, or null when there is none.
     */
    public String getString(String name) {
        String s = (String) cache.get(name);
        if (s == null) {
            int id = resources.getIdentifier(name, "string", Game.view.getContext().getPackageName());
            if (id == 0) {
                return null;
            }
            s = resources.getString(id);
            cache.put(name, s);
        }
        return s;
    }

    public String getText(String name) {
        return getString(name);
    }

    public void show() {
        Game.view.getActivity().runOnUiThread(this);
    }

    @Override
    public void run() {
        if (kind == 21) {
            new AlertDialog.Builder(Game.view.getActivity()).setTitle(title).setMessage(message)
                    .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
