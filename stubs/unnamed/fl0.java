// Stand-in for Play's HSDP prewarm callback (fl0): a local binder for a client and its listener.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class fl0 extends Binder implements IInterface {
    public final ll0 client;
    public final zp listener;

    public fl0(ll0 client, zp listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
