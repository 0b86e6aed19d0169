/*
 * Loads a banner through AdLoader and hands the first marker to the listener as a NativeBannerAd.
 * When refreshInterval is positive, a main-looper RefreshHandler calls request() again after that
 * delay, which keeps the cycle going. The handler holds the loader weakly, so a collected loader
 * ends the refresh. Without an interval, the listener is dropped after one delivery.
 */
package com.syvaren.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class BannerLoader extends AdLoader<BannerAd> {

  public final long refreshInterval;
  public RefreshHandler refreshHandler;

  public BannerLoader(JSONObject params, OnLoadListener<BannerAd> listener) {
    super(params, listener);
    // optLong yields 0 when the key is missing, which turns refreshing off.
    refreshInterval = params.optLong("refreshInterval");
  }

  @Override
  public void onLoaded(List<AdMarker2> markers) {
    super.onLoaded(markers);
    if (!empty) {
      if (listener != null) {
        AdMarker2 marker2 = markers.get(0);
        listener.onLoaded(new NativeBannerAd(params, marker2));
        if (refreshInterval > 0) {
          if (refreshHandler == null) {
            refreshHandler = new RefreshHandler(this);
          }
          // Clearing any pending message 0 first keeps at most one refresh queued per loader.
          refreshHandler.removeMessages(0);
          refreshHandler.sendEmptyMessageDelayed(0, refreshInterval);
        } else {
          listener = null; // 仅一次，回调完即可释放
        }
      }
    }
  }

  public static class RefreshHandler extends Handler {

    public WeakReference<BannerLoader> ownerRef;

    public RefreshHandler(BannerLoader owner) {
      super(Looper.getMainLooper());
      ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      if (ownerRef == null || ownerRef.get() == null) return;
      ownerRef.get().request();
    }
  }
}
