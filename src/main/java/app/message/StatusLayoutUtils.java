/*
 * Static helpers that drive a page's status overlay. Most take the page's CommentStatusLayout, set
 * its icon, hint text and retry listener, and then pick a display mode, returning quietly when the
 * page has no layout. showNetworkError, showCustomRes and showLoading instead route through the
 * page's own showErrorLayout, showRequestError, showCustomLayout or showLoadingAnim methods, so
 * the page's implementation of those calls decides the final drawing.
 */
package app.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zenvalor.read.R;
import com.zenvalor.read.action.CommentStatusLayout;
import com.zenvalor.read.action.StatusAction;

import app.context.AppContextHolder;

public final class StatusLayoutUtils {
    /**
     * Sets icon, hint and retry listener before calling showRetry, so the retry action already
     * uses this listener when it appears.
     */
    public static void showError(StatusAction page, @DrawableRes int icon, @StringRes int name, CommentStatusLayout.RetryListener retryListener) {
        CommentStatusLayout statusLayout = page.getStatusLayout();
        if (statusLayout == null) return;

        Context context = statusLayout.getContext();
        statusLayout.setIcon(ContextCompat.getDrawable(context, icon));
        statusLayout.setHint(context.getString(name));
        statusLayout.setOnRetryListener(retryListener);
        statusLayout.showRetry();
    }

    public static void hideStatus(StatusAction page) {
        CommentStatusLayout statusLayout = page.getStatusLayout();
        if (statusLayout == null) return;
        statusLayout.hide();
    }

    /**
     * Uses the fixed empty icon and no-data text. It does not reset a retry listener set by an
     * earlier call.
     */
    public static void showEmpty(StatusAction page) {
        CommentStatusLayout statusLayout = page.getStatusLayout();
        if (statusLayout == null) return;

        Context context = statusLayout.getContext();
        statusLayout.setIcon(ContextCompat.getDrawable(context, R.drawable.status_empty_ic));
        statusLayout.setHint(context.getString(io.legado.app.R.string.status_layout_no_data));
        statusLayout.showNoRetry();
    }

    /**
     * Does the same setup as showError but ends with showRetryStatus, a different display mode of
     * the layout.
     */
    public static void showRetryError(StatusAction page, @DrawableRes int icon, @StringRes int name, CommentStatusLayout.RetryListener retryListener) {
        CommentStatusLayout statusLayout = page.getStatusLayout();
        if (statusLayout == null) return;

        Context context = statusLayout.getContext();
        statusLayout.setIcon(ContextCompat.getDrawable(context, icon));
        statusLayout.setHint(context.getString(name));
        statusLayout.setOnRetryListener(retryListener);
        statusLayout.showRetryStatus();
    }

    /**
     * Chooses the message from live connectivity. With no active network, or one that is not
     * connected, the page gets the network error through showErrorLayout. With a connected
     * network, or when no ConnectivityManager is available, it gets the request error through
     * showRequestError. Both cases use the same icon and listener.
     */
    public static void showNetworkError(StatusAction page, CommentStatusLayout.RetryListener listener) {
        // Reads the application context from the holder instead of the page, so this path does not
        // depend on the page having a status layout.
        Context context = AppContextHolder.getInstance().getContext();
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                page.showErrorLayout(io.legado.app.R.drawable.status_nerwork_ic, io.legado.app.R.string.status_layout_error_network, listener);
                return;
            }
        }
        page.showRequestError(io.legado.app.R.drawable.status_nerwork_ic, io.legado.app.R.string.status_layout_error_request, listener);
    }

    /**
     * Takes a ready drawable and text, so no resources are looked up; it sets the listener and
     * then uses the no-retry display.
     */
    public static void showCustom(StatusAction page, Drawable icon, CharSequence message, CommentStatusLayout.RetryListener retryListener) {
        CommentStatusLayout statusLayout = page.getStatusLayout();
        if (statusLayout == null) return;

        statusLayout.setIcon(icon);
        statusLayout.setHint(message);
        statusLayout.setOnRetryListener(retryListener);
        statusLayout.showNoRetry();
    }

    /**
     * Reads the layout only for the null check and its context, resolves both resources against
     * that context, and hands the results to the page's showCustomLayout.
     */
    public static void showCustomRes(StatusAction page, @DrawableRes int icon, @StringRes int message, CommentStatusLayout.RetryListener retryListener) {
        FrameLayout loadLayout = page.getStatusLayout();
        if (loadLayout == null) return;

        Context context = loadLayout.getContext();
        page.showCustomLayout(ContextCompat.getDrawable(context, icon), context.getString(message), retryListener);
    }

    /**
     * Goes through the page with the fixed loading_1 animation resource.
     */
    public static void showLoading(StatusAction page) {
        page.showLoadingAnim(io.legado.app.R.raw.loading_1);
    }

    /**
     * Returns if there is no layout or the layout says it cannot show loading. Otherwise it clears
     * the hint so no earlier error or empty text stays next to the animation, then sets and starts
     * the animation.
     */
    public static void showLoadingAnim(StatusAction page, @RawRes int animId) {
        CommentStatusLayout statusLayout = page.getStatusLayout();
        if (statusLayout == null || !statusLayout.canShowLoading()) return;

        statusLayout.setHint("");
        statusLayout.setAnimResource(animId);
        statusLayout.startAnim();
    }
}
