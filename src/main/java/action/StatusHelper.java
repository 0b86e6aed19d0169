package action;

import util.PrefsManager;

/**
 * In-app routes waiting to be opened at start-up: one kept for a user (opened once that user is
 * logged in) and one for whoever is using the app. Each is read once and then forgotten.
 */
public final class StatusHelper {

    private static final String KEY_PENDING = "pending_route";

    private StatusHelper() {
    }

    public static String getStatusFor(String userId) {
        return take(KEY_PENDING + "_" + userId);
    }

    public static String getCurrentStatus() {
        return take(KEY_PENDING);
    }

    private static String take(String key) {
        String route = PrefsManager.getInstance().getString(key);
        PrefsManager.getInstance().remove(key);
        return route;
    }
}
