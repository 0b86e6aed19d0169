/*
 * Reads the application id, version name and version code from the generated BuildConfig class by
 * reflection. It falls back to an empty string or zero when a field is missing or has another
 * type. The first install time comes from the package manager. Build type, debug and logging
 * answers are fixed values that never consult BuildConfig.
 */
package app.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenvalor.read.BuildConfig;

import java.lang.reflect.Field;

import app.context.AppContextHolder;

public final class AppBuildInfo {

    public static String getApplicationId() {
        Object fieldValue = getBuildConfigField("APPLICATION_ID");
        if (fieldValue != null && fieldValue instanceof String) {
            return (String) fieldValue;
        }
        return "";
    }

    public static String getVersionName() {
        Object fieldValue = getBuildConfigField("VERSION_NAME");
        if (fieldValue != null && fieldValue instanceof String) {
            return (String) fieldValue;
        }
        return "";
    }

    public static int getVersionCode() {
        Object fieldValue = getBuildConfigField("VERSION_CODE");
        // Field.get boxes a primitive int field into an Integer, so this check matches an int
        // VERSION_CODE.
        if (fieldValue != null && fieldValue instanceof Integer) {
            return (int) fieldValue;
        }
        return 0;
    }

    public static String getBuildType() {
        return "release";
    }

    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isLogEnabled() {
        return false;
    }

    /**
     * Yields 0 when the context or package lookup throws; otherwise the platform's first install
     * time in milliseconds since the epoch.
     */
    public static Long getFirstInstallTime() {
        long installTime = 0;
        try {
            PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
            PackageInfo pi = pm.
                    getPackageInfo(AppContextHolder.getInstance().getContext().getPackageName(), 0);
            installTime = pi.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }

    public static Object getBuildConfigField(String fieldName) {
        try {
            Field field = BuildConfig.class.getDeclaredField(fieldName);
            // The argument is ignored for a static field; any lookup or access failure is printed
            // and yields null.
            return field.get(BuildConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
