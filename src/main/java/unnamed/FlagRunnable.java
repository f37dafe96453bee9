package unnamed;

import jp.ne.sk_mine.util.andr_applet.game.ScoreFrameActivity;

// Turns the score screen's submit control on or off (run on the UI thread; kind 2, the only kind used).
public final class FlagRunnable implements Runnable {
    private final ScoreFrameActivity activity;
    private final boolean flag;

    public FlagRunnable(ScoreFrameActivity activity, boolean flag, int kind) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        activity.submitButton.setEnabled(flag);
    }
}
