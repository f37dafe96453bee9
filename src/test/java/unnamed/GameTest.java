/*
 * Plays the game as a user meets it, each test starting a fresh MainActivity. Only the first test
 * runs the real loop thread, through Host. The others drive the game with pass(), which repeats
 * the loop's update step on the test thread, so frame counts are exact and the runs repeat the
 * same way each time. tap, title, skipClear and until are user steps built on pass. The tests show
 * phase 0 as the title, 1 as the start countdown, 2 as flying, 3 as a stage clear, 4 after the
 * last clear and 5 after a hazard.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import jp.ne.sk_mine.android.game.wind_travel.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The game's jobs, each from MainActivity's start as a user meets it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    /**
     * Set again before each test, so no state carries across tests apart from what the store
     * holds.
     */
    private MainActivity activity;
    private WindTravelScreen view;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.view;
    }

    @Test
    public void startRunsTheLoopThatShowsTheTitleScreen() throws Exception {
        // The static Game.view points at the very view the activity made.
        assertSame(view, Game.view);
        // Stage icons and sounds are loaded at start, before any surface exists.
        assertEquals(64, ((ScrollingStage) view.map).stageIcons[9].getWidth());
        assertEquals(7, view.soundPlayer.bank.soundIds.size());
        assertEquals("Sky Glide", Game.strings.getText("app_name"));
        // The loop thread draws into host's bitmap at 480x800.
        Host host = Host.start(view, 480, 800);
        Host.waitFor(view.eventManager::isActive);
        assertEquals(0, view.phase);
        assertTrue(view.eventManager.screens.get(0) instanceof ResultMenu);
        // nextFrame waits for two more posted frames, so the copy is a fresh, whole frame.
        Bitmap frame = host.nextFrame();
        int top = frame.getPixel(5, 5), bottom = frame.getPixel(5, 795);
        // A pixel near the top must be strongly red and one near the bottom strongly blue with
        // little red.
        assertTrue(Color.red(top) > 240 && Color.red(bottom) < 160 && Color.blue(bottom) > 240);
        view.surfaceDestroyed(host);
        view.thread.join();
    }

    @Test
    public void titleSwitchesButtonModeAndStartsAHardRun() {
        ResultMenu title = title();
        // No pass runs between down and up: the mode flips on the touch itself and is stored as
        // false.
        tap(title.modeButton, 0);
        assertFalse(view.getSettings().preferences.getBoolean("button_mode", true));
        tap(title.hardButton, 1);
        assertEquals(1, view.difficulty);
        assertTrue(title.finished);
        assertFalse(view.eventManager.isActive());
        assertEquals(1, view.phase);
    }

    @Test
    public void aRunFliesOverTheStagesToTheClear() {
        tap(title().normalButton, 1);
        ScrollingStage map = (ScrollingStage) view.map;
        Aircraft aircraft = (Aircraft) view.mine;
        // After 40 passes the "Ready" text has faded to alpha 0, after 79 the phase is still 1,
        // and the 80th pass starts the flight.
        pass(40);
        assertEquals("Ready", view.effects[0].text);
        assertEquals(0, view.effects[0].alpha);
        pass(39);
        assertEquals(1, view.phase);
        pass(1);
        assertEquals(2, view.phase);
        // Steering is only checked once the aircraft state is above 0.
        until(() -> aircraft.state > 0);
        double x = aircraft.x;
        tap(view.rightButton, 3);
        assertTrue(aircraft.x > x);
        tap(view.flickLeftButton, 2);
        // A flick left moves the aircraft up: y drops below its start.
        assertTrue(aircraft.y < aircraft.startY);
        // At frame 523, 77 frames before frame 600, the speed is above 80, the brake sound is
        // queued and the next sign is set.
        until(() -> view.frameCount == 600 - 77);
        assertTrue(view.scrollSpeed > 80 && view.transientKeys.contains("brake"));
        assertNotNull(map.nextSign);
        until(() -> view.phase == 3);
        pass(2);
        assertTrue(view.transientKeys.contains("clap"));
        skipClear();
        assertEquals(1, view.phase);
        assertEquals(1, view.stage);
        // The next sign stands at stage point 1.
        assertEquals(map.nextSign.x, (int) map.stagePoints[1].x);
        until(() -> view.phase == 3);
        // setStage during a clear picks the stage that skipClear continues from.
        view.setStage(3);
        skipClear();
        until(() -> view.frameCount == 400);
        assertTrue(Arrays.stream(map.scatterPoints).anyMatch(p -> p.x > -48 && p.x < 480));
        until(() -> view.phase == 3);
        view.setStage(8);
        skipClear();
        // After the clear of stage 8 the run ends in phase 4, with share and reset shown and retry
        // hidden.
        assertEquals(4, view.phase);
        assertTrue(view.shareButton.visible && view.resetRecordButton.visible && !view.retryButton.visible);
    }

    @Test
    public void aHazardEndsTheRunAndTheResultButtonsWork() {
        tap(title().hardButton, 1);
        until(() -> view.phase == 3);
        view.setStage(2);
        skipClear();
        // Continuing from the stage-2 clear leads to stage 3, the stage set plus one.
        assertEquals(3, view.stage);
        until(() -> view.phase == 5);
        assertTrue(view.mine.isDead() && view.transientKeys.contains("gaan"));
        tap(view.retryButton, 1);
        assertEquals(1, view.phase);
        // Retry starts the same stage again.
        assertEquals(3, view.stage);
        until(() -> view.phase == 5);
        tap(view.shareButton, 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("[Sky Glide (Hard)] I glided on as far as the rice fields. https://example.com/skyglide/ #SkyGlide game ",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // Robolectric now checks intents against installed apps, and none takes ACTION_SEND, so
        // the next share shows an alert instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(view.shareButton, 1);
        assertEquals("No app can send this.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Resetting the record returns to the title at stage 0.
        tap(view.resetRecordButton, 2);
        assertEquals(0, view.phase);
        assertEquals(0, view.stage);
        assertTrue(view.eventManager.screens.get(0) instanceof ResultMenu);
    }

    // The first pass of the loop reloads into phase 0, which shows the title screen.
    private ResultMenu title() {
        // A null holder gives the view its 480x800 size without a surface, so no loop thread
        // starts.
        view.surfaceChanged(null, 0, 480, 800);
        pass(1);
        return (ResultMenu) view.eventManager.screens.get(0);
    }

    // A touch on the button (or the screen's middle), held for the given passes of the loop.
    private void tap(Button b, int passes) {
        // A null button taps the middle of the 480x800 area.
        double x = b == null ? 240 : b.centerX, y = b == null ? 400 : b.centerY;
        Host.touch(view, x, y, true);
        pass(passes);
        Host.touch(view, x, y, false);
    }

    // In the clear (phase 3) a touch after frame 20 goes on at once.
    private void skipClear() {
        // Brings frameCount to 21; if it is already past 21 the count is negative and no pass
        // runs.
        pass(21 - view.frameCount);
        tap(null, 1);
        pass(1);
    }

    private void until(BooleanSupplier done) {
        // At most 2000 passes; if the condition is still false the assertion fails.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            pass(1);
        }
        assertTrue(done.getAsBoolean());
    }

    // The game's part of a pass of the loop (BaseGameView.run): a reload when asked, else one update; the
    // touches are cleared at the end. Sounds stay queued, so that tests can see them.
    private void pass(int n) {
        for (int i = 0; i < n; i++) {
            // A reload uses up a pass without counting a frame or updating.
            if (view.reinitRequested) {
                view.reinitRequested = false;
                view.onReload();
                continue;
            }
            // The frame is counted before the updates, as in the loop.
            view.frameCount++;
            view.onUpdatePhysics();
            view.onUpdate();
            view.touchPoints.clear();
            view.touchActive = false;
        }
    }
}
