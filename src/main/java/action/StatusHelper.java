package action;

import util.PrefsManager;

/**
 * The routes the app dispatches at start-up: for a logged-in user, the voice room's sign-in (the
 * voice component's call, chatCallType 3; 4 signs out), and one in-app route waiting for whoever
 * is using the app, read once and then forgotten.
 */
public final class StatusHelper {

    private static final String KEY_PENDING = "pending_route";

    private StatusHelper() {
    }

    public static String getStatusFor(String userId) {
        return voiceCall(3);
    }

    /** The voice component's call action (ChatCallRouter) of the given type, as a dispatchable route. */
    public static String voiceCall(int chatCallType) {
        return "{\"action_type\":\"call\",\"path\":\"/chat/login_call\",\"params\":{\"chatCallType\":" + chatCallType + "}}";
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
