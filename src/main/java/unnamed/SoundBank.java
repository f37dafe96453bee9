/*
 * Keeps one list of started stream ids per key, and stop empties a list in place, so the list
 * stays in the map and any reference to it sees it empty. A key with no entry in soundIds plays
 * nothing and records nothing. stopAll stops every stream in every key's list and leaves all the
 * lists empty.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// The loaded sound effects (key to SoundPool id) and the streams each key has started.
public class SoundBank {
    public SoundPool pool;
    public Context context;
    public Map<String, Integer> soundIds = new HashMap<>();
    public Map<String, ArrayList> playingStreams = new HashMap<>();
    // Set along with SfxSettings.enabled, which does the check.
    public boolean enabled = true;

    public SoundBank(Context context) {
        this.context = context;
        // At most 8 streams play at once, using the game audio usage.
        pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
    }

    public void play(String key, boolean loop) {
        Integer id = soundIds.get(key);
        if (id == null) {
            return;
        }
        // Both channels are at volume 1 with priority 1 and rate 1. A loop count of -1 repeats
        // until the stream is stopped, and 0 plays it once.
        int stream = pool.play(id, 1, 1, 1, loop ? -1 : 0, 1);
        playingStreams.computeIfAbsent(key, k -> new ArrayList()).add(stream);
    }

    public void stop(ArrayList streams) {
        for (Object stream : streams) {
            pool.stop((Integer) stream);
        }
        // The list is cleared rather than removed, so one held for a key stays valid.
        streams.clear();
    }

    public void stopAll() {
        for (ArrayList streams : playingStreams.values()) {
            stop(streams);
        }
    }
}
