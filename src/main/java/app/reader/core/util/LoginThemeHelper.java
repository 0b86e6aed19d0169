package app.reader.core.util;

import android.content.Context;

import com.g.gysdk.cta.ELoginThemeConfig;

/** The theme of the one-key login's carrier auth page. */
public final class LoginThemeHelper {

    private LoginThemeHelper() {
    }

    public static ELoginThemeConfig createThemeConfig(Context context) {
        return new ELoginThemeConfig();
    }
}
