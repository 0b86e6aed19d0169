package event;

/**
 * An event posted on the app's EventBus when a follow or a like changed: a number saying what
 * changed and the user it concerns.
 */
public class NotifyEvent {

    public final int code;
    public final int type;
    public long userId;

    public NotifyEvent(int code) {
        this.code = code;
        this.type = code;
    }

    public static NotifyEvent create(int code) {
        return new NotifyEvent(code);
    }
}
