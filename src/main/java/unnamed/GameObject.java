package unnamed;

// Something in the game world: a position, a hit box of width x height around it, and whether it is dead.
public abstract class GameObject {
    public double x;
    public double y;
    public int width;
    public int height;
    public boolean dead;

    public abstract void update();

    public abstract void paint(Canvas2 c);

    public boolean isDead() {
        return dead;
    }

    public boolean collidesWith(GameObject o) {
        return Math.abs(x - o.x) * 2 < width + o.width && Math.abs(y - o.y) * 2 < height + o.height;
    }

    public void onCollision(GameObject o) {
    }

    /**
     * Called when the object leaves the game; the base class holds nothing to release.
     */
    public void dispose() {
    }
}
