package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

// A text size and typeface; font applies them to a Paint.
public class TextStyle {
    public final Font font;

    /**
     * family: 0 default, 1 serif, 2 sans serif, 3 monospace; style: a Typeface style such as Typeface.BOLD.
     */
    public TextStyle(int family, int size, int style) {
        Typeface[] families = {Typeface.DEFAULT, Typeface.SERIF, Typeface.SANS_SERIF, Typeface.MONOSPACE};
        font = new Font(Typeface.create(families[family], style), size);
    }

    public TextStyle(int size, int style) {
        this(0, size, style);
    }

    public TextStyle(int size) {
        this(0, size, Typeface.NORMAL);
    }

    public static final class Font {
        public final Typeface typeface;
        public final int size;

        public Font(Typeface typeface, int size) {
            this.typeface = typeface;
            this.size = size;
        }

        public void apply(Paint paint) {
            paint.setTypeface(typeface);
            paint.setTextSize(size);
        }
    }
}
