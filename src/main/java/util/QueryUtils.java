package util;

import android.net.Uri;

import java.util.Map;

/** Joins a map into a URL query string: key=value pairs, encoded, separated by "&". */
public final class QueryUtils {

    private QueryUtils() {
    }

    public static String toQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return builder.toString();
    }
}
