/*
 * Tests the crash-log report and the connection check of WindTravelScreen against a local
 * StandInServer, whose port reaches the game through the game.server system property. setUp starts
 * a new server on a free port before each test, and tearDown stops it and clears the property.
 * view() gives a screen whose activity never went through its start. idleUntil waits for work that
 * ends on other threads. check turns the callback of checkConnection into a plain boolean.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import jp.ne.sk_mine.android.game.wind_travel.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The error report and the connection check, from the game's start against the stand-in server.
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    /**
     * A new server is made for each test, so the reports it records belong to that test alone.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and port() returns the one it chose.
        server = new StandInServer(0);
        System.setProperty("game.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
        // The property is cleared so that later test classes do not aim at this stopped server's
        // port.
        System.clearProperty("game.server");
    }

    // The game's view made as MainActivity makes it, without the start's own report task running beside the test.
    static WindTravelScreen view() {
        return new WindTravelScreen(Robolectric.buildActivity(MainActivity.class).get());
    }

    /**
     * Tries at most 1000 times with a 10 ms sleep each time, so about ten seconds. Each round
     * idles the main looper so that tasks posted there can run, and the last assert fails the test
     * if the condition never became true.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theLogOfACrashIsReportedAtTheNextStart() throws Exception {
        view().logError(new IllegalStateException("lost the wind"));
        // This is the file that logError wrote, in the app's files directory.
        File log = new File(Game.view.mainActivity.getFilesDir(), "example_dev_error_log.txt");
        assertTrue(log.exists());
        // setup() runs the activity's full start, and the start is what finds the log and sends
        // it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The log is gone only after the report has been handled, so the server's list is read
        // only after that.
        idleUntil(() -> !log.exists());
        assertEquals(1, server.reports.size());
        Map<String, String> report = server.reports.get(0);
        // The keys are compared in the order the report map returns them, so the order of the
        // fields is checked as well.
        assertEquals("[app_name, date, model, os_version, data]", report.keySet().toString());
        assertEquals("SkyGlide", report.get("app_name"));
        assertEquals(Build.MODEL, report.get("model"));
        assertEquals(Build.VERSION.RELEASE, report.get("os_version"));
        assertTrue(report.get("data").contains("IllegalStateException: lost the wind"));
    }

    @Test
    public void noLogOrNoServerGivesTheFollowUpNull() throws Exception {
        WindTravelScreen view = view();
        BackgroundTask task = new BackgroundTask(view);
        // There is no log on disk yet, so the task has nothing to send and second stays null.
        task.run();
        assertNull(task.second);
        view.logError(new IllegalStateException("lost the wind"));
        // With the server stopped, the send fails while the log exists.
        server.stop();
        task = new BackgroundTask(view);
        task.run();
        assertNull(task.second);
        shadowOf(Looper.getMainLooper()).idle();
        // After the failed send, the log file (held in third) is still on disk and the server
        // recorded nothing.
        assertTrue(((File) task.third).exists());
        assertTrue(server.reports.isEmpty());
    }

    /**
     * The one-slot queue receives the callback's answer. poll waits at most ten seconds, and a
     * null means no answer came, which fails the assert.
     */
    static boolean check(WindTravelScreen view, boolean strictly) throws InterruptedException {
        BlockingQueue<Boolean> heard = new ArrayBlockingQueue<>(1);
        view.checkConnection(heard::add, strictly);
        Boolean ok = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(ok);
        return ok;
    }

    @Test
    public void theConnectionCheckJudgesTheServersAnswer() throws Exception {
        WindTravelScreen view = view();
        // The StandInServer passes both the strict check and the loose one.
        assertTrue(check(view, true));
        assertTrue(check(view, false));
        // A login portal in between answers every address with its own page.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", ex -> {
            byte[] page = "<html>Sign in to continue</html>".getBytes();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        // The loose check accepts the portal's page as a connection, and the strict check rejects
        // it.
        System.setProperty("game.server", "http://127.0.0.1:" + portal.getAddress().getPort());
        try {
            assertTrue(check(view, false));
            assertFalse(check(view, true));
        } finally {
            portal.stop(0);
        }
        // Now nothing answers there.
        assertFalse(check(view, false));
    }
}
