/*
 * Connects the GDT ad SDK to the shared configuration. i initializes it for an app id and applies
 * the privacy and multi-process settings read from ConfigHelper. f supplies the matching ad
 * factory, b packs a placement id with the SDK's buyer id and SDK info into JSON, and v reports
 * the SDK version.
 */
package com.syvaren.sdk.g.o;

import android.content.Context;

import androidx.annotation.Keep;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.GdtAdFactory;
import com.syvaren.sdk.client.ConfigHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class a {
    public static final String TAG = "GDT";

    /**
     * Returns an object with t fixed at 1 and p set to the placement id. Any exception from put or
     * from the manager calls yields null instead.
     */
    public static JSONObject b(String placementId) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("t", 1);
            jo.put("p", placementId);
            jo.put("buyerId", GDTAdSdk.getGDTAdManger().getBuyerId(null));
            jo.put("sdkInfo", GDTAdSdk.getGDTAdManger().getSDKInfo(placementId));
            return jo;
        } catch (Exception ignore) {

        }
        return null;
    }

    public static AdFactory f() {
        return new GdtAdFactory();
    }

    public static void i(Context context, String appId) {
        if (context != null) {
            try {
                // Returns early when appId equals the value from that call, which also skips the
                // multi-process step below. If the check itself throws, the error is ignored and
                // initialization goes ahead.
                if (appId.equals(com.qq.e.comm.managers.a.b().a())) {
                    return;
                }
            } catch (Throwable ignore) {

            }
            GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
            // 不允许读取手机状态时，禁止 SDK 读取 mac 地址、android_id 和设备标识
            if (SDKStatus.getPluginVersion() > 1354) {
                Map<String, Boolean> agree = new HashMap<>();
                if (!ConfigHelper.getInstance().canReadPhoneState()) {
                    agree.put("mac_address", Boolean.FALSE);
                    agree.put("android_id", Boolean.FALSE);
                    agree.put("device_id", Boolean.FALSE);
                    GlobalSetting.setAgreeReadPrivacyInfo(agree);
                }
            }
        }
        // Runs even for a null context. The flag is only ever turned on, never off, and only when
        // it is not already set.
        if (ConfigHelper.getInstance().supportMultiProcess() && !MultiProcessFlag.isMultiProcess()) {
            MultiProcessFlag.setMultiProcess(true);
        }
    }

    public static String v() {
        return SDKStatus.getSDKVersion();
    }
}
