package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * kind selects the action. payload is a Bundle for kind 0 and a Notification for kind 1. id and x hold
 * the resize's height and width for kind 0, and the notification id and foreground service type for kind 1.
 */
public final class ForegroundTask implements Runnable {
    public final int id;
    public final int kind;
    public final Object owner;
    public final Parcelable payload;
    public final int x;

    /**
     * Sets kind 0, which forwards a resize to height and width, with the bundle, to the owner's callback.
     */
    public ForegroundTask(CustomTabsCallbackHolder owner, int height, int width, Bundle payload) {
        this.kind = 0;
        this.owner = owner;
        this.id = height;
        this.x = width;
        this.payload = payload;
    }

    /**
     * Sets kind 1. foregroundServiceType, kept in x, is passed as the third startForeground argument,
     * used only on API 29 and later.
     */
    public ForegroundTask(SystemForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        this.kind = 1;
        this.owner = service;
        this.id = notificationId;
        this.payload = notification;
        this.x = foregroundServiceType;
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    service.startForeground(this.id, notification, this.x);
                    return;
                } else {
                    service.startForeground(this.id, notification);
                    return;
                }
        }
    }
}
