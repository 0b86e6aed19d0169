/*
 * Initializes the OPPO ad SDK with the given app id, ConfigHelper's debug flag and an
 * InitResultLogger callback; f supplies the OPPO ad factory.
 */
package com.syvaren.sdk.o.o;

import android.content.Context;

import androidx.annotation.Keep;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.InitResultLogger;
import com.syvaren.sdk.OppoAdFactory;
import com.syvaren.sdk.client.ConfigHelper;

@Keep
public class a {
    public static final String TAG = "O";

    public static AdFactory f() {
        return new OppoAdFactory();
    }

    public static void i(Context context, String appId) {
        // A non-null context is replaced by its application context; a null one is passed to init
        // unchanged.
        if (null != context) {
            context = context.getApplicationContext();
        }

        InitParams params = new InitParams.Builder()
                .setDebug(ConfigHelper.getInstance().isDebug())
                .build();
        MobAdManager.getInstance().init(context, appId, params, new InitResultLogger());
    }
}
