/*
 * Keeps two in-memory caches: lists of objects under a key (add, get, has, remove) and single
 * read-once objects under the key with "_Simple" appended (put, hasSimple, opt). Both share
 * mValidityMap, which stores an absolute expiry time in milliseconds per stored key. Expiry is
 * checked lazily by the readers through checkValidityAndRemove, not by a timer. The singleton
 * registers itself with ActivityTracker, so its destroy callback empties both stores, and the next
 * add or put rebuilds them.
 */
package com.syvaren.sdk.cache;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syvaren.sdk.ActivityTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class CacheHelper implements ActivityTracker.DestroyListener {
    /**
     * Created on the first add and reset to null by destroy, so readers treat null as an empty
     * cache.
     */
    public Map<String, List<Object>> mCacheData;
    public Map<String, Object> mCacheSimpleData;
    /**
     * Maps a list key, or a single-item key ending in "_Simple", to the current time plus the
     * validity; keys with no entry here never expire.
     */
    public final Map<String, Long> mValidityMap = new ConcurrentHashMap<>();

    public CacheHelper() {
        // Registering here makes ActivityTracker's destroy event clear this cache, replacing any
        // listener already stored in that field.
        ActivityTracker.getInstance().destroyListener = this;
    }
    public static class InstanceHolder {
        public static final CacheHelper INSTANCE = new CacheHelper();
    }
    public static CacheHelper getInstance() {
        return CacheHelper.InstanceHolder.INSTANCE;
    }
    // 列表数据缓存相关接口
    // 移除某个缓存数据
    public void remove(String key, Object data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mCacheData != null) {
            try {
                // Matches by substring, so key "ad" removes the object from the lists under both
                // "ad" and "splash_ad"; the lists themselves stay, even if they become empty.
                for (String keyItem : mCacheData.keySet()) {
                    if (!TextUtils.isEmpty(keyItem)
                            && keyItem.contains(key)) {
                        List<Object> list = mCacheData.get(keyItem);
                        if (list != null) {
                            list.remove(data);
                        }
                    }
                }
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Unlike the two-argument remove, this matches the key exactly and drops the list, the
        // single item and both expiry entries.
        if (mCacheData != null || mCacheSimpleData != null) {
            try {
                if (mCacheData != null) {
                    mCacheData.remove(key);
                }
                mValidityMap.remove(key);
                mValidityMap.remove(key + "_Simple");
                if (mCacheSimpleData != null) {
                    mCacheSimpleData.remove(key + "_Simple");
                }
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    public void add(String key, Object item) {
        add(key, item, 0);
    }

    public void add(String key, Object item, long validityMillionSec) {
        if (item == null) {
            return;
        }
        if (mCacheData == null) {
            mCacheData = new ConcurrentHashMap<>();
        }
        List<Object> list = mCacheData.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mCacheData.put(key, list);
        }
        // 添加缓存数据
        list.add(item);
        // 添加有效期，有效期>0才会进行有效期校验
        if (validityMillionSec > 0) {
            // Each timed add resets the expiry of the whole list: add("k", a, 5000) at time 1000
            // and add("k", b, 5000) at time 3000 leave expiry 8000 for both items, while an add
            // with validity 0 keeps the earlier expiry.
            mValidityMap.put(key, System.currentTimeMillis() + validityMillionSec);
        }
    }

    public List<Object> get(String key) {
        if (mCacheData == null) {
            return null;
        }
        // An expired list is dropped before the lookup and so comes back as null; a live list is
        // returned as the stored object, so changes made by the caller show up in the cache.
        checkValidityAndRemove(key);
        try {
            return mCacheData.get(key);
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    public boolean has(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (mCacheData != null) {
            checkValidityAndRemove(key);
            try {
                List<Object> list = mCacheData.get(key);
                // An empty list left behind by remove(key, data) counts as absent.
                return list != null && !list.isEmpty();
            } catch (Exception e) {
                // ignored
            }
        }
        return false;
    }
    // 单一数据的缓存接口，缓存后取出来就不存在了
    public void put(String key, Object item) {
        put(key, item, 0);
    }

    public void put(String key, Object item, long validityMillionSec) {
        if (item == null) {
            return;
        }
        if (mCacheSimpleData == null) {
            mCacheSimpleData = new ConcurrentHashMap<>();
        }
        // A second put with the same key overwrites the first item.
        String cacheKey = key + "_Simple";
        // 添加缓存数据
        mCacheSimpleData.put(cacheKey, item);
        // 添加有效期，有效期>0才会进行有效期校验
        if (validityMillionSec > 0) {
            mValidityMap.put(cacheKey, System.currentTimeMillis() + validityMillionSec);
        }
    }

    public boolean hasSimple(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (mCacheSimpleData != null) {
            // Expiry is checked with the plain key, because checkValidityAndRemove appends
            // "_Simple" itself.
            checkValidityAndRemove(key);
            try {
                String cacheKey = key + "_Simple";
                return mCacheSimpleData.containsKey(cacheKey);
            } catch (Exception e) {
                // ignored
            }
        }
        return false;
    }

    public <T> T opt(String key) {
        if (mCacheSimpleData == null) {
            return null;
        }
        checkValidityAndRemove(key);
        try {
            String cacheKey = key + "_Simple";
            // Removing instead of reading makes each item retrievable once; a second opt with the
            // same key returns null.
            return (T) mCacheSimpleData.remove(cacheKey);
        } catch (Exception e) {
            // ignored
        }
        return null;
    }
    // 有效期相关的校验并移除接口
    public void checkValidityAndRemove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mCacheData != null || mCacheSimpleData != null) {
            try {
                if (mCacheData != null) {
                    // Substring matching means checking "ad" also expires "ad_2" or "splash_ad"
                    // once they are past their time; an entry exactly at its expiry time is kept
                    // because the test is strictly greater. ConcurrentHashMap's key iterator
                    // tolerates these removals during the loop.
                    for (String keyItem : mCacheData.keySet()) {
                        if (!TextUtils.isEmpty(keyItem)
                                && keyItem.contains(key)
                                && mValidityMap.containsKey(keyItem)
                                && System.currentTimeMillis() > mValidityMap.get(keyItem)) {
                            mCacheData.remove(keyItem);
                            mValidityMap.remove(keyItem);
                        }
                    }
                }
                // Single items are checked for expiry whether or not the list store exists.
                String cacheKey = key + "_Simple";
                for (String keyItem : mCacheSimpleData.keySet()) {
                    if (!TextUtils.isEmpty(keyItem)
                            && keyItem.contains(cacheKey)
                            && mValidityMap.containsKey(keyItem)
                            && System.currentTimeMillis() > mValidityMap.get(keyItem)) {
                        mCacheSimpleData.remove(keyItem);
                        mValidityMap.remove(keyItem);
                    }
                }
            } catch (Throwable e) {
                // ignored
            }
        }
    }
    // 清理缓存，生命周期相关
    public void destroy() {
        // After the maps are set to null, every reader reports nothing until the next add or put
        // creates fresh maps.
        try {
            mValidityMap.clear();
            if (mCacheData != null) {
                mCacheData.clear();
                mCacheData = null;
            }
            if (mCacheSimpleData != null) {
                mCacheSimpleData.clear();
                mCacheSimpleData = null;
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public void onDestroyed() {
        destroy();
    }
}
