package unnamed;

import jp.ne.sk_mine.util.andr_applet.game.ScoreFrameActivity;

// Shows the score screen's rank message (run on the UI thread; kind 14, the only kind used).
public final class ActivityRunnable implements Runnable {
    private final ScoreFrameActivity activity;

    public ActivityRunnable(ScoreFrameActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rankView.setText(activity.rankMessage);
    }
}
