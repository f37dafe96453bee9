package unnamed;

// A hard-mode obstacle: the aircraft dies when it touches one. Hazard(x) stands at the cruising line and moves
// with the ground; the others fly at their own speed vx. A hazard far off the screen is gone.
public class Hazard extends GameObject {
    public double vx;
    public boolean grounded;

    public Hazard(int x) {
        this(x, Game.view.getDrawHeight() - 220, 0.0);
        grounded = true;
    }

    public Hazard(int x, int y, double vx) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        width = height = 28;
    }

    @Override
    public void update() {
        x += grounded ? ((ScrollingStage) Game.view.map).groundStep : vx;
        if (x < -100 || x > Game.view.getDrawWidth() + 100) {
            dead = true;
        }
    }

    @Override
    public void onCollision(GameObject o) {
        if (!o.dead) {
            o.dead = true;
            Game.view.playSound("hit");
        }
    }

    @Override
    public void paint(Canvas2 c) {
        c.setColor(new Color2(90, 20, 20));
        c.fillOval(x, y, width / 2 + 3, height / 2 + 3);
        c.setColor(new Color2(230, 40, 30));
        c.fillOval(x, y, width / 2, height / 2);
    }
}
