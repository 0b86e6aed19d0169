/*
 * A stateless singleton that looks up the named private preferences file through
 * AppContextHolder's context on every call, then reads, writes or removes one string key. Writes
 * use apply, so they are asynchronous. A missing key reads as null.
 */
package core.reader.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

/** Strings kept in named preference files (the file name first, then the key). */
public final class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(String file) {
        // Looked up on every call, so AppContextHolder must already hold a context.
        return AppContextHolder.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public String getString(String file, String key) {
        return prefs(file).getString(key, null);
    }

    public void remove(String file, String key) {
        prefs(file).edit().remove(key).apply();
    }
}
