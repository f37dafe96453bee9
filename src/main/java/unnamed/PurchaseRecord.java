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
        JSONArray idArray = json.optJSONArray("productIds");
        for (int i = 0; idArray != null && i < idArray.length(); i++) {
            ids.add(idArray.optString(i));
        }
        return ids;
    }
}
