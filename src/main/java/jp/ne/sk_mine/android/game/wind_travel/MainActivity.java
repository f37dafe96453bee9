package jp.ne.sk_mine.android.game.wind_travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BannerAdTask;
import unnamed.BgmTrack;
import unnamed.WindTravelScreen;

// The launcher activity: the game view above a plain place for the banner, which stays hidden once the banner
// was bought away (no_ba, no_bia).
public class MainActivity extends Activity {
    public WindTravelScreen view;
    public View banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        view = new WindTravelScreen(this);
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        banner = new View(this);
        banner.setBackgroundColor(0xFF303030);
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density)));
        view.setLayout(layout);
        setContentView(layout);
        if (view.getBoolean("no_ba", false) || view.getBoolean("no_bia", false)) {
            new BannerAdTask(this, false, 0).run();
        }
        // Sends the log of an earlier crash, if there is one.
        view.startBackgroundTask();
    }

    // Off the screen the music pauses and the sound effects stop; back on it the music goes on, unless the pause
    // menu holds it.
    @Override
    protected void onPause() {
        super.onPause();
        view.soundPlayer.stopAll();
        view.bgmPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!view.menuOpen) {
            view.bgmPlayer.resume();
        }
    }

    // The current track stops with the activity, so that a new start plays one track.
    @Override
    protected void onDestroy() {
        BgmTrack track = view.bgmPlayer.track;
        if (track.currentName != null) {
            track.stop(track.currentName);
        }
        super.onDestroy();
    }
}
