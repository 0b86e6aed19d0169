package com.syvaren.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's shared helpers: logging, reflective calls by class name, tracking-link reports, the
 * AES encoding of bidding tokens and prices, and a few device and view lookups.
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

    public static Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }

    /** The content parent of the activity in front, or null when none is known. */
    public static ViewGroup findContentParent() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static boolean isWifiEnabled(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The screen's width in px. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Puts wrapper where view stood in its parent (same index and layout params) and view inside
     * wrapper, filling it. A view without a parent just goes into wrapper.
     */
    public static void moveViewInto(android.view.ViewGroup wrapper, android.view.View view) {
        if (wrapper == null || view == null) {
            return;
        }
        android.view.ViewParent parent = view.getParent();
        if (parent instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) parent;
            int index = group.indexOfChild(view);
            android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
            group.removeView(view);
            group.addView(wrapper, index, params);
        }
        wrapper.addView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
    }

    /** Undoes moveViewInto: view goes back where wrapper stands, and wrapper leaves the tree. */
    public static void replaceView(android.view.ViewGroup wrapper, android.view.View view) {
        if (wrapper == null || view == null) {
            return;
        }
        android.view.ViewParent parent = wrapper.getParent();
        if (view.getParent() == wrapper) {
            wrapper.removeView(view);
        }
        if (parent instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) parent;
            int index = group.indexOfChild(wrapper);
            android.view.ViewGroup.LayoutParams params = wrapper.getLayoutParams();
            group.removeView(wrapper);
            if (view.getParent() == null) {
                group.addView(view, index, params);
            }
        }
    }

    /** A cache file name for a URL: the MD5 of the URL plus the given extension. */
    public static String getUrlFileName(String url, String ext) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return name.append(ext).toString();
        } catch (Throwable e) {
            return url.hashCode() + ext;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Starts the app's launcher activity in a new task; false when it has none or fails. */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) return false;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Sends a GET to each non-empty tracking link through the SDK's HTTP access. */
    public static void reportList(List<String> urls) {
        if (urls == null) return;
        AdSettings2 http = AdManager.Holder.INSTANCE.adSettings;
        if (http == null) return;
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) http.get(url, null);
        }
    }

    /**
     * AES of a bidding token or price: AES/ECB/PKCS5Padding under the UTF-8 key bytes padded with
     * zeros or cut to 16, as URL-safe Base64. Returns "" when encoding fails.
     */
    public static String encryptAes(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Throwable e) {
            logError("SdkUtils", "encryptAes -> " + e);
            return "";
        }
    }

    /** The inverse of encryptAes; null when the text is not a token made under the key. */
    public static String decryptAes(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            logError("SdkUtils", "decryptAes -> " + e);
            return null;
        }
    }

    private static HttpConfig httpConfig;

    /** The HTTP settings AdSdk.init sets, or the defaults before that. */
    public static HttpConfig getConfig() {
        if (httpConfig == null) {
            httpConfig = new HttpConfig.Builder(null).build();
        }
        return httpConfig;
    }

    public static void setConfig(HttpConfig config) {
        httpConfig = config;
    }

    public static AdRequest2.Builder buildPostRequest(String url) {
        return new AdRequest2.Builder(Url.builder(url).build(), HttpMethod.POST, null);
    }

    public static void writeText(java.io.OutputStream out, CharSequence text, java.nio.charset.Charset charset) throws java.io.IOException {
        if (text != null) {
            out.write(text.toString().getBytes(charset));
            out.flush();
        }
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static byte[] readAllBytes(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        copyStream(in, out);
        return out.toByteArray();
    }

    public static void copyStream(java.io.InputStream in, java.io.OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** The kernel's boot id, or "" where it cannot be read. */
    public static String getBootId() {
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream("/proc/sys/kernel/random/boot_id");
            return new String(readAllBytes(in), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /** The last-modified time of the app's data directory in milliseconds, or "". */
    public static String getDataDirTimestamp() {
        try {
            return String.valueOf(new java.io.File(getApplication().getApplicationInfo().dataDir).lastModified());
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec aesKey(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
