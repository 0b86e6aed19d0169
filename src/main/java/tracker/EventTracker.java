package tracker;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event reporting: events and their parameters are written to
 * the log and sent nowhere. Parameters are gathered with the builder that params() (also
 * newParams, builder, newBuilder, newEvent, getInstance) returns.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static Params params() {
        return new Params();
    }

    public static Params newParams() {
        return new Params();
    }

    public static Params builder() {
        return new Params();
    }

    public static Params newBuilder() {
        return new Params();
    }

    public static Params newEvent() {
        return new Params();
    }

    public static Params getInstance() {
        return new Params();
    }

    public static void track(Context context, String eventId, Map<String, ?> params) {
        Log.d(TAG, eventId + " " + params);
    }

    public static void track(Context context, String eventId) {
        track(context, eventId, (Map<String, ?>) null);
    }

    public static void trackEvent(Context context, String eventId, Map<String, ?> params) {
        track(context, eventId, params);
    }

    /** An event with its parameters in another form (written as JSON). */
    public static void trackEvent(Context context, String eventId, Object params) {
        Log.d(TAG, eventId + " " + params);
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        track(context, eventId, params);
    }

    /** An event with its parameters already written as JSON. */
    public static void track(Context context, String eventId, String json) {
        onEvent(context, eventId, json);
    }

    /** An event with no context or parameters. */
    public static void onEvent(String eventId) {
        track(null, eventId, (Map<String, ?>) null);
    }

    /** An event with one label value instead of parameters. */
    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void report(Context context, String eventId, Map<String, ?> params) {
        track(context, eventId, params);
    }

    public static void reportActivity(Context context, String eventId, Map<String, ?> params) {
        track(context, eventId, params);
    }

    public static void trackApp(Context context, String eventId, Map<String, ?> params) {
        track(context, eventId, params);
    }

    public static void logEventWithParams(Context context, String eventId, Map<String, ?> params) {
        track(context, eventId, params);
    }

    public static void logEvent(Context context, String eventId) {
        track(context, eventId, (Map<String, ?>) null);
    }

    /** A click on the "all books" entry of a home module. */
    public static void trackAllBookClick(Context context, String refererPageName, String moduleName) {
        Log.d(TAG, "all books " + refererPageName + " " + moduleName);
    }

    public static void setState(Context context, int state) {
        Log.d(TAG, "state " + state);
    }

    public static void setSource(Context context, int source, Object openType) {
        Log.d(TAG, "source " + source + " " + openType);
    }

    public static void setOpenSource(Context context, int source, Object openType) {
        setSource(context, source, openType);
    }

    /** The parameters of one event. */
    public static final class Params {

        private final Map<String, Object> map = new HashMap<>();

        public Params put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Params param(String key, Object value) {
            return put(key, value);
        }

        public Params addParam(String key, Object value) {
            return put(key, value);
        }

        public Map<String, Object> build() {
            return map;
        }
    }
}
