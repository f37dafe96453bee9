package unnamed;

import android.graphics.Paint;

// A screen button showing a text or an icon. x, y is the top-left of its content and centerX, centerY its
// centre; the padding lies around the content. A press runs the callback.
public class Button {
    public static boolean modernStyle;

    public int x, y, centerX, centerY, width, height, paddingX, paddingY, marginLeft, marginTop;
    public boolean pressed, enabled = true, visible, textColorSet, scaleIcon, centerIcon;
    public Color2 textColor = Color2.DEFAULT;
    public Color2 frameColor;
    public TextStyle textStyle;
    public String text;
    public Icon icon;
    public Runnable callback;

    public Button(int x, int y, TextStyle style, String text, boolean visible) {
        this.textStyle = style;
        this.text = text;
        this.visible = visible;
        if (style != null && text != null) {
            Paint p = new Paint();
            style.font.apply(p);
            width = (int) p.measureText(text);
            height = (int) (p.getFontMetrics().descent - p.getFontMetrics().ascent);
        }
        place(x, y);
    }

    public Button(Icon icon, int x, int y, boolean visible) {
        this.icon = icon;
        this.visible = visible;
        width = icon.getWidth();
        height = icon.getHeight();
        place(x, y);
    }

    public Button(String text, TextStyle style) {
        this(-100, -100, style, text, true);
    }

    private void place(int x, int y) {
        this.x = x;
        this.y = y;
        centerX = x + width / 2;
        centerY = y + height / 2;
    }

    /**
     * Gives all buttons of a row the size of the largest, so that they line up evenly.
     */
    public static void layoutRow(Button... row) {
        int w = 0, h = 0;
        for (Button b : row) {
            w = Math.max(w, b.width);
            h = Math.max(h, b.height);
        }
        for (Button b : row) {
            b.width = w;
            b.height = h;
            b.setPosition(b.centerX, b.centerY);
        }
    }

    /**
     * A hit needs the button visible and enabled; with press set, a hit also marks it pressed.
     */
    public boolean hitTest(double px, double py, boolean press) {
        boolean hit = visible && enabled && Math.abs(px - centerX) <= getWidth() / 2.0
                && Math.abs(py - centerY) <= (height + paddingY * 2) / 2.0;
        if (hit && press) {
            pressed = true;
        }
        return hit;
    }

    public void press() {
        if (callback != null) {
            callback.run();
        }
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The width with the padding.
     */
    public int getWidth() {
        return width + paddingX * 2;
    }

    public int getTextWidth() {
        return width;
    }

    /**
     * Places the button by its centre.
     */
    public void setPosition(int cx, int cy) {
        centerX = cx;
        centerY = cy;
        x = cx - width / 2;
        y = cy - height / 2;
    }

    public void draw(Canvas2 c) {
        if (!visible) {
            return;
        }
        boolean dim = pressed || !enabled;
        if (icon != null) {
            c.drawIcon(icon, x, y, width, height, dim ? icon.alpha / 2 : icon.alpha);
        } else if (textStyle != null && text != null) {
            c.setTextStyle(textStyle);
            c.setColor(dim ? textColor.darker() : textColor);
            c.drawCenteredText(text, centerX, centerY);
        }
    }
}
