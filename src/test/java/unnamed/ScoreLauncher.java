/*
 * Opens the score screen against a local StandInServer and prints the rank text it shows; it
 * asserts nothing. The screen gets a score of 1000 and a play time of 60. The test clicks submit,
 * waits for each ScoreSubmitter thread and then drains the main looper. The server is stopped only
 * if none of these steps throws.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import jp.ne.sk_mine.util.andr_applet.game.ScoreFrameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the score screen against the stand-in server and prints the rank message:
// mvn -B -q test -Dtest=ScoreLauncher
@RunWith(RobolectricTestRunner.class)
public class ScoreLauncher {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        System.setProperty("game.server", "http://127.0.0.1:" + server.port());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreFrameActivity.class)
                .putExtra("url", "https://games.example/soft/game/wind_travel/register_score.cgi")
                .putExtra("argc", "wind_travel").putExtra("text", "wind travel")
                .putExtra("score", 1000).putExtra("playTime", 60L);
        ScoreFrameActivity a = Robolectric.buildActivity(ScoreFrameActivity.class, i).setup().get();
        a.submitButton.performClick();
        // The click starts a ScoreSubmitter thread. Joining every live thread of that type makes
        // sure the reply has arrived before the looper runs what was posted to it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ScoreSubmitter) t.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(a.rankView.getText());
        server.stop();
    }
}
