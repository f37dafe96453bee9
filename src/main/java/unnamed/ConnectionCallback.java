package unnamed;

import org.json.JSONObject;

// The answer to the connection test: any answer will do, or with checkStrictly only a JSON object.
public class ConnectionCallback {
    public final boolean checkStrictly;
    public final PhasedGameView view;
    public final ConnectionListener listener;

    public ConnectionCallback(boolean checkStrictly, PhasedGameView view, ConnectionListener listener) {
        this.checkStrictly = checkStrictly;
        this.view = view;
        this.listener = listener;
    }

    public void onResponse(String response) {
        boolean ok = response != null;
        if (ok && checkStrictly) {
            try {
                new JSONObject(response);
            } catch (Exception e) {
                ok = false;
            }
        }
        if (listener != null) {
            listener.onChecked(ok);
        }
    }
}
