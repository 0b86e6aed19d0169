// Stand-in for the Mt ad SDK's self-rendered ad loader (com.lansara.sdk.client.MtNativeLoader): load
// answers as many placeholder ads as asked for.
package com.lansara.sdk.client;

import android.app.Activity;

import adstandin.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class MtNativeLoader {

    private boolean destroyed;
    private int downloadConfirmStatus;

    public MtNativeLoader(Activity activity) {
    }

    public void setDownloadConfirmStatus(int status) {
        this.downloadConfirmStatus = status;
    }

    public void load(String adId, int count, MtLoadListener listener) {
        Placeholder.post(() -> {
            if (destroyed) return;
            List<MtNativeInfo> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new MtNativeInfo(adId));
            }
            listener.adLoaded(ads);
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
