// Stand-in for Play's HSDP client (ll0): its context and its connection manager.
package unnamed;

import android.content.Context;

public class ll0 {
    public final Context a;
    public final xl0 b;

    public ll0(Context context, xl0 manager) {
        this.a = context;
        this.b = manager;
    }
}
