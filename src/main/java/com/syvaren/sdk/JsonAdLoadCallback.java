/*
 * Turns a list-style load result into one reward ad for an AdLoaderBase.LoadListener by pairing
 * the stored JSON with the first ad; the RewardLoader argument is not stored.
 */
package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

public class JsonAdLoadCallback implements ListLoadListener
{
  public final AdLoaderBase.LoadListener listener;
  public final JSONObject json;
  public JsonAdLoadCallback(RewardLoader rewardLoader, AdLoaderBase.LoadListener adLoadListener, JSONObject json) {
    this.listener = adLoadListener;
    this.json = json;
  }

  @Override
  public void onLoaded(List<AdMarker2> list) {
    // A null or empty list becomes a failure with the E_EMPTY code and message, so each call
    // yields exactly one listener call; ads after the first are dropped.
    if (null != list && !list.isEmpty()) {
      this.listener.onLoaded(new RewardAdImpl2(this.json, list.get(0)));
    } else {
      this.listener.onLoadFailed(ErrorCode.E_EMPTY.code, ErrorCode.E_EMPTY.message);
    }
  }

  @Override
  public void onFailed(int i, String msg) {
    this.listener.onLoadFailed(i, msg);
  }
}
