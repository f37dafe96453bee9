package unnamed;

import android.graphics.Bitmap;

import jp.ne.sk_mine.android.game.wind_travel.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the game as a user does: MainActivity, a 480x800 screen, start on the title screen, then a few
// seconds of the run, steering with the buttons. Saves target/title.png and target/run.png.
// Run: mvn -B -q test -Dtest=Launcher
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void play() throws Exception {
        WindTravelScreen view = Robolectric.buildActivity(MainActivity.class).setup().get().view;
        Host host = Host.start(view, 480, 800);
        Host.waitFor(() -> view.phase == 0 && view.eventManager.isActive());
        Host.save(host.nextFrame(), "title.png");
        ResultMenu title = (ResultMenu) view.eventManager.screens.get(0);
        Host.touch(view, title.normalButton.centerX, title.normalButton.centerY, true);
        Host.touch(view, title.normalButton.centerX, title.normalButton.centerY, false);
        Host.waitFor(() -> view.phase == 2);
        for (int i = 0; i < 24; i++) {
            GradientLabel b = i % 3 == 0 ? view.flickRightButton : i % 3 == 1 ? view.leftButton : view.rightButton;
            Host.touch(view, b.centerX, b.centerY, true);
            Thread.sleep(300);
            Host.touch(view, b.centerX, b.centerY, false);
            Thread.sleep(200);
        }
        Bitmap run = host.nextFrame();
        Host.save(run, "run.png");
        System.out.println("Phase " + view.phase + ", stage " + view.stage + ", frame " + view.frameCount
                + (view.phase == 2 ? " (running)" : ""));
        view.surfaceDestroyed(null);
        view.thread.join();
    }
}
