package unnamed;

import java.util.Random;

// Two roles. As a random source (the boolean constructor) it draws the stage's random numbers from rng.
// As a button action it runs its kind: 8 asks for a restart once the pause menu closes.
public class ResourceLoader implements Runnable {
    public Random rng;
    public int kind;
    public PhasedGameView view;

    /**
     * fixedSeed starts the sequence from seed 0, else from the clock; rng can be replaced later.
     */
    public ResourceLoader(boolean fixedSeed) {
        rng = fixedSeed ? new SeededRandom(0) : new Random();
    }

    public ResourceLoader(int kind) {
        this.kind = kind;
    }

    public ResourceLoader(PhasedGameView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    /**
     * From lo to hi, both included.
     */
    public int randomInt(int lo, int hi) {
        return lo + rng.nextInt(hi - lo + 1);
    }

    public int nextInt(int n) {
        return rng.nextInt(n);
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((WindTravelScreen) view).pendingPhase = 2;
        }
    }
}
