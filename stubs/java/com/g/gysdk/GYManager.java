package com.g.gysdk;

import android.content.Context;

/**
 * Stands in for the GY one-key login SDK's GYManager: init and the pre-login check. No carrier
 * pre-login runs on this host, so no pre-login result is valid and callers fall back to the phone
 * and code login.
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
}
