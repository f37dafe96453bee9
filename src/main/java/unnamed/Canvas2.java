/*
 * Wraps an android Canvas with two paints: the caller's paint for text and rectangles, and a
 * private anti-aliased shapePaint for lines, ovals, gradients and icons. shape() copies the text
 * paint's colour into shapePaint before each shape, so one setColor call serves both kinds of
 * drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

// The game's drawing surface: an android Canvas and its text Paint behind a java.awt-like API.
public class Canvas2 {
    public Canvas canvas;
    public Paint paint;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Canvas2(Canvas canvas, Paint paint) {
        this.canvas = canvas;
        this.paint = paint;
    }

    public void setColor(Color2 color) {
        paint.setColor(color.value);
    }

    public void setTextStyle(TextStyle style) {
        style.font.apply(paint);
    }

    public int stringWidth(String s) {
        return (int) paint.measureText(s);
    }

    /**
     * y is the baseline.
     */
    public void drawString(String s, int x, int y) {
        canvas.drawText(s, x, y, paint);
    }

    /**
     * The text's middle lands on (x, y).
     */
    public void drawCenteredText(String s, int x, int y) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half the measured width is taken off x; ascent is negative, so subtracting (ascent +
        // descent) / 2 moves the baseline down until the glyphs' middle sits on y. Example: ascent
        // -30 and descent 8 put the baseline at y + 11.
        canvas.drawText(s, x - paint.measureText(s) / 2, y - (fm.ascent + fm.descent) / 2, paint);
    }

    public void drawCenteredText(String s, int x, int y, Color2 fill, Color2 outline) {
        paint.setStyle(Paint.Style.STROKE);
        // The outline is drawn first as a stroke one eighth of the text size wide, then the fill
        // on top; the paint is left in FILL style with the fill colour.
        paint.setStrokeWidth(paint.getTextSize() / 8);
        setColor(outline);
        drawCenteredText(s, x, y);
        paint.setStyle(Paint.Style.FILL);
        setColor(fill);
        drawCenteredText(s, x, y);
    }

    public void fillRect(int x, int y, int w, int h) {
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    // Shapes for the game objects, in the colour last set.

    public void drawLine(double x1, double y1, double x2, double y2, float width) {
        shape(Paint.Style.STROKE).setStrokeWidth(width);
        canvas.drawLine((float) x1, (float) y1, (float) x2, (float) y2, shapePaint);
    }

    public void fillOval(double cx, double cy, double rx, double ry) {
        // cx, cy is the centre and rx, ry the radii, so the oval spans 2 * rx by 2 * ry.
        canvas.drawOval(new RectF((float) (cx - rx), (float) (cy - ry), (float) (cx + rx), (float) (cy + ry)), shape(Paint.Style.FILL));
    }

    public void fillGradient(int x, int y, int w, int h, Color2 top, Color2 bottom) {
        Paint p = shape(Paint.Style.FILL);
        // The gradient runs from the top colour at y to the bottom colour at y + h; the shader is
        // cleared afterwards so later shapes through shapePaint draw in a plain colour.
        p.setShader(new LinearGradient(0, y, 0, y + h, top.value, bottom.value, Shader.TileMode.CLAMP));
        canvas.drawRect(x, y, x + w, y + h, p);
        p.setShader(null);
    }

    public void drawIcon(Icon icon, double x, double y, double w, double h, int alpha) {
        if (icon == null || icon.bitmap == null) return;
        Paint p = shape(Paint.Style.FILL);
        p.setAlpha(alpha);
        canvas.drawBitmap(icon.bitmap, null, new Rect((int) x, (int) y, (int) (x + w), (int) (y + h)), p);
    }

    private Paint shape(Paint.Style style) {
        shapePaint.setStyle(style);
        // Only the text paint's colour is set by setColor, so copying it here is what makes shapes
        // take the colour last set.
        shapePaint.setColor(paint.getColor());
        return shapePaint;
    }
}
