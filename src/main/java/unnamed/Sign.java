package unnamed;

// An icon placed in the stage: (x, y) is its top centre. Stage signs (index 0 and up) stand on a post.
public class Sign {
    public Icon icon;
    public int x;
    public int y;
    public double scale;
    public int index;

    public Sign(Icon icon, int x, int y, double scale, int index) {
        this.icon = icon;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.index = index;
    }

    public int getWidth() {
        return (int) (icon.getWidth() * scale);
    }

    public void paint(Canvas2 c) {
        int w = getWidth(), h = (int) (icon.getHeight() * scale);
        if (index >= 0) {
            c.setColor(new Color2(110, 80, 50));
            c.drawLine(x, y + h, x, Game.view.getDrawHeight() - 160, 6);
        }
        c.drawIcon(icon, x - w / 2, y, w, h, icon.alpha);
    }
}
