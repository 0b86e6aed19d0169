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
    void hideStatus();

    /**
     * 显示空数据状态
     */
    void showEmpty();

    /**
     * 显示动画加载状态
     */
    void showAnimLoading(@RawRes int rawRes);

    /**
     * 显示网络错误状态
     */
    void showNetworkError(@DrawableRes int icon, @StringRes int hint, 
                         StatusLayout.OnRetryListener listener);

    /**
     * 显示重试错误状态
     */
    void showRetryError(@DrawableRes int icon, @StringRes int hint, 
                       StatusLayout.OnRetryListener listener);

    /**
     * 显示无数据状态
     */
    void showNoData();

    /**
     * 显示自定义错误状态
     */
    void showCustomError(Drawable icon, CharSequence hint, 
                        StatusLayout.OnRetryListener listener);

    /**
     * 获取状态布局实例
     */
    StatusLayout getStatusLayout();

    /**
     * 显示通用错误状态
     */
    void showError(StatusLayout.OnRetryListener listener);

    /**
     * 显示加载状态
     */
    void showLoading();

    /**
     * 显示带图标的错误状态
     */
    void showIconError(@DrawableRes int icon, @StringRes int hint, 
                      StatusLayout.OnRetryListener listener);
}
