package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

// The answer to the connection test. Any answer will do; with checkStrictly only the test document itself (a JSON
// object whose "status" is "ok"), so that a page from something in between, such as a login portal, fails.
public class ConnectionCallback {
    public final boolean checkStrictly;
    public final ConnectionListener listener;

    public ConnectionCallback(boolean checkStrictly, PhasedGameView view, ConnectionListener listener) {
        this.checkStrictly = checkStrictly;
        this.listener = listener;
    }

    public void onResponse(String response) {
        boolean ok = response != null;
        if (ok && checkStrictly) {
            try {
                ok = "ok".equals(new JSONObject(response).getString("status"));
            } catch (JSONException e) {
                ok = false;
            }
        }
        listener.onChecked(ok);
    }
}
