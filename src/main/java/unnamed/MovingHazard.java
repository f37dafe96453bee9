package unnamed;

// A flying hazard that crosses the screen at vx and steers up or down towards its target.
public class MovingHazard extends Hazard {
    public Aircraft target;
    public double vy;

    public MovingHazard(int x, int y, double vx, Aircraft target) {
        super(x, y, vx);
        this.target = target;
    }

    @Override
    public void update() {
        vy = Math.max(-2, Math.min(2, vy + Math.signum(target.y - y) * 0.1));
        y += vy;
        super.update();
    }

    @Override
    public void paint(Canvas2 c) {
        super.paint(c);
        c.drawLine(x - 20, y - 10, x + 20, y - 10, 3);
    }
}
