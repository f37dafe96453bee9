package unnamed;

import jp.ne.sk_mine.util.andr_applet.game.ScoreFrameActivity;

// Kind 14: shows the score screen's rank message (run on the UI thread).
public final class ActivityRunnable implements Runnable {
    private final ScoreFrameActivity activity;
    private final int kind;

    public ActivityRunnable(ScoreFrameActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            activity.rankView.setText(activity.rankMessage);
        }
    }
}
