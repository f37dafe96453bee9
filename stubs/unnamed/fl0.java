// Stand-in for Play's HSDP prewarm callback (fl0): a local binder that keeps its client.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class fl0 extends Binder implements IInterface {
    public final ll0 client;

    public fl0(ll0 client, zp listener) {
        this.client = client;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
