// Stand-in for the Baidu ad SDK's self-rendered ad loader (com.baidu.mobads.sdk.api.BaiduNativeManager):
// loadFeedAd answers one placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstandin.Placeholder;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    private final String posId;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String posId) {
        this.posId = posId;
    }

    public void setAppSid(String appSid) {
    }

    public void setBidFloor(int price) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        // Always one ad here, never onNoAd or onNativeFail as from the SDK; parameters are
        // ignored.
        Placeholder.post(() -> listener.onNativeLoad(Collections.singletonList(new NativeResponse(posId))));
    }
}
