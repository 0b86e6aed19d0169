/*
 * Wraps a Baidu banner AdView. The SDK's banner callbacks arrive by name in onMethodFailed, which
 * stores the view on onAdReady and reports the load outcome to loadListener. show then places that
 * view in a container sized by createLayoutParams, and status events go to statusListener. show
 * returns false before onAdReady or after destroy.
 */
package com.syvaren.sdk;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdView;

import java.util.Map;

import org.json.JSONObject;

public class BaiduBannerAd extends ProxyInvocationHandler2 implements BannerAd {

    public final JSONObject config;
    /**
     * Set to null after the first onLoaded or onLoadFailed, so a load outcome is reported at most
     * once and later ready or failed callbacks report nothing.
     */
    public OnLoadListener<BannerAd> loadListener;
    public ViewGroup container;
    public AdView bannerView;
    public OnStatusChangedListener statusListener;

    public BaiduBannerAd(ViewGroup container, JSONObject config, OnLoadListener<BannerAd> loadListener) {
        this.container = container;
        this.config = config;
        this.loadListener = loadListener;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without a separate setOnStatusChangedListener call.
        if (loadListener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) loadListener;
        }
    }

    /**
     * Banners take no part in bidding here: the price is always 0, and the setter and both bidding
     * results below do nothing.
     */
    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {

    }

    @Override
    public void biddingSuccess(Map<Integer, Object> bidInfo) {

    }

    @Override
    public void biddingFailed(Map<Integer, Object> bidInfo) {

    }

    @Override
    public boolean show(ViewGroup container) {
        // A new container replaces the old one, and the banner is first removed from the old one
        // so it is not left attached there.
        if (container != null && this.container != container) {
            if (this.container != null) {
                this.container.removeView(bannerView);
            }
            this.container = container;
        }

        if (this.container == null) {
            SdkUtils.logError("BQT", "B -> show: container is null");
            return false;
        }

        if (bannerView == null) {
            SdkUtils.logError("BQT", "B -> show: Please call after load");
            return false;
        }

        // Removing before adding lets a repeated show on the same container succeed, since
        // Android's addView throws for a view that already has a parent.
        this.container.removeView(bannerView);
        this.container.addView(bannerView, createLayoutParams());
        return true;
    }

    public final FrameLayout.LayoutParams createLayoutParams() {
        // Uses the shorter screen side, so the width is the same in portrait and landscape, and
        // the height is truncated by integer division; for example, 1080x2340 gives 1080 by 162.
        int width = Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        int height = width * 3 / 20;  // 横幅宽高比 20:3
        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            if (container != null) {
                container.removeView(bannerView);
                container = null;
            }
            bannerView = null;
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // Calls the listener at once with three null arguments, so implementations must accept
        // nulls.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("B -> ", methodName, ": "), "BQT", methodName);
        switch (methodName) {
            case "onAdReady":
                try {
                    // If args is empty or its first element is not an AdView, the exception is
                    // swallowed and the stored view stays as it was, but onLoaded is still
                    // reported.
                    AdView bannerView = (AdView) args[0];
                    if (this.bannerView == null || bannerView != this.bannerView) {
                        this.bannerView = bannerView;
                    }
                } catch (Throwable t) {
                }
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdShow":
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdFailed":
                if (loadListener != null) {
                    String desc = "";
                    try {
                        desc = args[0] + "";
                        if (container != null && bannerView != null) {
                            container.removeView(bannerView);
                        }
                    } catch (Throwable t) {
                    }
                    loadListener.onLoadFailed(1005, "加载错误: " + desc);
                    loadListener = null;
                }
                break;
            case "onAdClose":
                notifyStatus(statusListener, Status.CLOSED);
                break;
            default:
                break;
        }
    }
}
