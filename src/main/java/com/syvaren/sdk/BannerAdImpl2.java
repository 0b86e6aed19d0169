/*
 * Adapts a UnifiedVivoBannerAd banner to the BannerAd interface. Callback names and their
 * arguments arrive in onMethodFailed. That method sends the first load outcome to the load
 * listener and later display events to the status listener. onAdReady stores the banner view,
 * which show then adds to a container. destroy releases the SDK ad, detaches that view and drops
 * the references. The load listener and activity are cleared as soon as a load result is
 * delivered, so each load reports at most once.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Map;

import org.json.JSONObject;

public class BannerAdImpl2 extends ProxyInvocationHandler2 implements BannerAd {

    public Activity activity;
    public final JSONObject modelData;
    public UnifiedVivoBannerAd bannerAd;
    public View bannerView;

    // banner广告加载一旦成功，则此为null
    public OnLoadListener<BannerAd> loadListener;
    public OnStatusChangedListener statusListener;

    public BannerAdImpl2(Activity hostActivity, JSONObject modelData, OnLoadListener<BannerAd> bannerAdOnLoadListener) {
        this.activity = hostActivity;
        this.modelData = modelData;
        this.loadListener = bannerAdOnLoadListener;
        // A load listener that also implements OnStatusChangedListener doubles as the status
        // listener, so one object can receive both kinds of event; setOnStatusChangedListener can
        // replace it later.
        if (bannerAdOnLoadListener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) bannerAdOnLoadListener;
        }


    }

    @Override
    public void onMethodFailed(String methodName, Object... input) {
        // Logs the call and returns a switch key for the method name; each case below still
        // compares the exact name with equals, so a key shared by two names cannot run the wrong
        // branch.
        final int stringSwitchItem = StringHelper.logArgsAndHash(input, StringHelper.newBuilderThree("B -> ", methodName, ": "), "V", methodName);
        switch (stringSwitchItem) {
            case 676776255: // onAdFailed
                // Only acts while a load is pending; a failure that arrives after onLoaded or
                // after an earlier failure is ignored.
                if (methodName.equals("onAdFailed") && loadListener != null) {
                    int code = 0;
                    String error = "";
                    // If the first argument is missing or is not a VivoAdError, the catch keeps
                    // code 0 and an empty message, so the listener still hears about the failure.
                    try {
                        VivoAdError adError = (VivoAdError) input[0];
                        code = adError.getCode();
                        error = adError.getMsg();
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, error);
                    // Clearing the listener and activity makes this the single load result and
                    // stops holding on to the Activity.
                    loadListener = null;
                    activity = null;
                }
                break;
            case 171572321: // onAdReady
                if (methodName.equals("onAdReady")) {
                    try {
                        // The view is stored even when no load listener is waiting, so show works
                        // whenever onAdReady has supplied one.
                        bannerView = (View) input[0];
                        if (loadListener != null) {
                            loadListener.onLoaded(this);
                            loadListener = null;
                            activity = null;
                        }
                    } catch (Throwable t) {
                        // A bad argument turns the ready event into an error report to the pending
                        // listener, after which the load counts as finished.
                        StringHelper.reportError(1005, t, loadListener);
                        loadListener = null;
                        activity = null;
                    }
                }
                break;
            case 975399039: // onAdShow
                if (methodName.equals("onAdShow")) {
                    // One show callback yields two status updates, PRESENTED then EXPOSED.
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                }
                break;
            case 157935686: // onAdClick 点击广告
                if (methodName.equals("onAdClick")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                }
                break;
            case 157941942: // onAdClose 广告关闭
                if (methodName.equals("onAdClose")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLOSED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // The listener is answered at once with three null arguments rather than being stored.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {

    }

    @Override
    public boolean show(ViewGroup container) {
        // Returns false without touching the container when it is null or no banner view has
        // arrived yet, so load must succeed before show.
        if (container == null) {
            SdkUtils.logError("V", "B -> show: container is null");
            return false;
        }
        if (bannerView == null) {
            SdkUtils.logError("V", "B -> show: Please call after load");
            return false;
        }
        // addView rejects a view that already has a parent, so removing it from this same
        // container first lets show be called repeatedly on one container.
        container.removeView(bannerView);// 防止重复添加
        container.addView(bannerView);
        return true;
    }

    @Override
    public void destroy() {
        // Tears down in order: the SDK ad, then the banner view from whatever parent holds it,
        // then the references, so a later show returns false.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerView != null) {
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
            bannerView = null;
        }
        activity = null;
        statusListener = null;
    }

	@Override
	public void biddingFailed(Map<Integer, Object> data) {

	}

	@Override
	public void biddingSuccess(Map<Integer, Object> data) {

	}
}
