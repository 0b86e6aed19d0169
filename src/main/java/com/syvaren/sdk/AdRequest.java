package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads one bidding native session for BiddingNativeAdLoader (no cache: a bid is always fresh).
 */
public class AdRequest extends AdLoaderBase<List<NativeAd>> {

    public AdRequest(BiddingNativeAdLoader loader) {
    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject params, @NonNull ReportSession session, ResultCallback2<ReportSession, List<NativeAd>> callback) {
        initFactory(factory.getActivity(), session);
        factory.loadNativeAds(params, new NativeLoadCallback2(this, session, callback));
    }
}
