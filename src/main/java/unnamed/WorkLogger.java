package unnamed;

import android.util.Log;

// The work scheduler's logger: tags carry a "WM-" prefix and keep within logcat's 23 characters.
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static String tagFor(String name) {
        String tag = "WM-" + name;
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static WorkLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, String message, Throwable... errors) {
        Log.d(tag, message, errors.length > 0 ? errors[0] : null);
    }
}
