/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served from Maven Central:
 * a share is recorded (platform and text) instead of being handed to another app, and the
 * listener hears that it started and succeeded. A test reads what was shared from shared().
 */
package com.umeng.socialize;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private static final List<String> SHARED = Collections.synchronizedList(new ArrayList<>());

    /** Every share so far, as "PLATFORM text". */
    public static List<String> shared() {
        return SHARED;
    }

    private SHARE_MEDIA platform;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** A web page: what is recorded is its address. */
    public ShareAction withMedia(com.umeng.socialize.media.UMWeb web) {
        this.text = web.toUrl();
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        SHARED.add(platform + " " + text);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
