/*
 * Logs a throwable as a warning under the ErrorLogger tag.
 */
package unnamed;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable error) {
        Log.w("ErrorLogger", error);
    }
}
