package com.syvaren.sdk.cache;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A cached ad: the slot it came from, its price and priority, the ad itself and a tag the caller
 * keeps with it. Expiry is kept by {@link CacheHelper}.
 */
@Keep
public class CacheAd<T> {
    public final String key;
    public final double price;
    public final int priority;
    public final T ad;
    public Object tag;

    public CacheAd(String key, double price, int priority, T ad) {
        this.key = key;
        this.price = price;
        this.priority = priority;
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The highest-priced entry of a cached list; when none has a positive price, the first one.
     * Null for an empty list or one holding anything else.
     */
    public static CacheAd pickBest(List<Object> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        CacheAd first = null;
        CacheAd best = null;
        double price = 0;
        try {
            for (Object i : items) {
                if (i == null) {
                    continue;
                }
                CacheAd it = (CacheAd) i;
                if (price <= it.price) {
                    price = it.price;
                    best = it;
                }
                if (first == null) {
                    first = it;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return price == 0 ? first : best;
    }
}
