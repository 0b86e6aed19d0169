/*
 * Collects build, network and identity values for the device. Build values come straight from
 * Build and the build-config flavor, and isWifi reads the connectivity service through the
 * app-wide context. Each id getter returns the stored copy first and asks the system only when
 * that copy is empty. Only non-empty answers are stored, so an id that could not be read is asked
 * for again on the next call.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.config.AppBuildInfo;
import app.context.AppContextHolder;
import app.user.UserSession;

/**
 * Device values sent with requests: system build values, the network type, and the device ids.
 * An id read once is kept in UserSession's prefs, so later calls return the same value.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the same value as getModel.
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * The channel the app was built for (the build flavor).
     */
    public static String getChannelName() {
        Object flavor = AppBuildInfo.getBuildConfigField("FLAVOR");
        // A missing field, or one that is not a string, gives an empty string.
        return flavor instanceof String ? (String) flavor : "";
    }

    /**
     * Whether the active network is Wi-Fi.
     */
    public static boolean isWifi() {
        Context context = AppContextHolder.getInstance().getContext();
        // A missing context, service or active network answers false rather than failing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A connected mobile or other network also gives false; only a connected network of Wi-Fi
        // type counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The device's id: the IMEI where the system hands it out, else the Android id.
     */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // An empty IMEI, which getImei returns when it can't read one, falls through to the
        // Android id.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return getAndroidId(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = UserSession.getInstance().getAndroidId();
        // A stored id wins. With nothing stored and no context, the stored value is returned as it
        // is and may be empty or null.
        if (!TextUtils.isEmpty(androidId) || context == null) {
            return androidId;
        }
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only a non-empty id is stored, so a failed read is tried again next time; null becomes
        // an empty string for the caller.
        if (!TextUtils.isEmpty(androidId)) {
            UserSession.getInstance().setAndroidId(androidId);
        }
        return androidId == null ? "" : androidId;
    }

    /**
     * Empty when the system refuses it (no permission, or Android 10 and later).
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        String imei = UserSession.getInstance().getImei();
        if (!TextUtils.isEmpty(imei) || context == null) {
            return imei;
        }
        // Reading the device id can throw, for instance without the phone-state permission; any
        // exception counts as no IMEI.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        UserSession.getInstance().setImei(imei);
        return imei;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        String mac = UserSession.getInstance().getMac();
        if (!TextUtils.isEmpty(mac) || context == null) {
            return mac;
        }
        try {
            // Uses the application context for the Wi-Fi service. The rest follows getImei: the
            // stored value comes first, exceptions and empty answers give an empty string, and
            // only a real value is stored.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            mac = null;
        }
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        UserSession.getInstance().setMac(mac);
        return mac;
    }
}
