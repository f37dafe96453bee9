package jp.ne.sk_mine.android.game.wind_travel;

import android.app.Activity;

// The launcher activity; it hosts the game view.
public class MainActivity extends Activity {
}
