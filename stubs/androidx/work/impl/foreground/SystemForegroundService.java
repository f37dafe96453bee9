// Stand-in for androidx.work's SystemForegroundService: a plain Service the foreground task promotes.
package androidx.work.impl.foreground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
