package unnamed;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

// The game's statics: the running view, its parts and the two text tables.
public final class Game {
    public static Callback strings;
    public static Callback baseStrings;
    public static PhasedGameView view;
    public static boolean debug;
    public static BgmSettings bgmPlayer;
    public static ResourceLoader resourceLoader;
    public static EventManager eventManager;
    public static Canvas2 graphics;
    public static BillingClient billingClient;

    private Game() {
    }

    /**
     * The part of the screen top a display cutout covers, in pixels; 0 without a cutout.
     */
    public static int getTopInset() {
        WindowInsets insets = view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? null : view.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
