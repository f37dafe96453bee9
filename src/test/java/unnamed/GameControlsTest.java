/*
 * start gives every media source a 60000 ms length, builds MainActivity, attaches its view to a
 * 600x800 host surface and runs one frame. Tests then alternate input with host.step, which runs a
 * frame. tap presses, steps and releases. touch and mouse build MotionEvents with pointer ids 0, 1
 * and so on. onTop pushes a screen that records what reaches it into log and pressed. Mouse mode
 * is static, so it is reset after every test.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.view.InputDevice;
import android.view.MotionEvent;

import jp.ne.sk_mine.android.game.wind_travel.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Pause, sound, touch and screen fit from MainActivity's start, on a 600x800 screen (60 px margins left and right).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameControlsTest {
    private ActivityController<MainActivity> activity;
    private WindTravelScreen view;
    private Host host;
    private final List<String> log = new ArrayList<>();
    private final PointF pressed = new PointF();

    @Before
    public void start() throws Exception {
        // A duration of 60000 ms with no preparation delay lets the music player prepare and play
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        view = activity.get().view;
        host = Host.start(view, 600, 800, false);
        host.step(view);
    }

    @After
    public void noMouse() {
        // Platform.mouseMode is static; turning it off keeps one test's mouse input out of the
        // next.
        Platform.mouseMode = false;
    }

    @Test
    public void thePauseButtonHoldsTheGameInItsMenu() {
        startRun();
        BgmTrack music = view.bgmPlayer.track;
        activity.pause();
        assertFalse(music.player.isPlaying());
        activity.resume();
        assertTrue(music.player.isPlaying());
        // A "hit" stream is started before the menu opens, so the test can check that opening the
        // menu stops it.
        view.playSound("hit");
        host.step(view);
        tap(view.pauseButton);
        // Opening the menu pauses the music, shows the reset button and draws the Pause label, and
        // it empties the "hit" stream list.
        assertTrue(view.menuOpen && view.resetRecordButton.visible && !music.player.isPlaying() && pauseLabel()
                && view.soundPlayer.bank.playingStreams.get("hit").isEmpty());
        int frame = view.frameCount;
        Host.touch(view, view.rightButton.centerX, view.rightButton.centerY, true);
        host.step(view);
        // While the menu is open, a press does not reach the buttons and frames do not advance.
        assertTrue(!view.rightButton.pressed && view.frameCount == frame);
        tap(view.pauseButton);
        host.step(view);
        assertTrue(!view.menuOpen && music.player.isPlaying() && view.frameCount > frame);
        assertFalse(view.resetRecordButton.visible || pauseLabel());
        tap(view.pauseButton);
        // pendingPhase is set so the test can see that the reset clears it.
        view.pendingPhase = 1;
        tap(view.resetRecordButton);
        // Reset clears pendingPhase, asks for phase 2 next and requests a reinit. After one frame
        // the phase is 0, the menu is closed and the music player is gone.
        assertTrue(view.pendingPhase == 0 && view.nextPhase == 2 && view.reinitRequested);
        host.step(view);
        assertTrue(view.phase == 0 && !view.menuOpen && music.player == null);
    }

    @Test
    public void soundsPlayOnTheNextUpdateAndTheMusicWithTheRun() {
        SoundBank bank = view.soundPlayer.bank;
        ShadowSoundPool pool = shadowOf(bank.pool);
        ResultMenu title = (ResultMenu) view.eventManager.screens.get(0);
        Host.touch(view, title.modeButton.centerX, title.modeButton.centerY, true);
        view.playSound("select");
        // playSound only queues the key, and the sound is not played until the next update.
        assertTrue(view.transientKeys.equals(List.of("select")) && !pool.wasResourcePlayed(R.raw.select));
        host.step(view);
        List streams = bank.playingStreams.get("select");
        // The update plays the sound, empties the queue and records one stream for the key.
        assertTrue(pool.wasResourcePlayed(R.raw.select) && view.transientKeys.isEmpty() && streams.size() == 1);
        // A key in clearedKeys has its streams stopped on the next update, and the same list
        // object empties.
        view.clearedKeys.add("select");
        host.step(view);
        assertTrue(streams.isEmpty());
        tap(title.modeButton);
        assertEquals(1, streams.size());
        tap(title.normalButton);
        // The normal button stops the select stream and starts the music.
        assertTrue(streams.isEmpty() && view.bgmPlayer.track.player.isPlaying());
        Context c = view.getContext();
        Uri raw = Uri.parse("android.resource://" + c.getPackageName() + "/" + R.raw.opening);
        // The music is the opening resource, addressed by an android.resource URI for the package.
        assertEquals(DataSource.toDataSource(c, raw), shadowOf(view.bgmPlayer.track.player).getDataSource());
    }

    @Test
    public void touchesGoToTheTopScreenThenTheGamePerPointerAndByMouse() {
        startRun();
        onTop();
        // Screen x is game x plus the 60 px left margin.
        float y = view.leftButton.centerY, left = view.leftButton.centerX + 60, jump = view.flickLeftButton.centerX + 60;
        touch(ACTION_DOWN, left, y);
        // Pointer index 1 goes in the action's index bits, marking the second finger.
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, left, y, jump, y);
        touch(ACTION_MOVE, left, y, jump, y);
        assertTrue(view.leftButton.pressed && view.flickLeftButton.pressed && view.touchActive);
        touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, left, y, jump, y);
        // Lifting the second finger releases only the button under it.
        assertTrue(view.leftButton.pressed && !view.flickLeftButton.pressed);
        host.step(view);
        // After a frame the held left button has tilted the aircraft left, the flick has not
        // started and touchActive is cleared.
        assertTrue(view.tiltSpeed < 0 && !((Aircraft) view.mine).flicking && !view.touchActive);
        touch(ACTION_UP, left, y);
        assertFalse(view.leftButton.pressed);
        // Hover moves come from the mouse; the test expects them in the touch points while a
        // finger is down.
        mouse(ACTION_HOVER_MOVE, 300, 300);
        touch(ACTION_DOWN, left, y);
        mouse(ACTION_HOVER_MOVE, 100, 100);
        mouse(ACTION_HOVER_MOVE, 300, 300);
        assertEquals(List.of(new PointF(100, 100), new PointF(300, 300)), view.getTouchPoints());
        mouse(ACTION_BUTTON_PRESS, left, y);
        assertTrue(view.mouseMode && view.leftButton.pressed);
        mouse(ACTION_BUTTON_RELEASE, left, y);
        // The top screen sees every press, move and release and passes the presses on, so the
        // game's buttons still react.
        assertEquals(List.of("press 0", "press 1", "move", "move", "release 1", "release 0", "press 1", "release 1"), log);
    }

    @Test
    public void aMouseMoveAfterTheSecondFingerLiftsIsAPlainMove() {
        touch(ACTION_DOWN, 100, 400);
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 400, 200, 400);
        touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 400, 200, 400);
        // With the second finger gone, the hover position is expected to replace the first touch
        // point.
        mouse(ACTION_HOVER_MOVE, 300, 300);
        assertEquals(new PointF(300, 300), view.getTouchPoints().get(0));
    }

    @Test
    public void queuedSpritesJoinAndLeaveTheViewAfterAnUpdate() {
        Button shown = new GradientLabel("new", GradientLabel.defaultFont);
        view.addQueue.add(shown);
        view.removeQueue.add(view.leftButton);
        // Queued adds and removals take effect only when the next frame runs.
        host.step(view);
        assertTrue(view.sprites.contains(shown) && !view.sprites.contains(view.leftButton));
    }

    @Test
    public void theSurfaceIsLetterboxedOrWidenedAndTouchesMapToTheGame() {
        startRun();
        for (int y = 0; y < 800; y++) {
            // Every pixel down columns 0 and 599 is the margin colour, so both side margins are
            // painted to the full height.
            assertTrue(host.bitmap.getPixel(0, y) == view.marginColor && host.bitmap.getPixel(599, y) == view.marginColor);
        }
        onTop();
        // The game area is 480x800, which is 600 less two 60 px margins. On a 1080x1920 surface it
        // scales by 1080/480 = 2.25 to 1080x1800, leaving 60 px bands above and below.
        view.surfaceChanged(host, 0, 1080, 1920);
        touch(ACTION_DOWN, 540, 1860);
        // (540, 1860) maps to (540/2.25, (1860 - 60)/2.25) = (240, 800).
        assertEquals(new PointF(240, 800), pressed);
        // View type 1 fills the surface instead of letterboxing it, so on 600x800 the point (300,
        // 400) arrives unchanged.
        view.setViewType(1);
        view.surfaceChanged(host, 0, 600, 800);
        touch(ACTION_DOWN, 300, 400);
        assertTrue(pressed.equals(300, 400) && view.getDrawWidth() == 602);
        // Each surface change is passed to the top screen's onResize before the next press.
        assertEquals(List.of("resize 1080x1920", "press 0", "resize 600x800", "press 0"), log);
    }

    private void startRun() {
        tap(((ResultMenu) view.eventManager.screens.get(0)).normalButton);
        // Steps frame by frame after the tap until the phase becomes 2.
        while (view.phase != 2) {
            host.step(view);
        }
    }

    /**
     * A frame runs while the button is held, so an update sees the press before it is released.
     */
    private void tap(Button b) {
        Host.touch(view, b.centerX, b.centerY, true);
        host.step(view);
        Host.touch(view, b.centerX, b.centerY, false);
    }

    // The label "Pause" in its orange.
    private boolean pauseLabel() {
        // Scans a 140x30 area from (60, 55), just inside the left margin, for the label's orange.
        for (int i = 0; i < 140 * 30; i++) {
            if (host.bitmap.getPixel(60 + i % 140, 55 + i / 140) == Color.rgb(255, 140, 0)) {
                return true;
            }
        }
        return false;
    }

    // A top screen that logs what reaches it and lets presses through to the game.
    private void onTop() {
        BaseScreen s = new BaseScreen() {
            public void onDraw(Canvas2 c) {
            }

            public boolean onPress(double x, double y, int id) {
                log.add("press " + id);
                pressed.set((float) x, (float) y);
                return false;
            }

            public void onDrag(double x, double y) {
                log.add("move");
            }

            public void onRelease(double x, double y, int id) {
                log.add("release " + id);
            }

            public void onResize(int w, int h) {
                log.add("resize " + w + "x" + h);
            }
        };
        view.eventManager.screens.add(s);
    }

    // A pointer (ids 0, 1, ...) at each pair of screen coordinates.
    private void touch(int action, float... xy) {
        view.dispatchTouchEvent(event(action, InputDevice.SOURCE_TOUCHSCREEN, xy));
    }

    private void mouse(int action, float... xy) {
        MotionEvent e = event(action, InputDevice.SOURCE_MOUSE, xy);
        // Hover moves carry no action button, while presses and releases use the primary button.
        e.setActionButton(action == ACTION_HOVER_MOVE ? 0 : BUTTON_PRIMARY);
        view.dispatchGenericMotionEvent(e);
    }

    private static MotionEvent event(int action, int source, float... xy) {
        // Each pair of values is one pointer, and its id is its index.
        int[] ids = new int[xy.length / 2];
        PointerCoords[] c = new PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Both times are 0, metaState 0, precision 1 on each axis, device 0, no edge flags and no
        // flags.
        return obtain(0, 0, action, ids.length, ids, c, 0, 1, 1, 0, 0, source, 0);
    }
}
