package unnamed;

import android.os.Handler;
import android.os.Looper;

// Holds the main-thread handler, made lazily under lock.
public final class DefaultExecutor {
    public final Object lock = new Object();
    public volatile Handler handler;

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
