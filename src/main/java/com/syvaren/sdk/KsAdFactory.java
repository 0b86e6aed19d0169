/*
 * Starts interstitial, native, reward and splash loads through the KsAdSDK load manager. Each load
 * wraps the listener via createTimeoutEventListener and passes a request object, proxied by
 * KsAdCallbackProxy, as the SDK callback. posId is parsed as a long, so a missing or non-numeric
 * id throws. That exception falls into the catch, which reports code 1005 and clears the request's
 * listener and, where the request holds one, its activity.
 */
package com.syvaren.sdk;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.json.JSONObject;

public class KsAdFactory extends AdFactory {

  @Override
  public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> listener) {
    InterstitialRequest request = new InterstitialRequest(getActivity(), params, createTimeoutEventListener(params, listener));
    try {
      String posId = request.config.optString("posId");
      // An interType of 1 selects the interstitial call. Any other value, including the default 0
      // when the key is absent, loads a full-screen video.
      request.interType = request.config.optInt("interType");
      KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
      KsLoadManager api = KsAdSDK.getLoadManager();
      // A null load manager is turned into an exception so it takes the shared error path.
      if(api == null) throw new IllegalArgumentException("KsLoadManager is null");
      SdkUtils.logError("KS", "I -> start-load");
      if(request.interType == 1) {
        api.loadInterstitialAd(scene, KsAdCallbackProxy.create(request));
      }else {
        api.loadFullScreenVideoAd(scene, KsAdCallbackProxy.create(request));
      }
    } catch (Throwable e) {
      StringHelper.reportError(1005, e, request.loadListener);
      // Clearing the listener after reporting keeps a later SDK callback from delivering a second
      // result.
      request.loadListener = null;
      request.activity = null;
    }
  }

  @Override
  public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
    NativeRequest request = new NativeRequest(params, createTimeoutEventListener(params, listener));
    try {
      String posId = request.config.optString("posId");
      int adNum = request.config.optInt("adNum", 1);
      // Zero or negative counts fall back to one ad.
      if(adNum <= 0) adNum = 1;
      KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
      scene.setAdNum(adNum);
      SdkUtils.logError("KS", "N -> start-load");
      KsAdSDK.getLoadManager().loadNativeAd(scene, KsAdCallbackProxy.create(request));
    } catch (Throwable e) {
      StringHelper.reportError(1005, e, request.loadListener);
      request.loadListener = null;
    }
  }

  @Override
  public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> listener) {
    KsRewardAd request = new KsRewardAd(getActivity(), params, createTimeoutEventListener(params, listener));
    try {
      String posId = request.params.optString("posId");
      KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
      KsLoadManager api = KsAdSDK.getLoadManager();
      if(api == null) throw new IllegalArgumentException("KsLoadManager is null");
      SdkUtils.logError("KS", "R -> start-load");
      api.loadRewardVideoAd(scene, KsAdCallbackProxy.create(request));
    } catch (Throwable e) {
      StringHelper.reportError(1005, e, request.loadListener);
      request.loadListener = null;
      request.activity = null;
    }
  }

  @Override
  public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
    KsSplashAd request = new KsSplashAd(getActivity(), params, createTimeoutEventListener(params, listener));
    try {
      String posId = request.config.optString("posId");
      KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
      SdkUtils.logError("KS", "S -> start-load");
      // A null load manager raises NullPointerException here, which the catch reports with code
      // 1005.
      KsAdSDK.getLoadManager().loadSplashScreenAd(scene, KsAdCallbackProxy.create(request));
    } catch (Throwable e) {
      StringHelper.reportError(1005, e, request.loadListener);
      request.loadListener = null;
    }
  }

}
