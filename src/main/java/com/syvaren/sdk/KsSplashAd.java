/*
 * Acts as both the splash request and the loaded SplashAd. KsAdFactory hands it to the SDK through
 * KsAdCallbackProxy, and every SDK callback arrives in onMethodFailed as a method name plus
 * arguments. A successful load stores the KsSplashScreenAd, builds its view with this object again
 * as the interaction callback, and reports once to loadListener. Later display callbacks become
 * Status events on statusListener. show() attaches the view and destroy() detaches it.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

import org.json.JSONObject;

public class KsSplashAd extends ProxyInvocationHandler2 implements SplashAd {

  public Activity activity;
  public final JSONObject config;

  public OnLoadListener<SplashAd> loadListener;
  public OnStatusChangedListener statusListener;

  public KsSplashScreenAd ksSplashAd;

  public View splashView;

  public KsSplashAd(Activity activity, JSONObject config, OnLoadListener<SplashAd> loadListener) {
    this.activity = activity;
    this.config = config;
    this.loadListener = loadListener;
    // A load listener that also implements OnStatusChangedListener receives status events without
    // a separate setter call.
    if (loadListener instanceof OnStatusChangedListener) {
      this.statusListener = (OnStatusChangedListener) loadListener;
    }
  }

  @Override
  public void onMethodFailed(String className, Object... args) {
    StringHelper.logArgsAndHash(args, StringHelper.concat("S -> ", className, ": "), "KS", className);
    switch (className) {
      case "onSplashScreenAdLoad": {
        try {
          ksSplashAd = (KsSplashScreenAd) args[0];
          splashView = ksSplashAd.getView(activity, KsAdCallbackProxy.create(this));
          if(splashView == null)
            throw new IllegalArgumentException("SplashView is null");
          if (loadListener != null) {
            // The field is cleared before onLoaded runs, so an onError arriving during onLoaded
            // finds no listener and reports nothing.
            OnLoadListener<SplashAd> listener = loadListener;
            loadListener = null;
            listener.onLoaded(this);
          }
        } catch (Throwable e) {
          // The still-set listener sees the failure only when the exception happened before the
          // hand-off; after that, loadListener is already null.
          StringHelper.reportError(1005, e, loadListener);
        }
        loadListener = null;
        break;
      }
      case "onError": {
        if (loadListener == null) break;
        int code = 0;
        String msg = "";
        try {
          // Missing or wrongly typed arguments leave code 0 and an empty message instead of
          // aborting the callback.
          code = ((Integer) args[0]);
          msg = ((String) args[1]);
        } catch (Throwable ignored) {}
        loadListener.onLoadFailed(code, msg);
        loadListener = null;
        break;
      }
      case "onAdShowStart": {
        // The start of showing emits PRESENTED then EXPOSED, the order the Status enum documents.
        notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
        break;
      }
      case "onAdClicked": {
        notifyStatus(statusListener, Status.CLICKED);
        break;
      }
      case "onAdShowError": {
        int code = 0;
        String msg = "";
        try {
          code = ((Integer) args[0]);
          msg = ((String) args[1]);
        } catch (Throwable ignored) {}
        // Status.ERROR is a single enum constant, so apply overwrites its code and message for
        // every holder.
        notifyStatus(statusListener, Status.ERROR.apply(code, msg));
        break;
      }
      case "onSkippedAd": // No break
      case "onAdShowEnd": {
        notifyStatus(statusListener, Status.CLOSED);
        break;
      }
    }
  }

  @Override
  public void setECPM(int ecpm) {
    // 无效
  }

  @Override
  public int getECPM() {
    try {
      // ECPM is read only when the config sets bidding to true; otherwise, or on any exception, 0
      // is returned.
      if (config.optBoolean("bidding", false) && ksSplashAd != null) {
        return ksSplashAd.getECPM();
      }
    } catch (Throwable ignored) {}
    return 0;
  }

  @Override
  public void biddingFailed(Map<Integer, Object> result) {
    try {
      if (config.optBoolean("bidding", false) && ksSplashAd != null) {
        // Key 1 is cast to int as the win ECPM. Key 4 selects adn type 1 when it equals "4" and 2
        // otherwise. Key 5, if non-empty, becomes the adn name. A missing key or a wrong type
        // throws, and the exception is ignored.
        int cNeedPrice = ((int) result.get(1));
        String cWinSrc = ((String) result.get(4));
        String cWinAdn = ((String) result.get(5));
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.setWinEcpm(cNeedPrice);
        reason.setAdnType("4".equals(cWinSrc) ? 1 : 2);
        if (!TextUtils.isEmpty(cWinAdn)) {
          reason.setAdnName(cWinAdn);
        }
        ksSplashAd.reportAdExposureFailed(2, reason);
      }
    } catch (Throwable ignored) {}
  }

  @Override
  public void biddingSuccess(Map<Integer, Object> result) {
    try {
      if (config.optBoolean("bidding", false) && ksSplashAd != null && result != null) {
        int price1 = ((int) result.get(1));
        int price2 = ((int) result.get(2));
        ksSplashAd.setBidEcpm(price1, price2);
      }
    } catch (Throwable ignored) {}
  }

  @Override
  public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
    if(listener != null) {
      // The confirm callback fires at once with three null arguments.
      listener.onDownloadConfirm(null, null, null);
    }
  }

  @Override
  public void setOnStatusChangedListener(OnStatusChangedListener listener) {
    this.statusListener = listener;
  }

  @Override
  public boolean show(ViewGroup container) {
    if(container == null) {
      SdkUtils.logError("KS","S -> show: container is null");
      return false;
    }
    if (splashView == null) {
      SdkUtils.logError("KS", "S -> show: Please call after load");
      return false;
    }
    // Removing the view first lets show be called again on the same container without adding the
    // view twice.
    container.removeView(splashView);
    container.addView(splashView);
    return true;
  }

  @Override
  public void destroy() {
    if(splashView != null) {
      ViewGroup parent = (ViewGroup) splashView.getParent();
      if(parent != null) {
        parent.removeView(splashView);
      }
      splashView = null;
    }
    ksSplashAd = null;
    activity = null;
    statusListener = null;
  }

}
