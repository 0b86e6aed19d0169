/*
 * Loads a banner placement either from a bid token or through AdLoader2's own load. A token is
 * decrypted into a JSON whose type 1 loads one platform's banner at once and whose type 9 requests
 * a strategy list with the ad token. When a strategy's session list reaches onLoaded, a
 * WaterfallLoader runs it with the price limit. The sessions are loaded serially through the cache
 * when the discount rate is zero, otherwise by priority groups with fresh loads.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import logging.AdLogger;

import org.json.JSONObject;

/**
 * 横幅广告加载器: loads a banner slot's strategy, serially with the cache, or by priority groups
 * with fresh loads (BannerAdLoader) where the strategy asks for mixed loading.
 */
public class BannerAdLoader2 extends AdLoader2 {

    public BannerAdLoader2(JSONObject config, OnLoadListener<BannerAd> listener) {
        super(config, listener, "5");
    }

    /**
     * The banner that is shown; it reports its statuses to the caller's listener.
     */
    public BannerAd selectBestAd(ReportSession session, BannerAd ad) {
        // Only a listener that also implements OnStatusChangedListener hears the banner's status
        // changes; the ad itself is returned unchanged.
        if (listener instanceof OnStatusChangedListener) {
            ad.setOnStatusChangedListener((OnStatusChangedListener) listener);
        }
        return ad;
    }

    @Override
    public void load() {
        try {
            // As the other strategy loaders: a bid token names a session kept by BiddingLoader.
            if (!TextUtils.isEmpty(token)) {
                // The key is built from the placement id; the JSON supplies p (the last part of
                // the session key), t (the load type) and adToken.
                JSONObject json = new JSONObject(SdkUtils.decryptAes(token, "Pij_" + posId));
                // The session is read from the in-memory map only, so it must have been kept there
                // earlier in this process.
                ReportSession session = (ReportSession) BiddingManager.Holder.INSTANCE.get("B_INFO_" + posId + "_" + json.optString("p"));
                int type = json.optInt("t");
                String adToken = json.optString("adToken");
                JSONObject params = AdLoaderBase.buildParams(session);
                AdLoaderBase.LoadListener base = new AdLoaderBase.LoadListener<>(session, new AbstractAdCallback(this, listener));
                // Type 1 loads straight from the session's platform factory with the ad token in
                // the params, and returns without the strategy request.
                if (type == 1) {
                    AdFactory factory = getFactory(session.getPlatform());
                    initFactory(factory.getActivity(), session);
                    params.put("token", adToken);
                    factory.loadBannerAd(params, base);
                    return;
                } else if (type == 9) {
                    requestStrategy(adToken, new AdListCallback(this, base, params));
                    return;
                }
            }
        } catch (Exception ignore) {
        }
        // Reached with no token, with a type other than 1 or 9, or after anything in the block
        // threw, such as a failed decrypt or bad JSON.
        super.load();
    }

    @Override
    public void onLoaded(@NonNull Object result) {
        // The result must be a List of ReportSession; anything else fails this unchecked cast.
        List<ReportSession> sessions = (List<ReportSession>) result;
        applyStrategy(sessions);
        WaterfallLoader waterfallLoader = new WaterfallLoader<>(sessions, getPriceLimit());
        BannerLoadListener callback = new BannerLoadListener(this, listener);
        // A rate of 0 picks serial loading through CachedBannerLoader; any other rate uses
        // priority groups with a BiddingHelper and fresh BannerAdLoader loads.
        if (getDiscountRate() == 0) {
            AdLogger.log("串行加载==> size: " + sessions.size());
            waterfallLoader.load(new CachedBannerLoader(this), callback);
        } else {
            AdLogger.log("串并行混合加载==> size: " + sessions.size());
            waterfallLoader.loadPrioritized(new BiddingHelper(), new BannerAdLoader(this), callback);
        }
    }
}
