// Stand-in for Play's HPOA session callback: a local binder.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class HpoaSessionCallback extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
