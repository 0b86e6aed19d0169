/*
 * Switches the Kuaishou SDK between app ids, un-initializing before each switch. i moves to a new
 * id and remembers the previous one in sAppId, r moves back to that remembered id, and init does
 * the full init and start. Example: with the SDK on "A", i(ctx, "B") stores "A" and starts "B"; a
 * later r sees that "B" differs from "A" and restarts with "A".
 */
package com.syvaren.sdk.k.o;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.KsAdFactory;
import com.syvaren.sdk.KsCustomControllerAdapter;
import com.syvaren.sdk.client.ConfigHelper;

@Keep
public class a {
    public static final String TAG = "KS";
    /**
     * Empty until i performs a switch, so r does nothing before then.
     */
    public static String sAppId = "";

    public static AdFactory f() {
        return new KsAdFactory();
    }

    public static void i(Context context, String appId) {
        String curAppId = KsAdSDK.getAppId();
        // Make sure that it is not initialized repeatedly
        if (!TextUtils.isEmpty(appId) && !appId.equals(curAppId)) {
            sAppId = curAppId;
            KsAdSDK.unInit();
            init(context, appId);
        }
    }

    public static void init(Context context, String token) {
        // The token is used as the app id. A null context or an empty token skips init without
        // error.
        if (context != null && !TextUtils.isEmpty(token)) {
            SdkConfig config = new SdkConfig.Builder()
                    .appId(token)
                    .appName(ConfigHelper.getInstance().getAppName())
                    .showNotification(true)
                    .customController(new KsCustomControllerAdapter())
                    .build();
            KsAdSDK.init(context.getApplicationContext(), config);
            KsAdSDK.start();
        }
    }

    public static void r(Context context) {
        String curAppId = KsAdSDK.getAppId();
        if (!TextUtils.isEmpty(sAppId) && !sAppId.equals(curAppId)) {
            KsAdSDK.unInit();
            init(context, sAppId);
        }
    }

    public static String v() {
        return KsAdSDK.getSDKVersion();
    }
}
