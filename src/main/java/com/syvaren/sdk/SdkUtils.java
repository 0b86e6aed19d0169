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

    /**
     * Looks the OAID up through the device maker's identifier service (ASUS, Lenovo/Motorola, else
     * Google's advertising id), each a supplier of this SDK found by name; where none is there or
     * supported, the callback hears the unsupported error.
     */
    public static void initOaid(android.content.Context context, ResultCallback3 callback) {
        String maker = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toUpperCase(java.util.Locale.ROOT);
        String supplier;
        if (maker.equals("ASUS")) {
            supplier = "com.syvaren.sdk.AsusDidProvider";
        } else if (maker.equals("LENOVO") || maker.equals("MOTOLORA") || maker.equals("MOTOROLA")) {
            supplier = "com.syvaren.sdk.ZuiDeviceIdSupplier";
        } else {
            supplier = "com.syvaren.sdk.GmsAdIdService";
        }
        SupportChecker checker;
        try {
            checker = (SupportChecker) Class.forName(supplier).getConstructor(android.content.Context.class).newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            checker = null;
        }
        if (checker == null || !checker.isSupported()) {
            checker = new UnsupportedLoader();
        }
        checker.setCallback(callback);
    }
}
