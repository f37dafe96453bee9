// Stand-in for the store's billing service that the billing client (BillingConnector) talks to: it connects at
// once, gives the details of the products in its table, and ends a purchase flow as the user cancelling it (1)
// unless a test's own call to answerNextFlow set another answer for the next flow: 0 pays (a purchase with a
// token, which consume then takes), any other code (7 already owned, errors) comes back as it is.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingService {
    // Product id endings, titles, descriptions and prices.
    private static final String[][] PRODUCTS = {
        {"_remove_ad_banner", "Remove the banner", "Hides the banner below the game.", "$0.99"},
        {"_remove_ad_interstitial", "Remove full-screen ads", "No full-screen ads between runs.", "$1.99"},
        {"_remove_ad_banner_interstitial", "Remove all ads", "Hides the banner and the full-screen ads.", "$2.49"},
        {"_donation_low", "Coffee", "Treat the makers to a coffee.", "$0.99"},
        {"_donation_middle", "Tea", "Treat the makers to a tea.", "$2.99"},
        {"_donation_high", "Fine green tea", "Treat the makers to a pot of fine green tea.", "$4.99"},
    };
    private static final Set<String> unconsumed = new HashSet<>();
    private static int answer = 1;
    private static final String CANCELLED = "User canceled.";
    private static String answerMessage = CANCELLED;
    private static int orders;

    private BillingService() {
    }

    /**
     * Only tests call this: the next purchase flow answers with this code and message (0 pays).
     */
    public static synchronized void answerNextFlow(int code, String message) {
        answer = code;
        answerMessage = message;
    }

    static BillingResult connect() {
        return new BillingResult(0, "");
    }

    static SkuItem productDetails(String productId, String appName) {
        for (String[] p : PRODUCTS) {
            if (productId.endsWith(p[0])) {
                return new SkuItem(productId, p[1] + " (" + appName + ")", p[2], p[3]);
            }
        }
        return null;
    }

    static synchronized BillingResult purchase(String productId, List records) {
        BillingResult result = new BillingResult(answer, answerMessage);
        if (answer == 0) {
            String token = productId + "." + ++orders;
            unconsumed.add(token);
            records.add(new PurchaseRecord(new JSONObject(Map.of("productIds", new JSONArray(List.of(productId)),
                    "purchaseState", 0, "acknowledged", false, "purchaseToken", token))));
        }
        answer = 1;
        answerMessage = CANCELLED;
        return result;
    }

    static synchronized BillingResult consume(String token) {
        return unconsumed.remove(token) ? new BillingResult(0, "") : new BillingResult(8, "Item not owned.");
    }
}
