/*
 * InstanceHolder that caches nothing: find always returns null, and store reports true without
 * keeping the entry.
 */
package com.syvaren.sdk;

public class EmptyStore implements InstanceHolder {

    public AdCacheEntry find(String key) {
        return null;
    }

    public boolean store(String key, AdCacheEntry data) {
        return true;
    }

}
