/*
 * Adapts a Bytedance express banner to the SDK BannerAd interface, receiving the SDK's callbacks
 * through onMethodFailed by method name. The load callback renders the first ad, attaches
 * interaction and dislike listeners built from this object, and reports success. The render
 * callback and show can each run first, and the viewAdded flag keeps the view from being added
 * twice. The load listener and activity are released after the first load result, and destroy
 * releases the native ad and detaches the view.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TouTiaoBannerAd extends ProxyInvocationHandler2 implements BannerAd {
    public Activity activity;
    public final JSONObject params;
    public OnLoadListener<BannerAd> loadListener;
    public OnStatusChangedListener statusListener;
    public TTNativeExpressAd expressAd;
    public View adView;
    public ViewGroup container;
    public boolean viewAdded = false;

    public TouTiaoBannerAd(Activity activity, JSONObject params, OnLoadListener<BannerAd> listener) {
        this.activity = activity;
        this.params = params;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without a separate setOnStatusChangedListener call.
        if (listener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        int i = -1;
        // The returned hash selects a case, and each case still checks the name with equals, so
        // only the listed callback names set i; any other name leaves i at -1 and the second
        // switch does nothing.
        int hash = StringHelper.logArgsAndHash(args, StringHelper.concat("B -> ", methodName, ": "), "TT", methodName);
        switch (hash) {
            case -1901681170:
                if (methodName.equals("onRenderSuccess")) {
                    i = 4;
                    break;
                }
                break;
            case -1349867671:
                if (methodName.equals("onError")) {
                    i = 1;
                    break;
                }
                break;
            case -333441638:
                if (methodName.equals("onSelected")) {
                    i = 6;
                    break;
                }
                break;
            case -285607933:
                if (methodName.equals("onNativeExpressAdLoad")) {
                    i = 0;
                    break;
                }
                break;
            case 239284499:
                if (methodName.equals("onRenderFail")) {
                    i = 5;
                    break;
                }
                break;
            case 975399039:
                if (methodName.equals("onAdShow")) {
                    i = 2;
                    break;
                }
                break;
            case 1030686009:
                if (methodName.equals("onCancel")) {
                    i = 7;
                    break;
                }
                break;
            case 1452342117:
                if (methodName.equals("onAdClicked")) {
                    i = 3;
                    break;
                }
                break;
        }
        int code = 0;
        String message = "";
        switch (i) {
            case 0:
                try {
                    // Only the first ad in the list is used; an empty list or an argument of the
                    // wrong type goes to the catch block and reports error 1005.
                    expressAd = ((List<TTNativeExpressAd>) args[0]).get(0);
                    if (expressAd != null && activity != null) {
                        expressAd.render();
                        expressAd.setExpressInteractionListener(ListenerFactory.create(this));
                        expressAd.setDislikeCallback(activity, ListenerFactory.create(this));
                    }
                    if (loadListener != null) {
                        // Clearing loadListener stops a later onError from reporting a second load
                        // result, and this object stops referencing the activity.
                        loadListener.onLoaded(this);
                        loadListener = null;
                        activity = null;
                    }
                } catch (Throwable e) {
                    StringHelper.reportError(1005, e, loadListener);
                    loadListener = null;
                    activity = null;
                }
                break;
            case 1:
                // When the arguments are missing or of the wrong type, code 0 and an empty message
                // are used; the null check reports a failure only if no load result has been
                // delivered yet.
                if (loadListener != null) {
                    try {
                        code = (Integer) args[0];
                        message = "" + args[1];
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, message);
                    loadListener = null;
                    activity = null;
                }
                break;
            case 2:
                // A single show callback produces two statuses, PRESENTED then EXPOSED, in that
                // order.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case 3:
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case 4:
                try {
                    // adView is stored even without a container so a later show can attach it; if
                    // show ran first, its container is used here.
                    adView = (View) args[0];
                    if (!viewAdded && container != null) {
                        container.addView((View) args[0]);
                        viewAdded = true;
                    }
                } catch (Throwable ignored) {
                }
                break;
            case 5:
                try {
                    // Without a readable integer code, ERROR is reported with code 0 and an empty
                    // message, and args[1] is not read.
                    code = (Integer) args[0];
                } catch (Throwable e) {
                    // Without a code the message is not read either
                    notifyStatus(statusListener, Status.ERROR.apply(code, message));
                    break;
                }
                try {
                    message = "" + args[1];
                } catch (Throwable ignored) {
                }
                notifyStatus(statusListener, Status.ERROR.apply(code, message));
                break;
            case 6:
                // Choosing a dislike reason removes the view and sets the container to GONE;
                // viewAdded stays true, so a later show will not add the view again.
                if (container != null && adView != null) {
                    container.removeView(adView);
                    container.setVisibility(View.GONE);
                }
                break;
            case 7:
                notifyStatus(statusListener, Status.CLOSED);
                break;
            default:
                break;
        }
    }

    /**
     * Bidding is not tracked: the price is always reported as 0, and the price setter and bidding
     * results are ignored.
     */
    @Override
    public void setECPM(int cpm) {

    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> data) {

    }

    @Override
    public void biddingFailed(Map<Integer, Object> data) {

    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // The listener is not stored; onDownloadConfirm is called at once with all-null arguments.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public boolean show(ViewGroup viewGroup) {
        if (viewGroup == null) {
            SdkUtils.logError("TT", "B -> show: container is null");
            return false;
        }
        if (adView == null) {
            SdkUtils.logError("TT", "B -> show: Please call after load");
            return false;
        }

        container = viewGroup;

        if (!viewAdded) {
            container.addView(adView);
            viewAdded = true;
        }

        return true;
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void destroy() {

        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

        // adView is cleared only when show has set a container, and viewAdded is never reset.
        if (container != null) {
            container.removeView(adView);
            container = null;
            adView = null;
        }

        activity = null;
        statusListener = null;
    }
}
