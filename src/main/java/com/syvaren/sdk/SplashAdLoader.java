/*
 * Loads splash slots through AdLoader and hands the first loaded marker, wrapped as a
 * SplashAdImpl, to the listener only when the result is not empty.
 */
package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

public class SplashAdLoader extends AdLoader<SplashAd> {

  public SplashAdLoader(JSONObject params, OnLoadListener<SplashAd> listener) {
    super(params, listener);
  }

  @Override
  public void onLoaded(List<AdMarker2> markers) {
    super.onLoaded(markers);
    if (!empty) {
      if (listener != null) {
        listener.onLoaded(new SplashAdImpl(params, markers.get(0)));
        listener = null; // 仅一次，回调完即可释放
      }
    }
  }
}
