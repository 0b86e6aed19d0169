package com.syvaren.sdk.client;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * The SDK's process-wide configuration, filled by {@link PijConfig} and the SDK's init. It is also
 * the default {@link PhoneStateProvider}: a host-supplied provider's non-empty answers win, and an
 * empty one falls back to this class's own lookup.
 */
@Keep
public class ConfigHelper extends PhoneStateProvider {

    /** The SDK's package, under which its per-network entry classes are looked up by name. */
    public static final String PKG = "com.syvaren.sdk";
    public static int V_CODE;
    public static String V_NAME = "";
    public static String CHANNEL = "";

    private static final ConfigHelper INSTANCE = new ConfigHelper();

    private PhoneStateProvider baseProvider;
    private String appName = "";
    private String token = "";
    private String bootMark = "";
    private String updateMark = "";
    private boolean debug;
    private boolean safeMode = true;
    private boolean supportMultiProcess;

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public void setBaseProvider(PhoneStateProvider provider) {
        this.baseProvider = provider == this ? null : provider;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName == null ? "" : appName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getBootMark() {
        return bootMark;
    }

    public void setBootMark(String bootMark) {
        this.bootMark = bootMark == null ? "" : bootMark;
    }

    public String getUpdateMark() {
        return updateMark;
    }

    public void setUpdateMark(String updateMark) {
        this.updateMark = updateMark == null ? "" : updateMark;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setSafeMode(boolean safeMode) {
        this.safeMode = safeMode;
    }

    public boolean supportMultiProcess() {
        return supportMultiProcess;
    }

    public void setSupportMultiProcess(boolean support) {
        this.supportMultiProcess = support;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @SuppressLint("PrivateApi")
    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public String getAndroidId() {
        String given = baseProvider == null ? "" : orEmpty(baseProvider.getAndroidId());
        if (!TextUtils.isEmpty(given)) {
            return given;
        }
        Context context = context();
        return context == null ? "" : orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public String getImei() {
        return baseProvider == null ? "" : orEmpty(baseProvider.getImei());
    }

    @Override
    public String getOaid() {
        return baseProvider == null ? "" : orEmpty(baseProvider.getOaid());
    }

    @Override
    public String getMacAddress() {
        return baseProvider == null ? "" : orEmpty(baseProvider.getMacAddress());
    }

    @Override
    public boolean canReadPhoneState() {
        return baseProvider == null || baseProvider.canReadPhoneState();
    }

    @Override
    public boolean canReadLocation() {
        return baseProvider == null || baseProvider.canReadLocation();
    }
}
