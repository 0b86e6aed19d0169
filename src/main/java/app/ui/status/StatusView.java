/*
 * Gives any screen that can return its StatusLayout the full set of status operations:
 * implementers supply only getStatusLayout, and each default forwards to StatusLayoutHelper, which
 * reads the layout back through that method. Because the helper calls back into showAnimLoading,
 * showCustomError, showNetworkError and showIconError, overriding one of these changes every path
 * that passes through it.
 */
package app.ui.status;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.zenvalor.base.widget.StatusLayout;

/**
 * 状态视图操作接口
 * 定义了所有状态相关的操作方法
 */
public interface StatusView {

    /**
     * 隐藏状态布局
     */
    default void hideStatus() {
        StatusLayoutHelper.hideStatus(this);
    }

    /**
     * 显示空数据状态
     */
    default void showEmpty() {
        StatusLayoutHelper.showEmpty(this);
    }

    /**
     * 显示动画加载状态
     */
    default void showAnimLoading(@RawRes int rawRes) {
        StatusLayoutHelper.showAnimLoading(this, rawRes);
    }

    /**
     * 显示网络错误状态
     */
    default void showNetworkError(@DrawableRes int icon, @StringRes int hint, 
                         StatusLayout.OnRetryListener listener) {
        // Reaches the helper's showRetryError, which puts the layout in its error state.
        StatusLayoutHelper.showRetryError(this, icon, hint, listener);
    }

    /**
     * 显示重试错误状态
     */
    default void showRetryError(@DrawableRes int icon, @StringRes int hint, 
                       StatusLayout.OnRetryListener listener) {
        // Same target as showErrorWithRes below, so both pass through showCustomError.
        StatusLayoutHelper.showErrorWithRes(this, icon, hint, listener);
    }

    /**
     * 显示无数据状态
     */
    default void showNoData() {
        StatusLayoutHelper.showEmpty(this);
    }

    /**
     * 显示自定义错误状态
     */
    default void showCustomError(Drawable icon, CharSequence hint, 
                        StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showCustomError(this, icon, hint, listener);
    }

    /**
     * 获取状态布局实例
     */
    StatusLayout getStatusLayout();

    /**
     * 显示通用错误状态
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        // Picks a network or request error from current connectivity.
        StatusLayoutHelper.showErrorFromNetwork(this, listener);
    }

    /**
     * 显示加载状态
     */
    default void showLoading() {
        StatusLayoutHelper.showDefaultLoading(this);
    }

    /**
     * 显示带图标的错误状态
     */
    default void showIconError(@DrawableRes int icon, @StringRes int hint, 
                      StatusLayout.OnRetryListener listener) {
        // Reaches the helper's showError, which puts the layout in its retry state.
        StatusLayoutHelper.showError(this, icon, hint, listener);
    }

    /**
     * 通过资源ID显示自定义错误状态
     */
    default void showErrorWithRes(@DrawableRes int icon, @StringRes int hint,
                                  StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showErrorWithRes(this, icon, hint, listener);
    }

    /**
     * 显示请求失败状态
     */
    default void showRequestError(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showRequestError(this, listener);
    }

    /**
     * 显示内容（隐藏状态布局）
     */
    default void showComplete() {
        // Like showContent, this only hides the status layout to uncover the content.
        hideStatus();
    }

    /**
     * 显示内容（隐藏状态布局）
     */
    default void showContent() {
        hideStatus();
    }
}
