// Stand-in for Play's HSDP client: its context and its connection manager.
package unnamed;

import android.content.Context;

public class HsdpClient {
    public final Context a;
    public final ServiceConnectionManager b;

    public HsdpClient(Context context, ServiceConnectionManager manager) {
        this.a = context;
        this.b = manager;
    }
}
