package event;

/**
 * An event posted on the app's EventBus with a number and a flag, e.g. 9 with true after a
 * comment or rating was sent or deleted.
 */
public class EventMessage {

    public final int code;
    public final int type;
    public final boolean flag;

    public EventMessage(int code, boolean flag) {
        this.code = code;
        this.type = code;
        this.flag = flag;
    }

    public static EventMessage create(int code, boolean flag) {
        return new EventMessage(code, flag);
    }

    public static EventMessage of(int code, boolean flag) {
        return new EventMessage(code, flag);
    }
}
