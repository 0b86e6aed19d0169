package event;

import java.util.Map;

/**
 * An event posted on the app's EventBus: a number saying what happened and an optional map of
 * values. Subscribers read the number as code, type or what; the map as data or params.
 */
public class MessageEvent {

    public final int code;
    public final int type;
    public final int what;
    public final Map<String, Object> data;
    public final Map<String, Object> params;

    public MessageEvent(int code) {
        this(code, null);
    }

    @SuppressWarnings("unchecked")
    public MessageEvent(int code, Map<String, ?> data) {
        this.code = code;
        this.type = code;
        this.what = code;
        this.data = (Map<String, Object>) data;
        this.params = (Map<String, Object>) data;
    }

    public static MessageEvent create(int code) {
        return new MessageEvent(code);
    }

    public static MessageEvent create(int code, Map<String, ?> data) {
        return new MessageEvent(code, data);
    }

    public static MessageEvent of(int code) {
        return new MessageEvent(code);
    }

    public static MessageEvent obtain(int code) {
        return new MessageEvent(code);
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
