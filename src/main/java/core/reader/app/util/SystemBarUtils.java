/*
 * Toggles an activity window's status bar through the fullscreen window flag, and its navigation
 * bar through the decor view's system UI flags. Each method changes the window at once and keeps
 * no state of its own.
 */
package core.reader.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/** Shows and hides the status and navigation bars of an activity's window. */
public final class SystemBarUtils {

    private SystemBarUtils() {
    }

    /** Lays the content out under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        // These layout flags let the content draw behind the status bar while its insets stay
        // stable; the colour set below makes the bar itself see-through.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only the hide-navigation bit is cleared; every other flag already on the decor view,
        // such as the layout flags from setTransparent, is kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
