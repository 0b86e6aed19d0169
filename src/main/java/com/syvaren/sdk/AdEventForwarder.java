/*
 * Receives callbacks from the native, banner, interstitial, interstitial video, reward video and
 * hot splash listener interfaces and relays each one to a ProxyInvocationHandler2 through
 * onMethodFailed, passing the callback's name and its arguments packed in an Object array. The
 * handler decides what an event means from its name alone. Callbacks from different interfaces
 * that share a name, such as onAdClick and onAdShow, arrive under one name with different argument
 * arrays. create builds the forwarder, hands it to the handler's createProxy, and falls back to
 * the bare forwarder if that throws.
 */
package com.syvaren.sdk;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

/**
 * 事件回调封装
 */
public class AdEventForwarder
    implements INativeAdvanceLoadListener, INativeAdvanceInteractListener, INativeAdvanceMediaListener, IBannerAdListener, IInterstitialAdListener, IInterstitialVideoAdListener,
    IRewardVideoAdListener, IHotSplashListener {

  /**
   * May be null; every callback checks it and then drops the event silently.
   */
  public final ProxyInvocationHandler2 handler;

  public AdEventForwarder(ProxyInvocationHandler2 handler) {
    this.handler = handler;
  }

  /**
   * Returns whatever createProxy returns for the new forwarder. On any Throwable the stack trace
   * is logged under the Oppo-Callback tag and the plain forwarder is returned, so callers still
   * get a listener.
   */
  public static AdEventForwarder create(ProxyInvocationHandler2 handler) {
    AdEventForwarder forwarder = new AdEventForwarder(handler);
    try {
      return handler.createProxy(forwarder);
    } catch (Throwable th) {
      SdkUtils.logError("Oppo-Callback", StringHelper.newBuilder("newInstance -> \n").append(SdkUtils.stackTraceToString(th)).toString());
    }
    return forwarder;
  }

  /**
   * 所有LandingPage页面关闭响应
   */
  @Override
  public void onLandingPageClose() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onLandingPageClose", args);
    }
  }

  /**
   * 所有LandingPage页面展示响应
   */
  @Override
  public void onLandingPageOpen() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onLandingPageOpen", args);
    }
  }

  @Override
  public void onClick() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onClick", args);
    }
  }

  @Override
  public void onShow() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onShow", args);
    }
  }

  @Override
  public void onError(int p1, String p2) {
    // Arguments keep the callback's order, so the code is at index 0 and the message at index 1.
    Object[] args = {p1, p2};
    if (handler != null) {
      handler.onMethodFailed("onError", args);
    }
  }

  @Override
  public void onAdSuccess(List<INativeAdvanceData> p1) {
    Object[] args = {p1};
    if (handler != null) {
      handler.onMethodFailed("onAdSuccess", args);
    }
  }

  @Override
  public void onVideoPlayError(int p1, String p2) {
    Object[] args = {p1, p2};
    if (handler != null) {
      handler.onMethodFailed("onVideoPlayError", args);
    }
  }

  @Override
  public void onVideoPlayStart() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onVideoPlayStart", args);
    }
  }

  @Override
  public void onAdFailed(int p1, String p2) {
    Object[] args = {p1, p2};
    if (handler != null) {
      handler.onMethodFailed("onAdFailed", args);
    }
  }

  @Override
  public void onAdClick() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onAdClick", args);
    }
  }

  @Override
  public void onAdReady() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onAdReady", args);
    }
  }

  @Override
  public void onAdShow() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onAdShow", args);
    }
  }

  @Override
  public void onAdClose() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onAdClose", args);
    }
  }

  @Override
  public void onAdDismissed() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onAdDismissed", args);
    }
  }

  /**
   * The varargs array is handed over directly instead of being packed into a new array like the
   * other callbacks.
   */
  @Override
  public void onReward(Object... args) {
    if (handler != null) {
      handler.onMethodFailed("onReward", args);
    }
  }

  @Override
  public void onAdClick(long p1) {
    // Uses the same name as the no-argument onAdClick, so the handler can only tell them apart by
    // the one long in the array.
    Object[] args = {p1};
    if (handler != null) {
      handler.onMethodFailed("onAdClick", args);
    }
  }

  @Override
  public void onAdShow(String error) {
    // The handler receives a one-element array here and an empty one from onAdShow().
    Object[] args = {error};
    if (handler != null) {
      handler.onMethodFailed("onAdShow", args);
    }
  }

  @Override
  public void onAdSuccess() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onAdSuccess", args);
    }
  }

  @Override
  public void onAdFailed(String error) {
    // A 0 code is placed first so the array has the same int, String shape as onAdFailed(int,
    // String); a message "timeout" becomes {0, "timeout"}.
    Object[] args = {0, error};
    if (handler != null) {
      handler.onMethodFailed("onAdFailed", args);
    }
  }

  @Override
  public void onVideoPlayError(String error) {
    Object[] args = {error};
    if (handler != null) {
      handler.onMethodFailed("onVideoPlayError", args);
    }
  }

  @Override
  public void onVideoPlayClose(long time) {
    Object[] args = {time};
    if (handler != null) {
      handler.onMethodFailed("onVideoPlayClose", args);
    }
  }

  @Override
  public void onVideoPlayComplete() {
    Object[] args = {};
    if (handler != null) {
      handler.onMethodFailed("onVideoPlayComplete", args);
    }
  }
}
