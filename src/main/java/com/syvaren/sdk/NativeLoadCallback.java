/*
 * Screens a loaded native ad list before the base LoadListener sees it. An empty list fails with
 * code 10011. A list that BiddingNativeAdLoader.filterAds empties fails with 10012. Otherwise the
 * filtered list goes to super.onLoaded.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public class NativeLoadCallback extends AdLoaderBase.LoadListener {

    /**
     * The loader argument is not stored; only the session info and callback reach the base class.
     */
    public NativeLoadCallback(BiddingNativeAdLoader loader, ReportSession info, ResultCallback2 callback) {
        super(info, callback);
    }

    @Override
    public void onLoaded(@NonNull Object object) {
        // Unchecked cast: the payload must be a List, or this throws ClassCastException.
        List<NativeAd> adList = (List) object;

        if (adList.isEmpty()) {
            onLoadFailed(10011, "\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
            return;
        }

        // Filtering uses the inherited request, and its result replaces adList, so only the
        // surviving ads are passed on.
        adList = BiddingNativeAdLoader.filterAds(request, adList);

        if (adList.isEmpty()) {
            onLoadFailed(10012, "\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
            return;
        }

        super.onLoaded(adList);
    }
}
