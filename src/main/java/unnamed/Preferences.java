package unnamed;

import android.content.SharedPreferences;

// The game's settings file and the editor that batches its changes until they are committed.
public class Preferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
}
