package com.syvaren.sdk;

/**
 * Store of cached HTTP entries; the default keeps nothing.
 */
public interface InstanceHolder {
    InstanceHolder instance = new EmptyStore();

    AdCacheEntry find(String key);

    boolean store(String key, AdCacheEntry data);
}
