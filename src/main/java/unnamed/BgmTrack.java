package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

// The music player: the registered tracks (name to raw id, in order) and the one playing now.
public class BgmTrack {
    public Map<String, Integer> trackIds = new LinkedHashMap<>();
    public String currentName;
    public Context context;
    public MediaPlayer player;
    // Set along with BgmSettings.enabled, which does the check.
    public boolean enabled = true;
    public boolean paused;

    public BgmTrack(Context context) {
        this.context = context;
    }

    /**
     * A track that cannot be played is logged and skipped; the game goes on without it.
     */
    public void play(String name, boolean loop) {
        if (currentName != null) {
            stop(currentName);
        }
        Integer id = trackIds.get(name);
        if (id == null) {
            return;
        }
        currentName = name;
        paused = false;
        try {
            player = new MediaPlayer();
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
            player.setLooping(loop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w("BgmTrack", "cannot play " + name, e);
            if (player != null) {
                player.release();
            }
            player = null;
        }
    }

    public void stop(String name) {
        if (name.equals(currentName)) {
            if (player != null) {
                player.release();
                player = null;
            }
            currentName = null;
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
        }
        paused = false;
    }
}
