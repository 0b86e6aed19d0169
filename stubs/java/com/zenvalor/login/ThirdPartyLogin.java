package com.zenvalor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the third-party (WeChat) sign-in SDK. No WeChat app runs on this host: the
 * platform counts as installed and signs the user in to its test account, whose openId is
 * {@link #TEST_OPEN_ID} (a test may sign in as another account with {@link #setTestOpenId}).
 * The result comes back on the main thread, as the platform's callback would.
 */
public final class ThirdPartyLogin {

    public static final String TEST_OPEN_ID = "wx-test-account-1";

    private static String testOpenId = TEST_OPEN_ID;

    private ThirdPartyLogin() {
    }

    /** Test-only: the account the next sign-in answers with. */
    public static void setTestOpenId(String openId) {
        testOpenId = openId;
    }

    public static boolean isInstalled(Context context, Platform platform) {
        return true;
    }

    public static void login(Activity activity, Platform platform, ThirdPartyCallback.Listener listener) {
        listener.onLoginStart(platform);
        String openId = testOpenId;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onLoginSuccess(platform, new ThirdPartyCallback.Result(openId)));
    }

    /** The platform's answer arrives through the activity result; this stand-in answers directly. */
    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
