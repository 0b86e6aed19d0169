package push;

/**
 * Stands in for the push SDK's hand-over of a notification that opened the app: the payload
 * (the push message JSON) waits here until the home screen handles and clears it. The stand-in
 * SDK delivers no pushes, so nothing is pending unless a receiver sets it.
 */
public final class PushMessageHelper {

    private static final PushMessageHelper INSTANCE = new PushMessageHelper();

    private volatile String pending;

    public static PushMessageHelper getInstance() {
        return INSTANCE;
    }

    public String getPendingPush() {
        return pending;
    }

    public void setPendingPush(String message) {
        pending = message;
    }

    /** Replaces the pending message, null clearing it. */
    public void clearPending(String message) {
        pending = message;
    }
}
