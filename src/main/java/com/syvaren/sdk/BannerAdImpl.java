/*
 * Keeps one rendered banner View that comes from the onRenderSuccess event in bannerView. show
 * puts that view into a caller's container and remembers the container, so that onClose and
 * destroy can take the view out again. Load results go to the load listener at most once, while
 * later events become status changes. The bidding and price methods do nothing, and getECPM
 * reports 0.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.banner.JADBanner;

import java.util.Map;

import org.json.JSONObject;

/**
 * Adapts a JADBanner to BannerAd. SDK callbacks arrive as string events in onMethodFailed and are
 * turned into load and status callbacks.
 */
public class BannerAdImpl extends ProxyInvocationHandler2 implements BannerAd {
    public final JSONObject params;
    /**
     * Holds the application context only, so keeping this ad does not keep an Activity alive; it
     * is null when a null context was given, and after destroy.
     */
    public Context context;

    public JADBanner bannerAd;

    public View bannerView;

    /**
     * Cleared after the first load result, success or failure, so onLoaded or onLoadFailed fires
     * at most once per instance.
     */
    public OnLoadListener<BannerAd> loadListener;

    public OnStatusChangedListener statusListener;
    public ViewGroup container;


    public BannerAdImpl(Context context, JSONObject params, OnLoadListener<BannerAd> listener) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }

        this.params = params;
        this.loadListener = listener;

        // A load listener that also implements OnStatusChangedListener doubles as the status
        // listener until setOnStatusChangedListener replaces it.
        if (listener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String type, Object... params) {
        StringHelper.logArgsAndHash(params, StringHelper.newBuilderThree("B -> ", type, ": "), "JD", type);
        // Event names not handled below are logged by the line above and otherwise ignored.
        switch (type) {
            case "onLoadFailure": {
                int errorCode = 0;
                String errorMessage = "";

                // Expects an int code and then a message. If the code is missing or not an
                // Integer, the defaults 0 and "" stay; if only the message is missing, the code is
                // kept with an empty message.
                try {
                    errorCode = (int) params[0];
                    errorMessage = "" + params[1];
                } catch (Throwable ex) {
                    // no-op
                }

                if (loadListener != null) {
                    loadListener.onLoadFailed(errorCode, errorMessage);
                    loadListener = null;
                }

                break;
            }
            case "onRenderSuccess": {
                try {
                    // The first argument must be the rendered View; a wrong type or a missing
                    // argument goes to reportError with code 1005 instead of onLoaded.
                    bannerView = (View) params[0];

                    if (loadListener != null) {
                        loadListener.onLoaded(this);
                    }
                } catch (Throwable ex) {
                    StringHelper.reportError(1005, ex, loadListener);
                }

                // Cleared outside the try, so a failed render still ends the load phase.
                loadListener = null;
                break;
            }
            case "onRenderFailure": {
                int errorCode = 0;
                String errorMessage = "";

                try {
                    errorCode = (int) params[0];
                    errorMessage = "" + params[1];
                } catch (Throwable ex) {
                    // no-op
                }

                // A render failure both fails any pending load and reports an ERROR status, so a
                // listener that holds both roles hears of it twice.
                if (loadListener != null) {
                    loadListener.onLoadFailed(errorCode, errorMessage);
                    loadListener = null;
                }
                notifyStatus(statusListener, Status.ERROR.apply(errorCode, errorMessage));
                break;
            }
            case "onExposure": {
                // One exposure event yields two statuses, PRESENTED and then EXPOSED.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            }
            case "onClick": {
                notifyStatus(statusListener, Status.CLICKED);
                break;
            }
            case "onClose": {
                // The view is removed only when show has already placed it in a container.
                if (null != container && null != bannerView) {
                    container.removeView(bannerView);
                }
                notifyStatus(statusListener, Status.CLOSED);
                break;
            }
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK banner first and then detaches the shown view; bannerView is kept when
        // show never set a container.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (null != container) {
            container.removeView(bannerView);
            container = null;
            bannerView = null;
        }

        context = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // The listener is answered at once with all-null arguments, with no confirmation step.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setECPM(int price) {
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> bidding) {
    }

    @Override
    public void biddingFailed(Map<Integer, Object> bidding) {
    }

    @Override
    public boolean show(ViewGroup container) {
        if (null == container) {
            SdkUtils.logError("JD", "B -> show: container is null");
        } else if (null == bannerView) {
            SdkUtils.logError("JD", "B -> show: Please call after onAdRenderSuccess");
        } else {
            this.container = container;
            // Removing the view first lets show be called again with the same container without
            // adding the view twice.
            container.removeView(bannerView);
            container.addView(bannerView);
            return true;
        }

        return false;
    }

    public static int dp2px(int dpValue) {
        // Divides by the system display density and rounds half up; for example, 30 at density 3.0
        // gives (int)(10 + 0.5) = 10.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue / scale + 0.5f);
    }
}
