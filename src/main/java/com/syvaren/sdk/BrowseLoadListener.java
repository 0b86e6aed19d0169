/*
 * Turns an ad load result into text callbacks on a BrowseActivity.JsBridge. On success the loaded
 * object is cast to RewardAd, wired to the bridge for status changes, and shown at once.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.api.view.BrowseActivity;

public class BrowseLoadListener implements OnLoadListener {

    public final BrowseActivity.JsBridge browseListener;

    public BrowseLoadListener(BrowseActivity.JsBridge browseListener) {
        this.browseListener = browseListener;
    }

    @Override
    public void onLoadFailed(int code, String message) {
        browseListener.sendCallback("onAdFailed: "+code+" - "+message);
    }

    @Override
    public void onLoaded(@NonNull Object object) {
        // Any object other than a RewardAd makes this cast throw ClassCastException.
        RewardAd rewardAd = (RewardAd) object;
        browseListener.sendCallback("onAdLoaded");
        rewardAd.setOnStatusChangedListener(browseListener);
        rewardAd.show();
    }
}
