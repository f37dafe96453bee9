/*
 * Tests how ScoreFrameActivity submits a score and shows the answer. open builds the screen from
 * intent extras. submit clicks the button, joins the ScoreSubmitter threads and then runs the main
 * looper's tasks. The StandInServer stores each submission as a line of tab-separated fields, and
 * sent reads one field from such a line.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.net.ServerSocket;
import jp.ne.sk_mine.util.andr_applet.game.ScoreFrameActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        System.setProperty("game.server", "http://127.0.0.1:" + server.port());
        // These static fields outlive every activity. Without the reset, an earlier test's submit
        // would show here, and the error test expects lastSubmitTime to still be 0.
        ScoreFrameActivity.lastSubmittedValue = ScoreFrameActivity.lastSubmitTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("game.server");
    }

    /**
     * The file name ends the url, so a name such as no_such.cgi gives an address the server does
     * not serve. The level and key select the text encoding.
     */
    static ScoreFrameActivity open(String file, int level, String key, String text, int score) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreFrameActivity.class)
                .putExtra("url", "https://games.example/soft/game/wind_travel/" + file)
                .putExtra("argc", "wt").putExtra("text", text).putExtra("encodeLevel", level)
                .putExtra("encodeKey", key).putExtra("score", score).putExtra("playTime", 60L);
        return Robolectric.buildActivity(ScoreFrameActivity.class, i).setup().get();
    }

    // Clicks submit, waits for the thread, then runs the UI posts one at a time; returns whether
    // the submit control was off in between.
    static boolean submit(ScoreFrameActivity a) throws InterruptedException {
        a.submitButton.performClick();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ScoreSubmitter) t.join();
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean off = false;
        // The tasks run one at a time, not through idle(), so the button can be checked between
        // tasks. If it is disabled after any one of them, off becomes true.
        while (!looper.isIdle()) {
            looper.runOneTask();
            off |= !a.submitButton.isEnabled();
        }
        return off;
    }

    String sent(int n, int field) {
        // With limit -1, trailing empty fields are kept, so an empty encoded text still gives
        // field 1 as "".
        return server.submissions.get(n).split("\t", -1)[field];
    }

    @Test
    public void submitShowsAndStoresTheRank() throws Exception {
        ScoreFrameActivity a = open("register_score.cgi", 0, null, "t", 0);
        a.loginEnabled = true;
        String[] shown = new String[11];
        for (int i = 0; i < 11; i++) {
            // The scores fall by 10 each round (100, 90 … 0), and each submit comes back one rank
            // lower, as rank i + 1.
            a.score = 100 - 10 * i;
            if (i == 1) a.loginNameField.setText("ann");
            assertTrue(submit(a));
            assertTrue(a.submitButton.isEnabled());
            assertEquals(i + 1, a.rank);
            shown[i] = a.rankView.getText().toString();
        }
        assertEquals("You are number one!", shown[0]);
        assertEquals("You are in 2nd place of the best ten!", shown[1]);
        assertEquals("You are in 3rd place of the best ten!", shown[2]);
        assertEquals("You are in 4th place of the best ten!", shown[3]);
        assertEquals("You are in 11th place.", shown[10]);
        // This value equals the play time sent (60), not the last score (0).
        assertEquals(60, ScoreFrameActivity.lastSubmittedValue);
        assertTrue(ScoreFrameActivity.lastSubmitTime > 0);
        // A line holds argc=…, the text, the score and the play time. Once a login name is typed,
        // a fifth field carries it, as in the second round.
        assertEquals("argc=wt\tt\t100\t60", server.submissions.get(0));
        assertEquals("argc=wt\tt\t90\t60\tann", server.submissions.get(1));
        a.loginEnabled = false;
        submit(a);
        // With login turned off, the name is left out although "ann" is still typed, so the line
        // has 4 fields.
        assertEquals(4, server.submissions.get(11).split("\t").length);
    }

    @Test
    public void encodesTheTextByLevel() throws Exception {
        submit(open("register_score.cgi", 0, null, "BAD", 1));
        submit(open("register_score.cgi", 1, "ABCDEFGH", "BAD", 1));
        submit(open("register_score.cgi", 2, "2.3", "abcdefgh", 1));
        submit(open("register_score.cgi", 1, "ABCDEFGH", "", 1));
        submit(open("register_score.cgi", 2, "2.3", "", 1));
        // At level 0 the text is sent unchanged.
        assertEquals("BAD", sent(0, 1));
        // key[|66 - 69 + 68| % 8], 'B', then key[1+0], key[0+4] ('E' from option "iE4wMz9P"), key[3+0]
        assertEquals("BBBED", sent(1, 1));
        // At level 2 with key 2.3, abcdefgh is sent as a, d, b, e, c, f, followed by g and h
        // unchanged.
        assertEquals("adbecfgh", sent(2, 1));
        // Empty text stays empty at both level 1 and level 2.
        assertEquals("", sent(3, 1));
        assertEquals("", sent(4, 1));
    }

    @Test
    public void errorsShowTheirMessageAndStoreNoRank() throws Exception {
        // The three cases are a missing script, a negative score and a server that does not
        // answer.
        ScoreFrameActivity[] a = {
            open("no_such.cgi", 0, null, "t", 1), open("register_score.cgi", 0, null, "t", -5),
            open("register_score.cgi", 0, null, "t", 1)};
        int[] codes = {-3, -2, -10};
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                // Opening and then closing a ServerSocket gives a port where nothing listens, so
                // the third submit cannot connect.
                try (ServerSocket s = new ServerSocket(0)) {
                    System.setProperty("game.server", "http://127.0.0.1:" + s.getLocalPort());
                }
            }
            submit(a[i]);
            assertEquals(ErrorMessages.forCode(codes[i]), a[i].rankView.getText().toString());
            assertEquals(0, a[i].rank);
        }
        // A failed submit leaves rank at 0 and lastSubmitTime unset, and no line reaches the
        // server.
        assertEquals(0, ScoreFrameActivity.lastSubmitTime);
        assertTrue(server.submissions.isEmpty());
    }
}
