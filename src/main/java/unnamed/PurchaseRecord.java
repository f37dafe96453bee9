package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

// A purchase as the billing service reports it, in its JSON: productIds, purchaseState (4 pending),
// acknowledged and purchaseToken.
public class PurchaseRecord {
    public final JSONObject json;

    public PurchaseRecord(JSONObject json) {
        this.json = json;
    }

    public ArrayList getProductIds() {
        ArrayList ids = new ArrayList();
        JSONArray a = json.optJSONArray("productIds");
        for (int i = 0; a != null && i < a.length(); i++) {
            ids.add(a.optString(i));
        }
        return ids;
    }
}
