/*
 * Gives one shared instance that posts runnables to a handler on the Android main looper.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadExecutor extends Log2 {
  public static final StaticExecutor DEFAULT_OPTIONS = new StaticExecutor(0);
  public volatile static MainThreadExecutor instance;
  public final DefaultExecutor mainHandler = new DefaultExecutor();

  /**
   * Double-checked locking on the volatile field keeps callers on different threads from creating
   * two instances.
   */
  public static MainThreadExecutor getInstance() {
    if (instance != null) {
      return instance;
    } else {
      synchronized (MainThreadExecutor.class) {
        if (instance == null) {
          instance = new MainThreadExecutor();
        }
      }
      return instance;
    }
  }

  /**
   * The null check is repeated under mainHandler.lock, so racing callers build a single handler.
   * The runnable later runs on the main thread.
   */
  public final void postToMain(Runnable runnable) {
    // the main-thread handler is created lazily
    if (mainHandler.handler == null) {
      synchronized (mainHandler.lock) {
        if (mainHandler.handler == null) {
          mainHandler.handler = DefaultExecutor.createHandler(Looper.getMainLooper());
        }
      }
    }
    mainHandler.handler.post(runnable);
  }

}
