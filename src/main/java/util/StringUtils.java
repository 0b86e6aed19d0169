package util;

import android.text.TextUtils;

/**
 * Small string checks, and the cleaning of a request URL before it is signed.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Digits only, as a book id is. Null or empty is not numeric.
     */
    public static boolean isNumeric(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return TextUtils.isDigitsOnly(text);
    }

    /**
     * Leading and trailing whitespace removed; null gives "".
     */
    public static CharSequence trim(CharSequence text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * The URL trimmed, with the doubled slashes that joining a host and a path can leave
     * collapsed into one (the scheme's "//" is kept).
     */
    public static String normalize(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        int schemeEnd = trimmed.indexOf("://");
        int pathStart = schemeEnd < 0 ? 0 : schemeEnd + 3;
        int queryStart = trimmed.indexOf('?', pathStart);
        if (queryStart < 0) {
            queryStart = trimmed.length();
        }
        String path = trimmed.substring(pathStart, queryStart);
        while (path.contains("//")) {
            path = path.replace("//", "/");
        }
        return trimmed.substring(0, pathStart) + path + trimmed.substring(queryStart);
    }

    /**
     * The part of a URL that a request's sign is computed from: its path and query, without the
     * scheme and host.
     */
    public static String getSignContent(String url) {
        if (url == null) {
            return "";
        }
        int schemeEnd = url.indexOf("://");
        int hostStart = schemeEnd < 0 ? 0 : schemeEnd + 3;
        int pathStart = url.indexOf('/', hostStart);
        if (pathStart < 0) {
            int queryStart = url.indexOf('?', hostStart);
            return queryStart < 0 ? "/" : "/" + url.substring(queryStart);
        }
        return url.substring(pathStart);
    }
}
