/*
 * Writes an info-level log line under the "unnamed" tag.
 */
package unnamed;

import android.util.Log;

public class Log2 {
    public static void log(String message) {
        Log.i("unnamed", message);
    }
}
