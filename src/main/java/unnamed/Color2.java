/*
 * Fixed palette colours plus a darker() shade, each held as one int packed through Android's
 * Color.argb.
 */
package unnamed;

import android.graphics.Color;

// A colour of the game's drawing, kept as one ARGB value.
public class Color2 {
    public static final Color2 BLACK = new Color2(0, 0, 0);
    public static final Color2 WHITE = new Color2(255, 255, 255);
    public static final Color2 DEFAULT = new Color2(40, 40, 40);
    public static final Color2 ACCENT = new Color2(255, 200, 40);
    public static final Color2 OUTLINE = new Color2(30, 30, 30);
    public static final Color2 TEXT = new Color2(255, 255, 255);
    public static final Color2 ALERT = new Color2(230, 30, 30);
    public static final Color2 LABEL = new Color2(50, 50, 90);
    public static final Color2 BACKGROUND = new Color2(60, 90, 140);
    public static final Color2 SCROLLBAR = new Color2(200, 200, 210);
    public static final Color2 THUMB = new Color2(120, 120, 140);

    /**
     * Packed with alpha in the top byte, then red, green and blue.
     */
    public final int value;

    public Color2(int r, int g, int b) {
        // Opaque by default: alpha is 255.
        this(r, g, b, 255);
    }

    public Color2(int r, int g, int b, int a) {
        value = Color.argb(a, r, g, b);
    }

    /**
     * Each channel at 70%, alpha kept.
     */
    public Color2 darker() {
        // The cast truncates, so ACCENT (255, 200, 40) darkens to (178, 140, 28); the result is a
        // new object and the receiver is unchanged.
        return new Color2((int) (Color.red(value) * 0.7), (int) (Color.green(value) * 0.7), (int) (Color.blue(value) * 0.7), Color.alpha(value));
    }
}
