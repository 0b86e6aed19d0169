// Stand-in for the Vivo ad SDK's entry point (com.vivo.mobilead.manager.VivoAdManager): keeps the
// media id it was started with.
package com.vivo.mobilead.manager;

import android.app.Application;

public final class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private String mediaId = "";

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
