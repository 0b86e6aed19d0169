package core.reader.app.theme;

import androidx.appcompat.app.AppCompatDelegate;

/** Switches the app between its day and night themes. */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static void setNightMode(boolean night) {
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
