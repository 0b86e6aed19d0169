/*
 * Fades a view in or out through its ViewPropertyAnimator, using one shared instance. Each call
 * first cancels the view's running fade, so a show that starts during a hide stops the hide before
 * its end action can set GONE.
 */
package util;

import android.view.View;

/**
 * Shows and hides a view with a fade of the given length.
 */
public final class ViewVisibilityAnimator {

    private static final ViewVisibilityAnimator INSTANCE = new ViewVisibilityAnimator();

    public static ViewVisibilityAnimator getInstance() {
        return INSTANCE;
    }

    public void animateShow(View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            // A hidden view starts from fully transparent; a view that is already visible fades up
            // from its current alpha.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(durationMs).start();
    }

    public void animateHide(View view, long durationMs) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(durationMs)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    // Alpha goes back to 1 so that a later plain setVisibility(VISIBLE) shows the
                    // view fully.
                    view.setAlpha(1f);
                }).start();
    }
}
