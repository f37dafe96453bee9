/*
 * Draws a label, holding text or an icon, whose padded background is filled with a light-to-dark
 * vertical gradient before the superclass draws the content on top. The text constructors turn the
 * gradient on and use 18 by 8 padding with a grey frame. The icon constructor uses no padding and
 * leaves gradientEnabled at its default false, so icon labels get no fill unless the flag is set
 * later.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class GradientLabel extends Button {
  public static final TextStyle defaultFont = new TextStyle(1, 18, 0);
  public static final Color2 defaultColor = new Color2(140, 140, 140);
  public final Color2 lightColor;
  public final Color2 darkColor;
  public boolean gradientEnabled;

  public GradientLabel(String content, TextStyle font) {
    this(content, -100, -100, font);
  }

  public GradientLabel(String content, int x, int y, TextStyle font) {
    super(x, y, font, content, true);
    this.paddingX = 18;
    this.paddingY = 8;
    this.textColor = Color2.DEFAULT;
    this.textColorSet = true;
    this.frameColor = defaultColor;
    this.gradientEnabled = true;
    this.lightColor = new Color2(255, 240, 240);
    this.darkColor = new Color2(180, 180, 180);
  }

    public GradientLabel(Icon icon) {
        super(icon, 0, 0, true);
        this.paddingX = 0;
        this.paddingY = 0;
        this.frameColor = defaultColor;
        this.lightColor = new Color2(255, 240, 240);
        this.darkColor = new Color2(180, 180, 180);
    }

    @Override
    public void draw(Canvas2 canvas) {
        int pad;
        if (this.gradientEnabled && this.visible) {
            // These starting values are replaced in both branches below.
            Color2 light = this.lightColor;
            Color2 dark = this.darkColor;
            // pressed or disabled labels use the darker colours
            if (!this.pressed && this.enabled) {
                light = this.lightColor;
                dark = this.darkColor;
            } else {
                light = this.lightColor.darker();
                dark = this.darkColor.darker();
            }

            // The gradient is vertical: x stays fixed and it runs from y - pad to y + height +
            // pad, the filled rectangle's top and bottom. For example, y=10, height=20, pad=8
            // gives 2 to 38.
            float gradientX = this.x;
            int y0 = this.y;
            pad = this.paddingY;
            float y1 = y0 + this.height + pad;
            // CLAMP holds the end colours beyond the two endpoints.
            LinearGradient shader = new LinearGradient(gradientX, y0 - pad, gradientX, y1, light.value, dark.value, Shader.TileMode.CLAMP);
            // Opaque black is set before the shader, so the gradient colours draw at full opacity.
            canvas.paint.setColor(Color.rgb(0, 0, 0));
            canvas.paint.setShader(shader);
            // The rectangle reaches paddingX past each side and paddingY above and below, e.g.
            // x=5, width=40, paddingX=18 spans -13 to 63.
            canvas.fillRect(this.x - this.paddingX, this.y - this.paddingY, this.width + this.paddingX * 2, this.height + this.paddingY * 2);
            canvas.paint.setColor(Color.rgb(0, 0, 0));
            // Clearing the shader keeps the gradient out of super.draw and later drawing with the
            // same paint.
            canvas.paint.setShader(null);
        }

        // Reached in every case, so the superclass draws even when the fill is skipped.
        super.draw(canvas);
    }
}
