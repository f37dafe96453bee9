package unnamed;

import android.util.Log;

public final class Util {
    private Util() {
    }

    public static void info(String message) {
        Log.i("Util", message);
    }

    // The target of a prewarm request: the entry's name, then its two parts, as a path.
    public static Object compose(String name, String first, String second) {
        return name + "/" + first + "/" + second;
    }
}
