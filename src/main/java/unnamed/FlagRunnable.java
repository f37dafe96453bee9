package unnamed;

import jp.ne.sk_mine.util.andr_applet.game.ScoreFrameActivity;

// Kind 2: turns the score screen's submit control on or off (run on the UI thread).
public final class FlagRunnable implements Runnable {
    private final ScoreFrameActivity activity;
    private final boolean flag;
    private final int kind;

    public FlagRunnable(ScoreFrameActivity activity, boolean flag, int kind) {
        this.activity = activity;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.submitButton.setEnabled(flag);
        }
    }
}
