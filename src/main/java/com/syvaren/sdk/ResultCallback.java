/*
 * Forwards one load result to a BatchLoader. Success stores the ad under its info key in loadedAds
 * and notifies with code 0 and an empty message; failure notifies with the given code and message.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

public class ResultCallback implements ResultCallback2 {
    public final BatchLoader target;

    public ResultCallback(BatchLoader target) {
        this.target = target;
    }

    @Override
    public void onSuccess(@NonNull Object adInfo, @NonNull Object ad) {
        this.target.loadedAds.put(adInfo, ad);
        BatchLoader.notifyResult(this.target, 0, "");
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        BatchLoader.notifyResult(this.target, errorCode, errorMsg);
    }
}
