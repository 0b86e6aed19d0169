/*
 * Wraps the first loaded marker with the loader's params in InterstitialAdWrapper2 and delivers it
 * once, then clears the listener so later loads report nothing.
 */
package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

public class InterstitialLoader extends AdLoader<InterstitialAd> {

  public InterstitialLoader(JSONObject params, OnLoadListener<InterstitialAd> listener) {
    super(params, listener);
  }

  @Override
  public void onLoaded(List<AdMarker2> markers) {
    super.onLoaded(markers);
    if (!empty) {
      if (listener != null) {
        listener.onLoaded(new InterstitialAdWrapper2(params, markers.get(0)));
        listener = null; // 仅一次，回调完即可释放
      }
    }
  }
}
