/*
 * A process-wide holder of the "read_setting" preferences file. init must run once before
 * getInstance, which returns null until then. When a key is absent, getters fall back to the
 * DEFAULT theme's colours, size 18, page mode 0, automatic brightness and level 128. Setters write
 * asynchronously with apply.
 */
package core.reader.app.reader;

import android.content.Context;
import android.content.SharedPreferences;

/** The reader's settings, kept in preferences: colours, text size, page mode, brightness, night mode. */
public final class ReadSettingManager {

    private static ReadSettingManager instance;

    private final SharedPreferences prefs;

    private ReadSettingManager(Context context) {
        // Uses the application context, so the singleton keeps no activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("read_setting", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Later init calls are ignored and the first instance is kept.
        if (instance == null) {
            instance = new ReadSettingManager(context);
        }
    }

    public static ReadSettingManager getInstance() {
        return instance;
    }

    public int getPageBackground() {
        return prefs.getInt("page_background", ReadTheme.DEFAULT.getPageBackground());
    }

    public void setPageBackground(int color) {
        prefs.edit().putInt("page_background", color).apply();
    }

    public int getTextColor() {
        return prefs.getInt("text_color", ReadTheme.DEFAULT.getTextColor());
    }

    public void setTextColor(int color) {
        prefs.edit().putInt("text_color", color).apply();
    }

    /** Text size in sp. */
    public int getTextSize() {
        return prefs.getInt("text_size", 18);
    }

    public void setTextSize(int size) {
        prefs.edit().putInt("text_size", size).apply();
    }

    public int getPageMode() {
        return prefs.getInt("page_mode", 0);
    }

    public boolean isBrightnessAuto() {
        return prefs.getBoolean("brightness_auto", true);
    }

    public int getBrightness() {
        return prefs.getInt("brightness", 128);
    }

    public void setNightMode(boolean night) {
        prefs.edit().putBoolean("night_mode", night).apply();
    }
}
