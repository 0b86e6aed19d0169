package com.syvaren.sdk;

import java.util.Arrays;

/**
 * The SDK's string and log helpers: builders for keys and log prefixes, the callback log that
 * returns the callback name's hash for the adapters' switches, and the error report to a load
 * listener.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static int getIntWithSuffix(String prefix, int suffix, BiddingManager config, int def) {
        return config.getInt(prefix + suffix, def);
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Logs a network callback with its arguments and returns the callback name's hash code. */
    public static int logArgsAndHash(Object[] args, CharSequence prefix, String tag, String method) {
        SdkUtils.logIfDebug(android.util.Log.DEBUG, tag, prefix + Arrays.toString(args));
        return method.hashCode();
    }

    /** Logs the failure and hands it to the listener, if any, as the given code. */
    public static <T> void reportError(int code, Throwable e, OnLoadListener<T> listener) {
        SdkUtils.logError("SDK", "error " + code + " -> " + SdkUtils.stackTraceToString(e));
        if (listener != null) {
            listener.onLoadFailed(code, String.valueOf(e.getMessage()));
        }
    }
}
