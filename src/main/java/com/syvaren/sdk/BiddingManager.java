/*
 * Key-value store that keeps every value in a concurrent in-memory map and mirrors put and remove
 * into a SharedPreferences editor when preferences is set. Reads come only from the map; the typed
 * getters return the default when a value is missing or of another type. Writes collect in one
 * editor opened lazily and held until apply. Of the writers, only putString can apply by itself.
 */
package com.syvaren.sdk;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "pij_cache" preferences with an in-memory copy: AdSdk.init loads every stored entry into
 * cache; bid infos kept with waitForBiddingResult live only in memory.
 */
public class BiddingManager {

    /**
     * Set from outside this class; while it is null, every write stays in memory only.
     */
    public SharedPreferences preferences;
    public final Map<String, Object> cache = new ConcurrentHashMap<>();
    public SharedPreferences.Editor editor;

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public Object get(String key) {
        // A null key gives null here because ConcurrentHashMap does not accept null keys.
        return key == null ? null : cache.get(key);
    }

    public Object getCache(String key) {
        return get(key);
    }

    public Object readObject(String key) {
        return get(key);
    }

    public String getString(String key, String def) {
        Object value = get(key);
        // A value of another type under the key, for example an Integer, gives def.
        return value instanceof String ? (String) value : def;
    }

    public String getConfig(String key, String def) {
        return getString(key, def);
    }

    public int getInt(String key, int def) {
        Object value = get(key);
        // Any Number converts, so a stored Float 2.7 reads as 2.
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String key, long def) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public float getFloat(String key, float def) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).floatValue() : def;
    }

    public float readFloat(String key) {
        return getFloat(key, 0f);
    }

    /**
     * Keeps value in memory under key, without writing it to the preferences.
     */
    public void waitForBiddingResult(String key, Object value, long time) {
        // ConcurrentHashMap rejects nulls, so a null key or value is skipped here.
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    public BiddingManager putString(String key, String value, long time, boolean apply) {
        // The map is updated first, so reads see the new value at once, before any apply.
        cache.put(key, value);
        if (editor() != null) {
            editor.putString(key, value);
        }
        // With apply false the change waits in the editor until some later apply.
        if (apply) {
            apply();
        }
        return this;
    }

    /**
     * This and the other typed puts never apply; their changes go out with the next apply.
     */
    public BiddingManager putInt(String key, int value) {
        cache.put(key, value);
        if (editor() != null) {
            editor.putInt(key, value);
        }
        return this;
    }

    public BiddingManager putLong(String key, long value) {
        cache.put(key, value);
        if (editor() != null) {
            editor.putLong(key, value);
        }
        return this;
    }

    public BiddingManager putFloat(String key, float value) {
        cache.put(key, value);
        if (editor() != null) {
            editor.putFloat(key, value);
        }
        return this;
    }

    public BiddingManager remove(String key) {
        cache.remove(key);
        if (editor() != null) {
            editor.remove(key);
        }
        return this;
    }

    /**
     * Writes the changes made since the last apply to the preferences.
     */
    public void apply() {
        // The editor is cleared before applying so the next write opens a new one; all changes
        // since the previous apply are committed together, asynchronously.
        SharedPreferences.Editor pending = editor;
        editor = null;
        if (pending != null) {
            pending.apply();
        }
    }

    private SharedPreferences.Editor editor() {
        // An editor is opened on the first write after an apply, and only when preferences exist.
        if (editor == null && preferences != null) {
            editor = preferences.edit();
        }
        return editor;
    }

    /**
     * The one shared instance, created when Holder is first used.
     */
    public static class Holder {
        public static final BiddingManager INSTANCE = new BiddingManager();
    }
}
