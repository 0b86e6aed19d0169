/*
 * Sets the activity window's screenBrightness attribute. BRIGHTNESS_OVERRIDE_NONE hands control
 * back to the system, while a given level is clamped to 1..255 and scaled to 0..1.
 */
package core.reader.app.util;

import android.app.Activity;
import android.view.WindowManager;

/** The brightness of an activity's window: the system's, or a level from 0 to 255. */
public final class BrightnessUtils {

    private BrightnessUtils() {
    }

    public static void setDefaultBrightness(Activity activity) {
        apply(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static void setBrightness(Activity activity, int brightness) {
        // Clamped from 1 rather than 0: for example, 0 becomes 1/255 ≈ 0.004 and 300 becomes 1.0.
        apply(activity, Math.max(1, Math.min(brightness, 255)) / 255f);
    }

    private static void apply(Activity activity, float value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value;
        activity.getWindow().setAttributes(params);
    }
}
