/*
 * Stores and reads app settings in one private SharedPreferences file, through the single instance
 * returned by getInstance. Each call looks the file up again through the context that
 * AppContextHolder holds, so that holder needs a context before the first read or write. Writes go
 * through apply(), which updates the in-memory values at once and saves them to disk in the
 * background. Objects are written as Gson JSON strings under their key and read back by parsing
 * into the requested class.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.context.AppContextHolder;

/**
 * The app's key-value store over one SharedPreferences file. getValue reads a string that may be
 * missing as null; objects are kept as their JSON.
 */
public class PrefsManager {

    private static final String FILE = "app_prefs";

    private static final PrefsManager INSTANCE = new PrefsManager();

    private final Gson gson = new Gson();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // A missing key gives null here but "" through getString(key), so only this method tells
        // an absent value from an empty one.
        return prefs().getString(key, null);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInteger(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // A missing key returns null without calling Gson; stored text that is not valid JSON
        // makes fromJson throw.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putObject(String key, Object value) {
        // A null value is written as a null string, which SharedPreferences treats as removing the
        // key, so getObject then returns null.
        prefs().edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
