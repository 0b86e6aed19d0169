/*
 * Wraps one interstitial from the Kuaishou SDK, which loads either as an interstitial or as a
 * full-screen video. The load callbacks store the single loaded SDK ad in its own field and report
 * once to the load listener. Later callbacks become Status events. show picks whichever ad is
 * present and registers the interaction listener just before showing. Of the bidding methods, only
 * getECPM does anything, and only when config has "bidding" set to true.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One Kuaishou interstitial request: interType 1 loads an interstitial, any other a full-screen
 * video. It is the ad handed to the app and reports the show, click and close events.
 */
public class InterstitialRequest extends ProxyInvocationHandler2 implements InterstitialAd {
    public final JSONObject config;
    public Activity activity;
    public OnLoadListener<InterstitialAd> loadListener;
    public OnStatusChangedListener statusListener;
    public int interType;

    /**
     * A successful load sets only one of these two fields, depending on which load callback
     * arrives.
     */
    public KsInterstitialAd interstitialAd;
    public KsFullScreenVideoAd fullScreenAd;

    public InterstitialRequest(Activity activity, JSONObject config, OnLoadListener<InterstitialAd> listener) {
        this.activity = activity;
        this.config = config;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without further setup.
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodFailed(String method, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("I -> ", method, ": "), "KS", method);
        switch (method) {
            case "onInterstitialAdLoad":
            // Both load callbacks share this branch; the method name decides which field receives
            // the first ad in the list.
            case "onFullScreenVideoAdLoad": {
                try {
                    if ("onInterstitialAdLoad".equals(method)) {
                        // An empty or wrong list throws on get(0) or on the cast, and the failure
                        // is reported with code 1005 instead.
                        interstitialAd = ((List<KsInterstitialAd>) args[0]).get(0);
                    } else {
                        fullScreenAd = ((List<KsFullScreenVideoAd>) args[0]).get(0);
                    }
                    // A second load callback after the listener is cleared still replaces the
                    // stored ad but reports nothing.
                    if (loadListener != null) loadListener.onLoaded(this);
                } catch (Throwable e) {
                    StringHelper.reportError(1005, e, loadListener);
                }
                // Cleared after both success and failure, so each load reports at most once.
                loadListener = null;
                break;
            }
            case "onError": {
                // An error that arrives after the load result is ignored, with no ERROR status and
                // the activity left as it was.
                if (loadListener == null) break;
                int code = 0;
                String msg = "";
                try {
                    // If either cast fails, code 0 and the empty message are kept, and the failure
                    // is still reported.
                    code = (Integer) args[0];
                    msg = (String) args[1];
                } catch (Throwable ignored) {
                }
                loadListener.onLoadFailed(code, msg);
                loadListener = null;
                activity = null;
                break;
            }
            case "onAdShow":
            case "onVideoPlayStart":
                // Both the interstitial show and the video start send PRESENTED followed by
                // EXPOSED.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClicked":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onVideoPlayEnd":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case "onPageDismiss":
                notifyStatus(statusListener, Status.CLOSED);
                // Clearing the activity makes a later show return false.
                activity = null;
                break;
        }
    }

    @Override
    public boolean show() {
        if (activity == null) {
            SdkUtils.logError("KS", "I -> show: Please use Activity call to load");
            return false;
        }
        // Both kinds of ad play with sound turned off.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
        // The interstitial is checked first; the full-screen video is used only when no
        // interstitial is stored.
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(KsAdCallbackProxy.create(this));
            interstitialAd.showInterstitialAd(activity, playConfig);
            return true;
        }
        if (fullScreenAd != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(KsAdCallbackProxy.create(this));
            fullScreenAd.showFullScreenVideoAd(activity, playConfig);
            return true;
        }
        SdkUtils.logError("KS", "I -> show: Please call after load");
        return false;
    }

    @Override
    public int getECPM() {
        // Returns 0 when bidding is off; otherwise it returns the eCPM of whichever ad is stored,
        // and 0 before load.
        if (!config.optBoolean("bidding", false)) return 0;
        return interstitialAd != null ? interstitialAd.getECPM() : fullScreenAd != null ? fullScreenAd.getECPM() : 0;
    }

    /**
     * setECPM and the two bidding reports do nothing for this ad type.
     */
    @Override
    public void setECPM(int ecpm) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> result) {
    }

    @Override
    public void biddingFailed(Map<Integer, Object> result) {
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void destroy() {
        // The load listener is kept, so a load still in progress can still report its result.
        interstitialAd = null;
        fullScreenAd = null;
        activity = null;
        statusListener = null;
    }
}
