package unnamed;

import android.app.Activity;
import android.view.View;

import jp.ne.sk_mine.android.game.wind_travel.MainActivity;

// Shows or hides the banner place of the activity (kind 0, the banner); run it on the UI thread.
public class BannerAdTask implements Runnable {
    public final Activity activity;
    public final boolean show;
    public final int kind;

    public BannerAdTask(Activity activity, boolean show, int kind) {
        this.activity = activity;
        this.show = show;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((MainActivity) activity).banner.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
