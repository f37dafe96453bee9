package unnamed;

// A text label shown over the game, such as "Ready". Its colour and alpha are set by the phase; visible
// turns on a dark box (with the margins) behind the text.
public class Effect {
    public int x, y;
    public int red, green, blue, alpha;
    public int marginLeft = 10, marginTop = 6, marginRight = 10, marginBottom = 6;
    public boolean visible;
    public TextStyle textStyle;
    public String text;

    public Effect(int x, int y, TextStyle style, String text, boolean visible) {
        this.x = x;
        this.y = y;
        this.textStyle = style;
        this.text = text;
        this.visible = visible;
        red = green = blue = alpha = 255;
    }

    /**
     * A still label: nothing changes between frames but what the phase sets.
     */
    public void update() {
    }

    public void paint(Canvas2 c) {
        c.setTextStyle(textStyle);
        if (visible) {
            int w = c.stringWidth(text), h = (int) c.paint.getTextSize();
            c.setColor(new Color2(0, 0, 0, 128));
            c.fillRect(x - w / 2 - marginLeft, y - h / 2 - marginTop, w + marginLeft + marginRight, h + marginTop + marginBottom);
        }
        if (alpha != 0) {
            c.drawCenteredText(text, x, y, new Color2(red, green, blue, alpha), new Color2(60, 40, 0, alpha));
        }
    }
}
