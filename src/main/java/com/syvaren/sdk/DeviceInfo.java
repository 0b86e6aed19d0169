/*
 * Gathers device, app, screen and network attributes into a flat JSON object for requests. One
 * shared instance from getInstance keeps each gathered value in a field, and toJson fills only
 * fields still at their empty or zero default, so most values are worked out on the first call and
 * reused after that. Raw identifiers come from ConfigHelper on every call and are sent both as
 * read and as MD5 hex from md5. Screen metrics and the network class from getNetworkType are read
 * fresh each time. A static initializer stores boot and data-directory marks in ConfigHelper when
 * the class loads.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.syvaren.sdk.client.ConfigHelper;

import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfo {
    static {
        // These marks are set once, when the class is first loaded and before any instance exists.
        // toJson later reads them back from ConfigHelper as "bm" and "um".
        ConfigHelper.getInstance().setBootMark(SdkUtils.getBootId());
        ConfigHelper.getInstance().setUpdateMark(SdkUtils.getDataDirTimestamp());
    }

    /**
     * In toJson an empty string or a zero means "not yet gathered". A value that really is empty
     * or zero is therefore looked up again on every call.
     */
    public String hashedImei, hashedImsi, hashedOaid, hashedAndroidId, hashedMacAddress, deviceId, userAgent,
            deviceName, countryCode, languageCode, packageName, versionName, gvVersion, bvVersion, tvVersion,
            kvVersion, installedApps;
    public int operatorType, networkType, timeZoneOffset, versionCode, hwidVersionCode, alipayInstalled,
            wechatInstalled, qqInstalled;
    /**
     * bootTime is in epoch seconds, and totalMemory and totalStorage are in bytes.
     */
    public long bootTime, totalMemory, totalStorage;

    {
        hashedImei = "";
        hashedImsi = "";
        hashedOaid = "";
        hashedAndroidId = "";
        hashedMacAddress = "";
        deviceId = "";
        userAgent = "";
        operatorType = 0;
        networkType = 0;
        bootTime = 0;
        deviceName = "";
        countryCode = "";
        languageCode = "";
        timeZoneOffset = 0;
        totalMemory = 0;
        totalStorage = 0;
        packageName = "";
        versionName = "";
        versionCode = 0;
        hwidVersionCode = 0;
        gvVersion = "";
        bvVersion = "";
        tvVersion = "";
        kvVersion = "";
        // An install flag below 1 is checked again on every toJson call. A missing app is looked
        // up each time, while a found one stays cached at 1.
        alipayInstalled = 0;//默认不安装的值是0
        wechatInstalled = 0;//默认不安装的值是0
        qqInstalled = 0;//默认不安装的值是0
        installedApps = "";
    }

    public JSONObject toJson(Context context) {
        Resources resources;
        DisplayMetrics displayMetrics;
        int width, height, density, orientation;
        String imei, imsi, oaid, androidId, macAddress, adConfig, isPackageInstalled;
        ConfigHelper holder;
        holder = ConfigHelper.getInstance();
        // The given context is reduced to its application context. With null, the code tries
        // SdkUtils.getApplication() and then the top tracked activity, and the context may still
        // end up null. In that case the deviceId derivation and the installedApps read are
        // skipped, and the other lookups fail inside their try blocks and keep their defaults.
        if (null != context)
            context = context.getApplicationContext();
        else {
            context = SdkUtils.getApplication();
            if (null == context) {
                Activity sTopActivity;
                sTopActivity = ActivityTracker.getInstance().getTopActivity();
                if (null != sTopActivity)
                    context = sTopActivity.getApplicationContext();
            }
        }
        imei = holder.getImei();
        // Each hash is worked out only once. When hashedImei already holds a value it is kept even
        // if ConfigHelper later returns a different IMEI, while the raw value sent as "ie" is read
        // fresh on every call.
        if (TextUtils.isEmpty(hashedImei)) {
            if (TextUtils.isEmpty(imei))
                hashedImei = "";
            else
                hashedImei = md5(imei);
        }
        imsi = holder.getImsi();
        if (TextUtils.isEmpty(hashedImsi)) {
            if (TextUtils.isEmpty(imsi))
                hashedImsi = "";
            else
                hashedImsi = md5(imsi);
        }
        oaid = holder.getOaid();
        if (TextUtils.isEmpty(hashedOaid)) {
            if (TextUtils.isEmpty(oaid))
                hashedOaid = "";
            else
                hashedOaid = md5(oaid);
        }
        androidId = holder.getAndroidId();
        if (TextUtils.isEmpty(hashedAndroidId)) {
            if (TextUtils.isEmpty(androidId))
                hashedAndroidId = "";
            else
                hashedAndroidId = md5(androidId);
        }
        macAddress = holder.getMacAddress();
        if (TextUtils.isEmpty(hashedMacAddress)) {
            if (TextUtils.isEmpty(macAddress))
                hashedMacAddress = "";
            else
                hashedMacAddress = md5(macAddress);
        }
        // The device id is chosen in order: the cached field, then the stored "DEVICE_ID" string
        // (with ConfigHelper's custom id as the default), then an MD5 of install data, and then a
        // random UUID if the package lookup throws. A derived value is written back with putString
        // so later runs read it first. Without a context nothing is derived, and the empty value
        // read is what gets stored.
        if (TextUtils.isEmpty(deviceId)) {
            adConfig = BiddingManager.Holder.INSTANCE.getString("DEVICE_ID", holder.getCustomId());
            if (TextUtils.isEmpty(deviceId = adConfig)) {
                if (null != context) {
                    try {
                        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        // The first-install time is concatenated with the package name before
                        // hashing. For example, 1500 and "a.b" hash the string "1500a.b", so the
                        // same install always gives the same id.
                        deviceId = md5(pi.firstInstallTime + pi.packageName);
                    } catch (Throwable e) {
                        deviceId = UUID.randomUUID().toString();
                    }
                }
                BiddingManager.Holder.INSTANCE.putString("DEVICE_ID", deviceId, 0, true);
            }
        }
        // The WebView default user agent is used on API 17 and above. If that throws or is empty,
        // or on older releases, the http.agent system property is used instead, with every
        // character outside printable ASCII (0x20 to 0x7E) escaped.
        if (TextUtils.isEmpty(userAgent)) {
            String ua;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    ua = WebSettings.getDefaultUserAgent(context);
                } catch (Exception e) {
                    ua = "";
                }
            } else
                ua = "";
            if (TextUtils.isEmpty(ua)) {
                String http_agent;
                StringBuilder sb;
                int i, len;
                http_agent = System.getProperty("http.agent");
                sb = new StringBuilder();
                len = http_agent.length();
                for (i = 0; i < len; ++i) {
                    char c = http_agent.charAt(i);
                    if ((c > 0x1f) && (c < 0x7f))
                        sb.append(c);
                    else
                        sb.append(String.format("\\u%04x", (int) c));
                }
                ua = sb.toString();
            }
            userAgent = ua;
        }
        // operatorType is worked out only while it is zero and the phone-state check passes.
        // Listed subscriber-ID prefixes map to 1, 2 or 3 (for example "46001..." gives 3), any
        // other non-null ID gives 99, and null gives 0, which leaves it open for another try on
        // the next call.
        if (0 == operatorType && ConfigHelper.getInstance().canReadPhoneState()) {
            String subscriberId;
            if (ConfigHelper.getInstance().canReadPhoneState()) {
                try {
                    subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                } catch (Throwable e) {
                    subscriberId = "";
                }
            } else
                subscriberId = "";
            operatorType = null != subscriberId ?
                    (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") ||
                            subscriberId.startsWith("46007") || subscriberId.startsWith("46004") ? 1 :
                            subscriberId.startsWith("46001") || subscriberId.startsWith("46006") ||
                                    subscriberId.startsWith("46009") ? 3 :
                                    subscriberId.startsWith("46003") || subscriberId.startsWith("46005") ||
                                            subscriberId.startsWith("46011") ? 2 : 99)
                    : 0;
        }
        if (0 == bootTime)
            bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000;
        if (TextUtils.isEmpty(deviceName))
            deviceName = md5(Build.DEVICE);
        if (TextUtils.isEmpty(countryCode))
            countryCode = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(languageCode))
            languageCode = Locale.getDefault().getLanguage();
        if (0 == timeZoneOffset)
            timeZoneOffset = TimeZone.getDefault().getRawOffset() / 1000;
        // Both totals are gathered again while either one is zero, and only on API 18 and above.
        // Storage is set before memory is read, so a failed meminfo read leaves storage filled and
        // memory at zero.
        if (0 == totalMemory || 0 == totalStorage) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    totalStorage = new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
                    RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                    // Every non-digit is stripped from the first line of /proc/meminfo, and the
                    // number left is taken as kB. For example, "MemTotal: 3891200 kB" gives
                    // 3891200 × 1024 = 3,984,588,800 bytes.
                    Pattern p = Pattern.compile("[^0-9]");
                    Matcher m = p.matcher(reader.readLine());
                    totalMemory = Integer.parseInt(m.replaceAll("").trim()) * 1024L;
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        // The host app's package name, version name and version code are read together. A host
        // whose versionCode is 0 is read again on every call.
        if (0 == versionCode) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName = pi.packageName;
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            } catch (Throwable ignored) {
            }
        }
        if (0 == hwidVersionCode) {
            try {
                // This reads the versionCode of a fixed package. If that package is absent the
                // lookup throws, the value stays 0, and the lookup is repeated on every call.
                hwidVersionCode = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0).versionCode;
            } catch (Throwable ignored) {
            }
        }
        if (TextUtils.isEmpty(gvVersion)) {
            // Each of the four version strings comes from invoking the no-argument method "v",
            // with a null target, on a class named under ConfigHelper.PKG. A null or non-String
            // result gives "", which is tried again on the next call.
            Object result = SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".g.o.a", null, "v");
            gvVersion = result instanceof String ? (String) result : "";
        }
        if (TextUtils.isEmpty(bvVersion)) {
            Object result = SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".bq.o.a", null, "v");
            bvVersion = result instanceof String ? (String) result : "";
        }
        if (TextUtils.isEmpty(tvVersion)) {
            Object result = SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".t.o.a", null, "v");
            tvVersion = result instanceof String ? (String) result : "";
        }
        if (TextUtils.isEmpty(kvVersion)) {
            Object result = SdkUtils.invokeNoArgMethod(ConfigHelper.PKG + ".k.o.a", null, "v");
            kvVersion = result instanceof String ? (String) result : "";
        }
        if (alipayInstalled < 1) {
            // The boolean is turned into "1" or "0" and then parsed back, so the field only ever
            // holds 1 or 0.
            isPackageInstalled = isPackageInstalled(context, "com.eg.android.AlipayGphone") ? "1" : "0";
            alipayInstalled = Integer.parseInt(isPackageInstalled);
        }
        if (wechatInstalled < 1) {
            isPackageInstalled = isPackageInstalled(context, "com.tencent.mm") ? "1" : "0";
            wechatInstalled = Integer.parseInt(isPackageInstalled);
        }
        if (qqInstalled < 1) {
            isPackageInstalled = isPackageInstalled(context, "com.tencent.mobileqq") ? "1" : "0";
            qqInstalled = Integer.parseInt(isPackageInstalled);
        }
        if (TextUtils.isEmpty(installedApps)) {
            if (null != context) {
                // The installed-apps string is not gathered here. It is read from the stored
                // "I_pkgS" value, and only when a context was resolved.
                installedApps = BiddingManager.Holder.INSTANCE.getString("I_pkgS", "");
            }
        }
        // The screen size, density and orientation come from system resources rather than from the
        // resolved context, and they are read fresh on every call.
        resources = Resources.getSystem();
        displayMetrics = resources.getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        density = displayMetrics.densityDpi;
        orientation = resources.getConfiguration().orientation;
        JSONObject deviceInfo = new JSONObject();
        // All the puts share one try block. If one throws, the keys after it are missing and the
        // partly filled object is still returned.
        try {
            deviceInfo.put("ie", imei);         //imei（明文）
            deviceInfo.put("is", imsi);             //imsi（明文）
            deviceInfo.put("oi", oaid);             //oaid（明文）
            deviceInfo.put("aid", androidId);        //安卓id（明文）
            deviceInfo.put("ma", macAddress);        //wifi的MAC地址（明文）
            deviceInfo.put("if", "");
            deviceInfo.put("gi", deviceId);
            deviceInfo.put("ie5", hashedImei);      //imei（MD5值）
            deviceInfo.put("is5", hashedImsi);      //imsi（MD5值）
            deviceInfo.put("oi5", hashedOaid);      //oaid（MD5值）
            deviceInfo.put("aid5", hashedAndroidId); //安卓id（MD5值）
            deviceInfo.put("ma5", hashedMacAddress);//wifi的MAC地址（MD5值）
            deviceInfo.put("la", holder.getLatitude());         //纬度
            deviceInfo.put("ln", holder.getLongitude());        //经度
            deviceInfo.put("bm", holder.getBootMark());         //启动标记
            deviceInfo.put("um", holder.getUpdateMark());       //更新标记
            deviceInfo.put("ua", userAgent);         //user agent
            deviceInfo.put("cnl", ConfigHelper.CHANNEL);        //渠道
            deviceInfo.put("pn", packageName);
            deviceInfo.put("vc", versionCode);
            deviceInfo.put("vn", versionName);
            deviceInfo.put("hmvc", hwidVersionCode);
            deviceInfo.put("ppn", "2.2.5-6");
            deviceInfo.put("pvc", 2256);
            deviceInfo.put("gv", gvVersion);
            deviceInfo.put("bv", bvVersion);
            deviceInfo.put("tv", tvVersion);
            deviceInfo.put("kv", kvVersion);
            deviceInfo.put("ita", alipayInstalled);   //支付宝app是否安装
            deviceInfo.put("itw", wechatInstalled);   //微信app是否安装
            deviceInfo.put("itq", qqInstalled);   //手机qq app是否安装
            deviceInfo.put("it", installedApps);
            deviceInfo.put("o", 1);
            deviceInfo.put("dt", 1);
            deviceInfo.put("ov",
                    Build.VERSION.SDK_INT + "");   //操作系统版本
            deviceInfo.put("w", width);             //屏幕宽
            deviceInfo.put("h", height);            //屏幕高
            deviceInfo.put("pp", density);    //屏幕像素点密度（单位：像素每英寸）
            // "dp" joins width and height with an uppercase X, for example 1080X2340.
            deviceInfo.put("dp", width + "X" +
                    height);
            deviceInfo.put("so", orientation);    //屏幕方向
            deviceInfo.put("bd", Build.BRAND);      //手机品牌
            deviceInfo.put("man", Build.MANUFACTURER);    //手机生产厂商
            deviceInfo.put("mod", Build.MODEL);   //手机型号
            deviceInfo.put("ci", "");
            deviceInfo.put("co", operatorType);
            // getNetworkType sets networkType to the Wi-Fi link speed as a side effect, so it has
            // to run before "ls" is put on the next line. Swapping these two lines would send the
            // previous call's speed.
            deviceInfo.put("ns", getNetworkType(context));
            deviceInfo.put("ls", networkType);
            deviceInfo.put("dst", bootTime);    //开机秒级时间戳
            deviceInfo.put("dnm", deviceName);     //设备名
            deviceInfo.put("ct", countryCode);           //ISO 3166 country code
            deviceInfo.put("lg", languageCode);       //ISO 639 language code
            deviceInfo.put("tz", timeZoneOffset);    //时区偏移
            deviceInfo.put("pmb", totalMemory);//物理内存大小 字节单位bytes
            deviceInfo.put("hsb", totalStorage);//硬盘大小 字节单位bytes
        } catch (Throwable ignored) {
        }
        return deviceInfo;
    }

    /**
     * getNetworkType returns 100 for Wi-Fi and 2, 3 or 4 for groups of mobile subtypes. It returns
     * 0 when there is no connectivity service, no active or available network, another network
     * type, an unmatched subtype, or any exception. On Wi-Fi it stores the link speed in Mbps in
     * networkType, and on mobile it resets networkType to 0.
     */
    public int getNetworkType(Context context) {
        int netType;
        netType = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return netType;
            }
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = 100;
                    WifiManager mWifiMgr = (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info1 = mWifiMgr.getConnectionInfo();
                    networkType = info1.getLinkSpeed();
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkType = 0;
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case 16:
                            netType = 2;
                            break;

                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case 15: /* TelephonyManager.NETWORK_TYPE_HSPAP */
                        case 17:
                            netType = 3;
                            break;
                        case 13: //Api11，LTE
                        case 18:
                            //IWLAN
                            netType = 4;
                            break;
                        default:
                            // Subtypes not listed above fall back to the subtype name: three names
                            // give 3 and any other name gives 0. A null name throws, and the outer
                            // catch returns the 0 already set.
                            String subtypeName = info.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("WCDMA")
                                    || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                netType = 3;
                            } else {
                                netType = 0;
                            }
                            break;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return netType;
    }


    /**
     * Returns the MD5 of the string's bytes in the platform default charset as lowercase hex. It
     * left-pads to 32 characters because BigInteger drops leading zeros: a digest starting with
     * byte 0x0a prints 31 characters and gets one "0" added. A null input, or any other failure,
     * returns "".
     */
    public final String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            BigInteger bigInt = new BigInteger(1, md5.digest(string.getBytes()));
            StringBuilder hexText = new StringBuilder(bigInt.toString(16));
            while (hexText.length() < 32) {
                hexText.insert(0, "0");
            }
            return hexText.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 检测手机是否安装了某个移动端app
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled;
        isInstalled = false;
        try {
            // Any throwable, whether the not-found exception or one caused by a null context,
            // gives false. The GET_UNINSTALLED_PACKAGES flag also counts packages that were
            // removed but whose data was kept.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            isInstalled = true;
        } catch (Throwable e) {
        }
        return isInstalled;
    }

    /**
     * Lazy-holder idiom: INSTANCE is created the first time DeviceInfoHolder is touched, which
     * happens through getInstance, and class initialization ensures only one instance is ever
     * built. The private constructor prevents other instances.
     */
    public static class DeviceInfoHolder {
        public static final DeviceInfo INSTANCE;

        static {
            INSTANCE = new DeviceInfo();
        }
    }

    public static DeviceInfo getInstance() {
        return DeviceInfoHolder.INSTANCE;
    }

    private DeviceInfo() {
    }
}
