package unnamed;

import android.content.Context;

// The sound effects: the stored switch (enabled) over the bank that plays them (bank, also its engine).
public class SfxSettings {
    public boolean enabled = true;
    public SoundBank bank;
    public SoundBank engine;

    public SfxSettings(Context context) {
        bank = engine = new SoundBank(context);
    }

    public void play(String key, boolean loop) {
        if (enabled) {
            bank.play(key, loop);
        }
    }

    public void stopAll() {
        bank.stopAll();
    }
}
