// Stand-in for Play's HSDP client: its context and its connection manager.
package unnamed;

import android.content.Context;

public class HsdpClient {
    public final Context context;
    public final ServiceConnectionManager connectionManager;

    public HsdpClient(Context context, ServiceConnectionManager manager) {
        this.context = context;
        this.connectionManager = manager;
    }
}
