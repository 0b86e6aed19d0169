package com.g.gysdk;

import android.content.Context;

/**
 * Stands in for the GY one-key login SDK's GYManager: init, the pre-login check and its carrier
 * auth page. No carrier pre-login runs on this host, so no pre-login result is valid, the auth page
 * never shows and callers fall back to the phone and code login.
 */
public final class GYManager {

    private static final GYManager INSTANCE = new GYManager();

    private Context context;

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isPreLoginResultValid() {
        return false;
    }

    private com.g.gysdk.cta.AuthPageListener authPageListener;
    private final java.util.Map<String, com.cmic.sso.sdk.AuthRegisterViewConfig> registerViews = new java.util.HashMap<>();

    public void setAuthPageListener(com.g.gysdk.cta.AuthPageListener listener) {
        this.authPageListener = listener;
    }

    public void addRegisterViewConfig(String name, com.cmic.sso.sdk.AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    /** The auth page needs a valid pre-login, which this host never has: the login fails at once. */
    public void eAccountLogin(com.g.gysdk.cta.ELoginThemeConfig config, GyCallBack callback) {
        callback.onFailed(new GYResponse(null, "{\"errorCode\":-1,\"msg\":\"no pre-login\"}"));
    }

    /** No auth page is shown, so its privacy box is never ticked. */
    public boolean isPrivacyChecked() {
        return false;
    }

    public void finishAuthActivity() {
        registerViews.clear();
    }

    public void cancelELogin() {
        authPageListener = null;
    }
}
