package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * kind selects the action. payload is a Bundle for kind 0 and a Notification for kind 1.
 */
public final class ForegroundTask implements Runnable {
    public final int id;
    public final int kind;
    public final Object owner;
    public final Parcelable payload;
    public final int x;

    /**
     * Sets kind 0, which forwards a resize for activity id with value x and the bundle.
     */
    public ForegroundTask(CustomTabsCallbackHolder owner, int id, int x, Bundle payload) {
        this.kind = 0;
        this.owner = owner;
        this.id = id;
        this.x = x;
        this.payload = payload;
    }

    /**
     * Sets kind 1. x is passed as the third startForeground argument, used only on API 29 and
     * later.
     */
    public ForegroundTask(SystemForegroundService service, int id, Notification notification, int x) {
        this.kind = 1;
        this.owner = service;
        this.id = id;
        this.payload = notification;
        this.x = x;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CustomTabsCallbackHolder) this.owner).callback.onActivityResized(this.id, this.x, (Bundle) this.payload);
                return;
            default:
                Notification notification = (Notification) this.payload;
                Service service = (SystemForegroundService) this.owner;
                // The three-argument startForeground exists only from API 29. Earlier versions
                // ignore x.
                if (Build.VERSION.SDK_INT >= 29) {
                    service.startForeground(this.id, notification, this.x);
                    return;
                } else {
                    service.startForeground(this.id, notification);
                    return;
                }
        }
    }
}
