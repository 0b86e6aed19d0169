package json;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one Gson, and the conversions callers share.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** A mutable copy of the list; an empty one for null. */
    public static <T> List<T> toMutableList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
