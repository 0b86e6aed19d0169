package config;

import java.util.Random;

/**
 * A percentage gate: {@link #isHit(int)} passes about rate times in a hundred.
 */
public final class RandomGate {

    private static final Random RANDOM = new Random();

    private RandomGate() {
    }

    /** 0 or less never passes, 100 or more always does. */
    public static boolean isHit(int rate) {
        if (rate <= 0) {
            return false;
        }
        return rate >= 100 || RANDOM.nextInt(100) < rate;
    }
}
