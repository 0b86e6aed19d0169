// Stand-in for the Oppo (HeyTap) ad SDK's entry point (com.heytap.msp.mobad.api.MobAdManager): init
// keeps the app id and answers success, or failure without a context or an app id.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

public final class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId = "";

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        if (context == null || TextUtils.isEmpty(appId)) {
            if (listener != null) listener.onFailed("context or appId is empty");
            return;
        }
        this.appId = appId;
        if (listener != null) listener.onSuccess();
    }
}
