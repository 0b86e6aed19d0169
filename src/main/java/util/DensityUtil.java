package util;

import android.content.Context;

/**
 * dp to pixels with a context's display density, as floats for the indicator sizes.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static float dp2px(Context context, double dp) {
        return (float) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static float dip2px(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static float dpToPx(Context context, double dp) {
        return dp2px(context, dp);
    }
}
