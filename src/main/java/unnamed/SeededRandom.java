package unnamed;

import java.util.Random;

// A random sequence that repeats for the same seed.
public class SeededRandom extends Random {
    public SeededRandom(long seed) {
        super(seed);
    }
}
