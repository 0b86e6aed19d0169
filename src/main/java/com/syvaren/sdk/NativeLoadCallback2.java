/*
 * Checks a native ad load before passing it to the base listener. An empty list fails with 10011,
 * a list left empty by BiddingNativeAdLoader.filterAds fails with 10012, and only a non-empty
 * filtered list goes on.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public class NativeLoadCallback2 extends AdLoaderBase.LoadListener {
    public NativeLoadCallback2(AdRequest request, ReportSession adInfo, ResultCallback2 callback) {
        super(adInfo, callback);
    }

    @Override
    public void onLoaded(@NonNull Object orig) {
        List<NativeAd> adList = (List<NativeAd>) orig;
        if (adList.isEmpty()) {
            onLoadFailed(10011, "无广告返回，请稍后再试！");
        } else {
            List<NativeAd> adList2 = BiddingNativeAdLoader.filterAds(request, adList);
            if (adList2.isEmpty()) {
                onLoadFailed(10012, "无广告返回，请稍后再试！");
            } else {
                super.onLoaded(adList2);
            }
        }
    }
}
