package unnamed;

import android.content.Context;

// The music: the stored switch (enabled) over the track player (track, also its engine).
public class BgmSettings {
    public boolean enabled = true;
    public BgmTrack track;
    public BgmTrack engine;

    public BgmSettings(Context context) {
        track = engine = new BgmTrack(context);
    }

    public void play(String name, boolean loop) {
        if (enabled) {
            track.play(name, loop);
        }
    }

    /**
     * A run's music starts with the first registered track (the opening), once.
     */
    public void start() {
        if (!track.trackIds.isEmpty()) {
            play(track.trackIds.keySet().iterator().next(), false);
        }
    }

    public void pause() {
        track.pause();
    }

    public void resume() {
        track.resume();
    }
}
