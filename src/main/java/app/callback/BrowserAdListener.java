/*
 * Listens to a banner ad view for the browser ad page. Of the five ad events, only a tap on the
 * close button reaches BrowserADActivity, through a static handler given the captured activity;
 * load, failure, close and status changes each go with this listener to AdListenerDefaults.
 */
package app.callback;

import com.zenvalor.module.pexin.view.AdListenerDefaults;
import com.zenvalor.module.pexin.view.BannerAdView;
import com.zenvalor.read.ui.activity.BrowserADActivity;
import com.syvaren.sdk.Status;

/**
 * 浏览器广告页的广告状态回调转发类。
 *
 * 中文说明：
 * 1. 点击关闭按钮时交给 {@link BrowserADActivity#onAdCloseClick} 处理；
 * 2. 其余事件沿用 {@link AdListenerDefaults} 的默认行为。
 */
public final class BrowserAdListener implements BannerAdView.OnAdListener {

    public final BrowserADActivity browserAdActivity;

    public BrowserAdListener(BrowserADActivity browserAdActivity) {
        this.browserAdActivity = browserAdActivity;
    }

    @Override
    public void onLoaded() {
        AdListenerDefaults.onLoaded(this);
    }

    @Override
    public void onFailed() {
        AdListenerDefaults.onFailed(this);
    }

    @Override
    public void onClose() {
        AdListenerDefaults.onClose(this);
    }

    /**
     * onClose and onCloseClick are separate events, and only the click is routed to the activity.
     */
    @Override
    public void onCloseClick() {
        BrowserADActivity.onAdCloseClick(browserAdActivity);
    }

    @Override
    public void statusChange(Status status) {
        AdListenerDefaults.statusChange(this, status);
    }
}
