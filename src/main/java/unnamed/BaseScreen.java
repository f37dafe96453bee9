package unnamed;

// A screen on the EventManager's stack. The view calls update, paint and the input methods; subclasses
// fill in the on... hooks. requestedState (when not -1) is applied through changeState on the next update.
public abstract class BaseScreen {
    public static boolean modernLayout;
    public static boolean modernButtons;

    public boolean finished;
    public int state;
    public int phase;
    public int requestedState = -1;
    public int width;
    public int height;
    public BaseGameView gameView;
    public ObjectList sprites = new ObjectList();

    /**
     * The first activation enters the screen (onEnter) and moves it to phase 1.
     */
    public void setActive(boolean active) {
        if (active && phase == 0) {
            onEnter();
            phase = 1;
        }
    }

    public void update() {
        if (requestedState != -1) {
            int s = requestedState;
            requestedState = -1;
            changeState(s);
        }
        onUpdatePhysics();
    }

    public void paint(Canvas2 c) {
        onDraw(c);
        for (int i = 0; i < sprites.items.size(); i++) {
            ((Button) sprites.get(i)).draw(c);
        }
    }

    public boolean dispatchPress(double x, double y, int id) {
        return onPress(x, y, id);
    }

    public void onMove(double x, double y) {
        onDrag(x, y);
    }

    public void onResize(int w, int h) {
        onReload();
    }

    public void addSprite(Button b) {
        sprites.add(b);
    }

    public void changeState(int s) {
        state = s;
        onStateChanged(s);
    }

    public abstract void onDraw(Canvas2 c);

    public void onUpdatePhysics() {
    }

    public boolean onPress(double x, double y, int id) {
        return false;
    }

    public void onDrag(double x, double y) {
    }

    /**
     * Releases every button of the screen.
     */
    public void onRelease(double x, double y, int id) {
        for (int i = sprites.items.size() - 1; i >= 0; i--) {
            ((Button) sprites.get(i)).setPressed(false);
        }
    }

    public void onEnter() {
    }

    public void onStateChanged(int s) {
    }

    public void onReload() {
    }

    public void onRefresh(boolean sync) {
    }
}
