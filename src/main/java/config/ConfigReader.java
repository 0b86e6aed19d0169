package config;

import util.PrefsManager;

/**
 * Switches given as a percentage: the rate stored under the key, or the default when none is
 * stored, decides through {@link RandomGate}.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    public static boolean isEnabled(String key, int defaultRate) {
        return RandomGate.isHit((int) PrefsManager.getInstance().getLong(key, defaultRate));
    }
}
