/*
 * Checks a cached native-ad load result before passing it on. An empty list fails with 10011, a
 * list that BiddingNativeAdLoader.filterAds empties fails with 10012, and only a non-empty
 * filtered list reaches the parent onLoaded.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 用于处理广告加载结果回调
 */
public class NativeLoadCallback3 extends AdLoaderBase.LoadListener {

    public NativeLoadCallback3(CachedNativeAdLoader loader, ReportSession request, ResultCallback2 callback) {
        super(request, callback);
    }

    @Override
    public void onLoaded(@NonNull Object object) {
        List cachedAds = (List) object;
        if (cachedAds.isEmpty()) {
            onLoadFailed(10011, "无广告返回，请稍后再试！");
        } else {
            List<NativeAd> ads = BiddingNativeAdLoader.filterAds(this.request, cachedAds);
            if (ads.isEmpty()) {
                onLoadFailed(10012, "无广告返回，请稍后再试！");
            } else {
                super.onLoaded(ads);
            }
        }
    }
}
