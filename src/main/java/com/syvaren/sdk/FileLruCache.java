/*
 * Keeps an LRU map from string keys to files, with each file's size counted in whole megabytes.
 * When a file leaves the cache it is deleted from disk, and the DiskCache is then asked to flush
 * its state.
 */
package com.syvaren.sdk;

import android.util.LruCache;

import java.io.File;

public class FileLruCache extends LruCache<String, File> {
    public final DiskCache callback;

    public FileLruCache(DiskCache callback, int maxSize) {
        super(maxSize);
        this.callback = callback;
    }

    @Override
    public int sizeOf(String key, File value) {
        int result;
        result = super.sizeOf(key, value);
        try {
            // The size is rounded up to whole MB: a 1-byte file counts 1, a 1,048,577-byte file
            // counts 2, and an empty or missing file counts 0. If length() throws, the default
            // size from super is kept.
            result = (int) ((value.length() + 1024L * 1024L - 1L) / (1024L * 1024L));
        } catch (Throwable ignored) {
        }
        return result;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        try {
            // The file is deleted on eviction, or when a put replaces the key with a different
            // file; replacing it with the same file keeps it. flushToDisk runs only after a delete
            // succeeds.
            if (evicted || !oldValue.equals(newValue))
                if (oldValue.delete())
                    callback.flushToDisk();
        } catch (Throwable ignored) {
        }
    }
}
