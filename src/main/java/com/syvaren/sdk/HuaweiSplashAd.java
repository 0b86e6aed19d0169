/*
 * Adapts a Huawei splash view to the SDK's SplashAd interface. Huawei callbacks reach
 * onMethodFailed, which routes them by callback name. Load success or failure completes the load
 * listener once, while shown, click and dismiss become status events. A load failure or a
 * dismissal calls destroy, which destroys the splash view, removes it from its parent and drops
 * the container and status listener. Bidding hooks do nothing, and ECPM is always 0.
 */
package com.syvaren.sdk;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.hms.ads.splash.SplashView;

import java.util.Map;

import org.json.JSONObject;

/**
 * 华为的开屏广告实现类
 */
public class HuaweiSplashAd extends ProxyInvocationHandler2 implements SplashAd {

    public final JSONObject config;
    /**
     * Must be set before show reports success; destroy sets it back to null.
     */
    public SplashView splashView;
    public ViewGroup container;
    public OnLoadListener<SplashAd> loadListener;
    public OnStatusChangedListener statusListener;

    public HuaweiSplashAd(ViewGroup container, JSONObject config, OnLoadListener<SplashAd> listener) {
        this.container = container;
        this.config = config;
        this.loadListener = listener;

        // The load listener also serves as the status listener when it implements that interface,
        // until setOnStatusChangedListener replaces it.
        if (listener instanceof OnStatusChangedListener) this.statusListener = (OnStatusChangedListener) listener;
    }

    /**
     * 开屏广告动态代理回调分发，按回调方法名处理
     */
    @Override
    public void onMethodFailed(String methodName, Object... args) {
        // Each case is confirmed with equals on the name, so an unknown callback keeps index at -1
        // and is ignored.
        int hash = StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("S -> ", methodName, ": "), "HW", methodName);
        int index = -1;
        switch (hash) {
            case 157935686:
                if (methodName.equals("onAdClick")) index = 3;
                break;
            case 861234439:
                if (methodName.equals("onAdLoaded")) index = 0;
                break;
            case 1055609182:
                if (methodName.equals("onAdShowed")) index = 2;
                break;
            case 1855724576:
                if (methodName.equals("onAdFailedToLoad")) index = 1;
                break;
            case 1960433767:
                if (methodName.equals("onAdDismissed")) index = 4;
                break;
        }
        switch (index) {
            case 0:
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case 1: // 开屏广告加载失败
                // The error code comes from args[0] when it is an Integer and is 0 otherwise; the
                // message is fixed. The ad is then destroyed so a failed splash keeps no view.
                if (loadListener != null) {
                    int errorCode = 0;
                    try {
                        errorCode = (int) args[0];
                    } catch (Throwable ignore) {
                    }
                    loadListener.onLoadFailed(errorCode, "加载失败！");
                    loadListener = null;
                    destroy();
                }
                break;
            case 2:
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case 3:
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case 4:
                // Dismissal is reported first because destroy clears statusListener.
                notifyStatus(statusListener, Status.CLOSED);
                destroy();
                break;
        }
    }

    /**
     * 销毁开屏
     */
    @Override
    public void destroy() {
        if (splashView != null) {
            splashView.destroyView();
            ViewParent parent = splashView.getParent();
            // Detaching the destroyed view from its parent takes it off screen.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(splashView);
            }
            splashView = null;
        }
        container = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener onDownloadConfirmListener) {
        if (onDownloadConfirmListener != null) {
            onDownloadConfirmListener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        statusListener = onStatusChangedListener;
    }

    /**
     * 展示该广告
     *
     * @return true : 说明开屏已经加载完成
     * false ：则未加载完成
     */
    @Override
    public boolean show(ViewGroup container) {
        // The given container is not used; the result only tells whether a splash view exists.
        if (splashView == null) {
            SdkUtils.logError("HW", "S -> show: Please call after load");
            return false;
        }
        return true;
    }

    /**
     * 竞价失败，不处理
     */
    @Override
    public void biddingFailed(Map<Integer, Object> params) {
    }

    /**
     * 竞价成功，不处理
     */
    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
    }

    /**
     * 获取ecpm
     *
     * @return ecpm
     */
    @Override
    public int getECPM() {
        return 0;
    }

    /**
     * 设置ECPM，该方法不生效
     */
    @Override
    public void setECPM(int mEcpm) {
    }
}
