/*
 * Reads the score and its encoding settings from the starting Intent, then hands the activity to a
 * ScoreSubmitter when the submit button is pressed. The handler on the main looper lets work done
 * off the UI thread post back, as ActivityRunnable does to show rankMessage in rankView. Once set,
 * the submitting flag keeps later presses from starting another submitter.
 */
package jp.ne.sk_mine.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.R;
import unnamed.ScoreSubmitter;

// The score screen: sends the score given by the Intent to the ranking server and shows the rank.
// Extras: url (the register-score address), argc, text, encodeLevel, encodeKey, score, playTime,
// loginEnabled.
public class ScoreFrameActivity extends Activity {
    /**
     * Static, so these outlive the activity and are replaced by each new onCreate; a missing extra
     * leaves them null.
     */
    public static String argc, scoreText;
    public static long lastSubmittedValue, lastSubmitTime;

    public Handler handler;
    public int encodeLevel;
    public String encodeKey;
    public int score;
    public long playTime;
    public boolean loginEnabled;
    public EditText loginNameField;
    public Button submitButton;
    public TextView rankView;
    public ScoreClient scoreClient;
    public String rankMessage;
    public int rank;
    /**
     * Volatile, so a change made on another thread is seen by the click listener on the UI thread.
     */
    public volatile boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.score_frame);
        Intent intent = getIntent();
        handler = new Handler(Looper.getMainLooper());
        argc = intent.getStringExtra("argc");
        scoreText = intent.getStringExtra("text");
        encodeLevel = intent.getIntExtra("encodeLevel", 0);
        encodeKey = intent.getStringExtra("encodeKey");
        score = intent.getIntExtra("score", 0);
        playTime = intent.getLongExtra("playTime", 0);
        loginEnabled = intent.getBooleanExtra("loginEnabled", false);
        // A missing url extra leaves the address null; send then fails inside its catch and
        // returns null.
        scoreClient = new ScoreClient(intent.getStringExtra("url"));
        loginNameField = findViewById(R.id.login_name);
        loginNameField.setVisibility(loginEnabled ? View.VISIBLE : View.GONE);
        rankView = findViewById(R.id.rank_message);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(v -> {
            if (!submitting) {
                submitting = true;
                new ScoreSubmitter(this).start();
            }
        });
    }
}
