/*
 * Loads a banner ad. When a callback is given and the cache holds an ad under the session's cache
 * key, that ad is returned right away; otherwise the factory is initialised and asked to load a
 * fresh banner.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import org.json.JSONObject;

public class CachedBannerLoader extends AdLoaderBase<BannerAd> {
    public CachedBannerLoader(BannerAdLoader2 loader) {
    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject params,
                                @NonNull ReportSession session, ResultCallback2<ReportSession, BannerAd> callback) {

        // Any error while reading the cache is swallowed, including a cached entry that fails the
        // BannerAd cast, so control falls through to a normal factory load.
        try {
            // 通过缓存提速
            BannerAd ad = (BannerAd) CacheHelper.InstanceHolder.INSTANCE.opt(session.getCacheKey());

            if (ad != null && callback != null) {
                callback.onSuccess(session, ad);
                return;
            }
        } catch (Throwable ignored) {
        }

        // Otherwise load a new ad.
        initFactory(factory.getActivity(), session);
        factory.loadBannerAd(params, new LoadListener<>(session, callback));
    }
}
