/*
 * Drives the StatusLayout a StatusView returns through loading, empty, error, retry and hidden
 * states, setting icon, hint, retry listener or animation before showing it. StatusView's defaults
 * call these static methods, and some call back through the view, so a view override changes their
 * flow: showDefaultLoading goes via view.showAnimLoading, showErrorWithRes via
 * view.showCustomError, showErrorFromNetwork via view.showNetworkError or view.showIconError. Most
 * methods skip a null, detached or already-shown layout; showNetworkError, showCustomError and
 * showErrorWithRes need a non-null layout.
 */
package app.ui.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zenvalor.base.R;
import com.zenvalor.base.widget.StatusLayout;

import app.context.AppContextHolder;

/**
 * 状态布局辅助工具类
 * 提供便捷的方法来显示各种状态（加载中、空数据、错误等）
 */
public final class StatusLayoutHelper {

    /**
     * 显示默认加载状态（使用默认动画）
     */
    public static void showDefaultLoading(StatusView view) {
        // Goes through the view, so a view overriding showAnimLoading decides how this fixed
        // animation plays.
        view.showAnimLoading(R.raw.loading_1);
    }

    /**
     * 显示默认加载状态
     */
    public static void showLoading(StatusView view) {
        showDefaultLoading(view);
    }

    /**
     * 显示请求失败状态（带重试监听）
     */
    public static void showRequestError(StatusView view, StatusLayout.OnRetryListener listener) {
        // The default showIconError reaches showError below, which ends in the layout's retry
        // state.
        view.showIconError(R.drawable.status_nerwork_ic,
                R.string.status_layout_error_request, listener);
    }

    /**
     * 显示空数据状态
     */
    public static void showEmpty(StatusView view) {
        StatusLayout layout = view.getStatusLayout();
        // Skips when there is no layout, it is detached, or it already reports showing, so a
        // visible status is never overwritten.
        if (layout == null || !layout.isAttached() || layout.isShowing()) {
            return;
        }
        
        Context context = layout.getContext();
        layout.setIcon(ContextCompat.getDrawable(context, R.drawable.status_empty_ic));
        layout.setHint(context.getString(R.string.status_layout_no_data));
        layout.show();
    }

    /**
     * 显示网络错误状态
     */
    public static void showNetworkError(StatusView view) {
        StatusLayout layout = view.getStatusLayout();
        Context context = layout.getContext();
        layout.setIcon(ContextCompat.getDrawable(context, R.drawable.status_nerwork_ic));
        layout.setHint(context.getString(R.string.status_layout_error_network));
        // No listener is set here; the layout keeps whichever one it already holds.
        layout.showError();
    }

    /**
     * 显示重试错误状态（带重试监听）
     */
    public static void showRetryError(StatusView view, @DrawableRes int iconRes, 
                                      @StringRes int hintRes, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = view.getStatusLayout();
        // Guarding on isErrorShown matches the showError call below, so a repeat call keeps the
        // first icon, hint and listener.
        if (layout == null || layout.isErrorShown() || !layout.isAttached()) {
            return;
        }
        
        Context context = layout.getContext();
        layout.setIcon(ContextCompat.getDrawable(context, iconRes));
        layout.setHint(context.getString(hintRes));
        layout.setOnRetryListener(listener);
        layout.showError();
    }

    /**
     * 显示带图标的错误状态
     */
    public static void showError(StatusView view, @DrawableRes int iconRes, 
                                 @StringRes int hintRes, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = view.getStatusLayout();
        // Guards on isRetryShown because this path ends in showRetry, not showError.
        if (layout == null || layout.isRetryShown() || !layout.isAttached()) {
            return;
        }
        
        Context context = layout.getContext();
        layout.setIcon(ContextCompat.getDrawable(context, iconRes));
        layout.setHint(context.getString(hintRes));
        layout.setOnRetryListener(listener);
        layout.showRetry();
    }

    /**
     * 显示自定义错误状态
     */
    public static void showCustomError(StatusView view, Drawable icon, CharSequence hint, 
                                       StatusLayout.OnRetryListener listener) {
        StatusLayout layout = view.getStatusLayout();
        // Takes ready objects for dynamic hints; ends in plain show(), not showError or showRetry.
        layout.setIcon(icon);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
        layout.show();
    }

    /**
     * 通过资源ID显示自定义错误状态
     */
    public static void showErrorWithRes(StatusView view, @DrawableRes int iconRes, 
                                        @StringRes int hintRes, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = view.getStatusLayout();
        Context context = layout.getContext();
        // Resources are resolved here, then a view overriding showCustomError receives the
        // drawable and text.
        view.showCustomError(ContextCompat.getDrawable(context, iconRes), 
                       context.getString(hintRes), listener);
    }

    /**
     * 隐藏状态布局
     */
    public static void hideStatus(StatusView view) {
        StatusLayout layout = view.getStatusLayout();
        // Null-safe and repeatable: hides only an attached layout that is not already hidden.
        if (layout != null && layout.isAttached() && !layout.isHidden()) {
            layout.hide();
        }
    }

    /**
     * 根据网络连接情况显示网络错误或请求失败状态
     */
    public static void showErrorFromNetwork(StatusView view, StatusLayout.OnRetryListener listener) {
        ConnectivityManager manager = ContextCompat.getSystemService(
                AppContextHolder.getInstance().getContext(), 
                ConnectivityManager.class
        );
        
        // Without the service, falls through to the request error below.
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // No active network, or one not connected: view.showNetworkError defaults to
            // showRetryError, ending in layout.showError with the network hint.
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                view.showNetworkError(R.drawable.status_nerwork_ic, 
                                     R.string.status_layout_error_network, listener);
                // Return keeps the request error from replacing the network error.
                return;
            }
        }
        
        view.showIconError(R.drawable.status_nerwork_ic, 
                          R.string.status_layout_error_request, listener);
    }

    /**
     * 显示加载动画状态（自定义动画资源）
     */
    public static void showAnimLoading(StatusView view, @RawRes int animRes) {
        StatusLayout layout = view.getStatusLayout();
        if (layout == null || layout.isLoadingShown() || !layout.isAttached()) {
            return;
        }
        
        // Clears the hint the empty and error paths set, so loading shows no text.
        layout.setHint("");
        layout.setAnimResource(animRes);
        layout.showLoading();
    }
}
