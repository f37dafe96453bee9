package unnamed;

// A button action by kind: 2 resets the run's record, the view reloads and the title screen returns.
public class ActionCallback implements Runnable {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            Game.view.reinitRequested = true;
        }
    }
}
