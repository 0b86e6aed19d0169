package com.syvaren.sdk;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

/**
 * The SDK's shared helpers: logging and reflective calls by class name.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs only when the tag is loggable at debug level. */
    public static void logIfDebug(int priority, String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.println(priority, tag, msg);
        }
    }

    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** Calls a no-argument method of the named class (static when obj is null); null on failure. */
    public static Object invokeNoArgMethod(String className, Object obj, String method) {
        return invokeMethodWithArgs(className, obj, method, new Class[0]);
    }

    public static Object invokeMethodWithArgs(String className, Object obj, String method, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(obj, args);
        } catch (Throwable e) {
            logError("SdkUtils", method + " -> " + e);
        }
        return null;
    }
}
