package unnamed;

// The world behind the game objects.
public abstract class MapView {
    public abstract void update();

    public abstract void paint(Canvas2 c);
}
