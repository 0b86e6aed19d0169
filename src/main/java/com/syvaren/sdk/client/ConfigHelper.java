/*
 * Singleton that gathers app and device details for the ad SDKs: app name, token, device
 * identifiers, MAC address, OAID, location and permission flags. Each identifier getter first uses
 * a value set by the app, then asks the optional PhoneStateProvider in p, then reads the device
 * itself, and caches the result in its field. "-1" records a device read that found nothing, so
 * the read is not repeated, and the getters turn it into "". The class extends PhoneStateProvider,
 * so it can be passed wherever a provider is expected.
 */
package com.syvaren.sdk.client;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.syvaren.sdk.ResultCallback3;
import com.syvaren.sdk.SdkUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class ConfigHelper extends PhoneStateProvider {
    public static final String TAG = "PIJ-Config";
    public String t = "";
    /**
     * Empty until setAppName or the first getAppName call fills it from the app's label.
     */
    public String n = "";
    public String aid;
    public String ie;
    public String is;
    public String oi;
    /**
     * Written by the background lookup in getMacAddress and read by callers on other threads;
     * volatile makes that write visible to them.
     */
    public volatile String mac;
    public String cid;
    public double lon;
    public double lat;
    public PhoneStateProvider p;
    public final Context mContext;
    /**
     * Allows device reads of the Android ID, IMEI and IMSI, and the Wi-Fi MAC path below API 23;
     * canReadPhoneState ignores it once p is set.
     */
    public boolean crp = true;
    public boolean crl = true;
    public boolean d = false;
    public boolean s = false;
    public boolean m = true;
    /**
     * Counts down once per finished background MAC lookup; new lookups start only while it is
     * above zero.
     */
    public final AtomicInteger c = new AtomicInteger(5);
    public String bm = "";
    public String um = "";
    public static String CHANNEL = "";
    public static int V_CODE = 2256;
    public static String V_NAME = "2.2.5-6";
    public static String PKG = "com.syvaren.sdk";

    /**
     * INSTANCE is built when getInstance first touches this holder, and the constructor captures
     * the Application at that moment.
     */
    public static class ConfigHelperHolder {
        @SuppressLint("StaticFieldLeak")
        public static final ConfigHelper INSTANCE = new ConfigHelper();
    }

    public static ConfigHelper getInstance() {
        return ConfigHelperHolder.INSTANCE;
    }

    private ConfigHelper() {
        // getAppContext may return null; the device readers that take a context then return "",
        // and getAppName's failure is swallowed.
        mContext = getAppContext();
    }

    public void setAppName(String appName) {
        this.n = appName;
    }

    public static String getSDKPackageName() {
        return "com.syvaren.sdk";
    }

    @SuppressLint({"PrivateApi"})
    public static Context getAppContext() {
        // Tries the framework's hidden ActivityThread.currentApplication first and falls back to
        // AppGlobals.getInitialApplication, both through reflection; each failure is printed and
        // skipped, giving null when both fail.
        Application app = null;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app != null) {
            return app;
        }

        try {
            app = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app != null) {
            return app;
        }
        return null;
    }

    public String getAppName() {
        // A label given as a string resource is read through getResources, otherwise loadLabel is
        // used; the result is cached in n, and a failure leaves n empty so the next call tries
        // again.
        if (TextUtils.isEmpty(n)) {
            try {
                String pkgName = mContext.getPackageName();
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(pkgName, 0);
                int apiLabelRedId = pi.applicationInfo.labelRes;
                n = apiLabelRedId != 0 ? mContext.getResources().getString(apiLabelRedId)
                        : pi.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
            } catch (Throwable ignore) {
                // ignore
            }
        }
        return n;
    }

    public String getToken() {
        return t;
    }

    public void setToken(String token) {
        this.t = token;
    }

    public void setAndroidId(String androidId) {
        this.aid = androidId;
    }

    public void setImei(String imei) {
        this.ie = imei;
    }

    public void setImsi(String imsi) {
        this.is = imsi;
    }

    public void setOaid(String oaid) {
        this.oi = oaid;
    }

    public void setMacAddress(String macAddress) {
        this.mac = macAddress;
    }

    public void setCustomId(String customId) {
        this.cid = customId;
    }

    public void setLongitude(double lon) {
        this.lon = lon;
    }

    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public void setCanReadPhoneState(boolean allow) {
        this.crp = allow;
    }

    public void setCanReadLocation(boolean allow) {
        this.crl = allow;
    }

    @Override
    public double getLongitude() {
        // Longitude, latitude and the custom id always come from p when it is set, overwriting
        // values passed to the setters.
        if (p != null) {
            lon = p.getLongitude();
        }
        return lon;
    }

    @Override
    public double getLatitude() {
        if (p != null) {
            lat = p.getLatitude();
        }
        return lat;
    }

    @Override
    public String getAndroidId() {
        // Example: with aid null, p null and crp true, a device read that returns null stores
        // "-1", and this call and every later one return "" without reading again.
        if (TextUtils.isEmpty(aid) && p != null) {
            aid = p.getAndroidId();
        }
        if (crp && TextUtils.isEmpty(aid)) {
            aid = getPhoneAndroidId(mContext);
            if (TextUtils.isEmpty(aid)) {
                aid = "-1";
            }
        }
        // Also hides a "-1" that came from the app or from p.
        if ("-1".equals(aid) || TextUtils.isEmpty(aid)) {
            return "";
        }
        return aid;
    }

    @Override
    public String getImei() {
        if (TextUtils.isEmpty(ie) && p != null) {
            ie = p.getImei();
        }
        if (crp && TextUtils.isEmpty(ie)) {
            ie = getPhoneImei(mContext);
            if (TextUtils.isEmpty(ie)) {
                ie = "-1";
            }
            // The warning is logged only below API 29, because getPhoneImei never reads the device
            // from API 29 on.
            if (Build.VERSION.SDK_INT < 29) {
                SdkUtils.logIfDebug(Log.WARN, TAG, "IMEI为空，可能会影响广告填充，从而影响广告收益，如可获取，建议传值！");
            }
        }
        if ("-1".equals(ie) || TextUtils.isEmpty(ie)) {
            return "";
        }
        return ie;
    }

    @Override
    public String getImsi() {
        // Same order as getAndroidId, with TelephonyManager's subscriber id as the device source.
        if (TextUtils.isEmpty(is) && p != null) {
            is = p.getImsi();
        }
        if (crp && TextUtils.isEmpty(is)) {
            is = getPhoneImsi(mContext);
            if (TextUtils.isEmpty(is)) {
                is = "-1";
            }
        }
        if ("-1".equals(is) || TextUtils.isEmpty(is)) {
            return "";
        }
        return is;
    }

    @Override
    public String getOaid() {
        if (TextUtils.isEmpty(oi) && p != null) {
            oi = p.getOaid();
        }
        // Not gated by crp, and no "-1" is stored, so every call that finds oi empty asks
        // SdkUtils.initOaid again.
        if (TextUtils.isEmpty(oi)) {
            oi = getPhoneOaid();
            if (TextUtils.isEmpty(oi)) {
                SdkUtils.logIfDebug(Log.WARN, TAG, "oaid为空，可能会影响广告填充，从而影响广告收益，建议传值！");
            }
        }
        // 返回一个空字符串，而不是更糟糕的null
        return oi == null ? "" : oi;
    }

    @SuppressLint({"HardwareIds"})
    public String getPhoneAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // 获取PhoneAndroid ID
        try {
            // A null result or an exception both end up stored as "-1" by getAndroidId.
            return Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Throwable ignore) {
            // ignore
        }
        return "";
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getPhoneImei(Context context) {
        // From API 29 on this returns "" without touching TelephonyManager; API 26 to 28 use
        // getImei, older versions getDeviceId, and any exception, such as a missing permission,
        // gives "".
        if (context == null || Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getImei();
            } else {
                return tm.getDeviceId();
            }
        } catch (Throwable ignore) {
            // ignore
        }
        return "";
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getPhoneImsi(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Throwable ignore) {
            // ignore
        }
        return "";
    }

    public String getPhoneOaid() {
        if (TextUtils.isEmpty(oi)) {
            try {
                // The callback sets oi; the value returned below includes it only if onSuccessful
                // ran before initOaid returned, otherwise the caller gets the still-empty value.
                // Errors are dropped.
                SdkUtils.initOaid(mContext, new ResultCallback3() {
                    @Override
                    public void onSuccessful(String obj) {
                        oi = obj;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            } catch (Throwable e) {
                // ignore
            }
        }
        return oi;
    }

    @SuppressLint({"HardwareIds"})
    public String getPhoneMac(Context context) {
        if (context == null) {
            return "";
        }
        // Below API 23 the Wi-Fi manager is used (only while crp is true), API 23 reads a sysfs
        // file, and API 24 and up enumerate network interfaces.
        if (Build.VERSION.SDK_INT < 23) {
            return crp ? getMacDefault(context) : "";
        }
        if (Build.VERSION.SDK_INT < 24) {
            return getMacSerial();
        }

        return getMacFromHardware();
    }

    /**
     * Android  6.0 之前（不包括6.0）
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacDefault(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    mac = info.getMacAddress();
                    if (!TextUtils.isEmpty(mac)) {
                        // Upper-cased with a fixed English locale so the result does not depend on
                        // the device language.
                        mac = mac.toUpperCase(Locale.ENGLISH);
                    }
                }
            }
        } catch (Throwable ignore) {
            // ignore
        }
        return mac;
    }

    /**
     * android 6.0（包括） - android 7.0（不包括）
     */
    public static String getMacSerial() {
        String macSerial = "";
        try {
            FileInputStream stream = new FileInputStream("/sys/class/net/wlan0/address");
            InputStreamReader reader = new InputStreamReader(stream);
            // try-with-resources closes the reader chain, and with it the stream, even when
            // readLine throws; only the first line is returned, or null if the file is empty.
            try (BufferedReader br = new BufferedReader(reader)) {
                macSerial = br.readLine();
            }
        } catch (Throwable ignore) {
            // ignore
        }
        return macSerial;
    }

    /**
     * android 7.0（包括）以上
     */
    public static String getMacFromHardware() {
        String mac = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 counts, compared case-insensitively; if there is
                // none, the method returns "".
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder sb = new StringBuilder();
                    for (byte b : macBytes) {
                        // Formatter prints a byte as its unsigned value, so each byte gives two
                        // upper-case hex digits and a colon: bytes 0x0A, 0xBC give "0A:BC:", which
                        // the trailing-colon cut turns into "0A:BC".
                        sb.append(String.format("%02X:", b));
                    }

                    if (!TextUtils.isEmpty(sb)) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            }
        } catch (Throwable ignore) {
            // ignore
        }
        return mac;
    }

    @Override
    public String getMacAddress() {
        if (TextUtils.isEmpty(mac) && p != null) {
            mac = p.getMacAddress();
        }
        if (TextUtils.isEmpty(mac) && c.get() > 0) {
            // The lookup runs on a new single-thread executor, and shutdown lets it finish before
            // the thread ends. This call does not wait, so the first call usually returns "" and a
            // later call sees the address or the "-1" marker. Calls made before a lookup finishes
            // each start another one while c is above zero.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String found = getPhoneMac(mContext);
                            c.decrementAndGet();
                            // "-1" stops further lookups because mac is no longer empty;
                            // setMacAddress can still replace it.
                            mac = TextUtils.isEmpty(found) ? "-1" : found;
                        }
                    });
            executor.shutdown();
        }
        if ("-1".equals(mac) || TextUtils.isEmpty(mac)) {
            return "";
        }
        return mac;
    }

    @Override
    public String getCustomId() {
        if (p != null) {
            cid = p.getCustomId();
        }
        return cid;
    }

    @Override
    public boolean canReadPhoneState() {
        // Once p is set, its answers replace crp and crl entirely, and the two setters no longer
        // change these results.
        if (p != null) {
            return p.canReadPhoneState();
        }
        return crp;
    }

    @Override
    public boolean canReadLocation() {
        if (p != null) {
            return p.canReadLocation();
        }
        return crl;
    }

    public void registerOAIDGatherCallback(final OAIDGatherCallback callback) {
        if (callback == null) {
            return;
        }
        // A cached oi is delivered at once on the calling thread. Otherwise the callback gets
        // initOaid's result, or "" on error, and a success also fills oi for the getters.
        if (TextUtils.isEmpty(oi)) {
            SdkUtils.initOaid(mContext, new ResultCallback3() {
                @Override
                public void onSuccessful(String obj) {
                    oi = obj;
                    callback.onResult(obj);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onResult("");
                }
            });
        } else {
            callback.onResult(oi);
        }
    }

    public void setBaseProvider(PhoneStateProvider baseProvider) {
        this.p = baseProvider;
    }

    public void setDebug(boolean debugMode) {
        this.d = debugMode;
    }

    public boolean isDebug() {
        return d;
    }

    public void setSupportMultiProcess(boolean needed) {
        this.s = needed;
    }

    public boolean supportMultiProcess() {
        return s;
    }

    public void setSafeMode(boolean safeMode) {
        this.m = safeMode;
    }

    public boolean isSafeMode() {
        return m;
    }

    public void setBootMark(String bootMark) {
        this.bm = bootMark;
    }

    public String getBootMark() {
        return bm;
    }

    public void setUpdateMark(String updateMark) {
        this.um = updateMark;
    }

    public String getUpdateMark() {
        return um;
    }
}
