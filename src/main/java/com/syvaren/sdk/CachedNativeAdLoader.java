/*
 * Loads native ads for a session. When the shared cache holds a non-empty list under the session's
 * cache key, it answers from the cache at once; otherwise it initialises the factory and requests
 * ads through it.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import java.util.List;

import org.json.JSONObject;

public class CachedNativeAdLoader extends AdLoaderBase<List<NativeAd>> {
    public CachedNativeAdLoader(BiddingNativeAdLoader loader) {
    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject params, @NonNull ReportSession session, ResultCallback2<ReportSession, List<NativeAd>> callback) {
        try {
            // The cached value is cast to a List; a value of another type, or any error in the
            // lookup, is swallowed below and treated as a miss.
            List<NativeAd> cachedItem = (List<NativeAd>) CacheHelper.InstanceHolder.INSTANCE.opt(session.getCacheKey());

            // A null callback also skips the cache path, so the factory load still runs.
            if (cachedItem != null && !cachedItem.isEmpty() && callback != null) {
                callback.onSuccess(session, cachedItem);
                return;
            }
        } catch (Throwable ignored) {
            // no-op
        }

        // Cache miss: load fresh ads from the factory
        initFactory(factory.getActivity(), session);
        factory.loadNativeAds(params, new NativeLoadCallback3(this, session, callback));
    }
}
