/*
 * Initializes the JD ad SDK only for a non-empty app id that differs from the one JADYunSdk
 * already reports, so repeated calls with the same id do nothing; f supplies the JD ad factory.
 */
package com.syvaren.sdk.j.o;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.JdAdFactory;
import com.syvaren.sdk.JdPrivacyController;
import com.syvaren.sdk.SdkUtils;
import com.syvaren.sdk.client.ConfigHelper;

@Keep
public class a {
    public static final String TAG = "JD";

    public static AdFactory f() {
        return new JdAdFactory();
    }

    public static void i(Context context, String appId) {
        if (!TextUtils.isEmpty(appId) && !appId.equals(JADYunSdk.getAppId())) {
            try {
                Application application;
                // JADYunSdk.init takes an Application, so a plain context is swapped for its
                // application context. Any throwable here, including a failed cast or a null
                // context, is logged rather than thrown.
                if (context instanceof Application) {
                    application = (Application) context;
                } else {
                    application = (Application) context.getApplicationContext();
                }
                // Logcat output follows ConfigHelper's debug flag, and privacy decisions go
                // through JdPrivacyController.
                JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                        /* 配置AppId */
                        .setAppId(appId)
                        /* 是否在logcat中输出log */
                        .setEnableLog(ConfigHelper.getInstance().isDebug())
                        /* 配置隐私策略控制 */
                        .setPrivateController(new JdPrivacyController())
                        .build();
                JADYunSdk.init(application, config);
            } catch (Throwable e) {
                SdkUtils.logError(TAG, "init -> Please use application initialization");
            }
        }
    }
}
