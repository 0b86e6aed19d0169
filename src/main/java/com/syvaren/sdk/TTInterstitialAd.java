/*
 * Adapts a full-screen video ad to the SDK's InterstitialAd interface and receives ad callbacks as
 * a name plus arguments in onMethodFailed. A load callback stores the ad and registers this object
 * as its interaction listener. The cached callback reports success and an error callback reports
 * failure. Later show, click, close and completion callbacks become status changes. loadListener
 * fires at most once and is then cleared, and activity is cleared on a reported failure and on
 * close, so show refuses to run afterwards.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Map;

import org.json.JSONObject;

/**
 * 插屏广告
 */
public class TTInterstitialAd extends ProxyInvocationHandler2 implements InterstitialAd {

  /**
   * 广告组件
   */
  public TTFullScreenVideoAd fullScreenVideoAd;
  public final JSONObject params;
  public OnLoadListener<InterstitialAd> loadListener;
  public Activity activity;
  public OnStatusChangedListener statusListener;

  public TTInterstitialAd(Activity activity, JSONObject config, OnLoadListener<InterstitialAd> listener) {
    this.activity = activity;
    this.params = config;
    this.loadListener = listener;
    // A load listener that also implements OnStatusChangedListener gets status events without a
    // separate setOnStatusChangedListener call.
    if (listener instanceof OnStatusChangedListener) {
      this.statusListener = (OnStatusChangedListener) listener;
    }
  }

  @Override
  public void onMethodFailed(String name, Object... objs) {
    int argsLength = StringHelper.logArgsAndHash(objs, StringHelper.newBuilderThree("I -> ", name, ": "), "TT", name);

    // Maps the returned number to a branch index from 0 to 6 only if name also equals the expected
    // callback name. Any other pair gives -1 and falls to the default branch, which does nothing.
    switch (argsLength) {

      case -9706699:
        if (name.equals("onVideoComplete")) {
          argsLength = 6;
          break;
        }
        argsLength = -1;
        break;

      case 157941942:
        if (name.equals("onAdClose")) {
          argsLength = 5;
          break;
        }
        argsLength = -1;
        break;

      case 975399039:
        if (name.equals("onAdShow")) {
          argsLength = 3;
          break;
        }
        argsLength = -1;
        break;

      case -1349867671:
        if (name.equals("onError")) {
          argsLength = 2;
          break;
        }
        argsLength = -1;
        break;

      case 1708146826:
        if (name.equals("onFullScreenVideoAdLoad")) {
          argsLength = 0;
          break;
        }
        argsLength = -1;
        break;

      case 1763313155:
        if (name.equals("onFullScreenVideoCached")) {
          argsLength = 1;
          break;
        }
        argsLength = -1;
        break;

      case -1489027186:
        if (name.equals("onAdVideoBarClick")) {
          argsLength = 4;
          break;
        }
        argsLength = -1;
        break;

      default:
        argsLength = -1;
        break;
    }

    switch (argsLength) {

      default:
        break;

      case 0:
        try {
          // 此回调并不表示广告已缓存成功,请参照 onFullScreenVideoCached
          this.fullScreenVideoAd = (TTFullScreenVideoAd) objs[0];

          // If the cast or listener setup throws, error 1005 goes to loadListener. The listener is
          // then cleared so a later cached callback cannot also report success.
          fullScreenVideoAd.setFullScreenVideoAdInteractionListener(ListenerFactory.create(this));
        } catch (Throwable th) {
          StringHelper.reportError(1005, th, this.loadListener);
          this.loadListener = null;
        }
        break;

      case 1:
        if (this.loadListener != null) {
          this.loadListener.onLoaded(this);
          this.loadListener = null;
        }

        // Sent even when loadListener was already cleared, so a repeated cache callback still
        // reaches the status listener.
        notifyStatus(this.statusListener, Status.VIDEO_CACHED);
        break;

      case 2:
        if (this.loadListener != null) {
          int errCode = 0;
          String errMsg = "";
          try {
            // Malformed arguments leave code 0 and an empty message, so the load still fails.
            errCode = ((Integer) objs[0]).intValue();
            errMsg = objs[1] + "";
          } catch (Throwable th) {
          }

          this.loadListener.onLoadFailed(errCode, errMsg);
          this.loadListener = null;
          // Cleared only when a load listener was waiting.
          this.activity = null;
        }
        break;

      case 3:
        if (this.statusListener != null) {
          notifyStatus(this.statusListener, Status.PRESENTED, Status.EXPOSED);
        }
        break;

      case 4:
        notifyStatus(this.statusListener, Status.CLICKED);
        break;

      case 5:
        notifyStatus(this.statusListener, Status.CLOSED);
        // Clearing activity makes show return false after the ad closes.
        this.activity = null;
        break;

      case 6:
        notifyStatus(this.statusListener, Status.VIDEO_COMPLETE);
        break;
    }
  }

  @Override
  public void destroy() {
    this.fullScreenVideoAd = null;
    this.activity = null;
    this.statusListener = null;
  }

  @Override
  public void biddingFailed(Map<Integer, Object> info) {
    // 竞价失败结果通知
  }

  @Override
  public void biddingSuccess(Map<Integer, Object> info) {
    // 竞价成功结果通知
  }

  @Override
  public int getECPM() {
    return 0;
  }

  @Override
  public void setECPM(int price) {
  }

  @Override
  public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
    // The listener is called at once with null arguments rather than being kept for later.
    if (listener != null) {
      listener.onDownloadConfirm(null, null, null);
    }
  }

  @Override
  public void setOnStatusChangedListener(OnStatusChangedListener listener) {
    // Replaces any status listener taken from the load listener in the constructor.
    this.statusListener = listener;
  }

  @Override
  public boolean show() {
    // 检查参数
    Activity activity = this.activity;
    if (activity == null) {
      SdkUtils.logError("TT", "I -> show: Please use Activity call to load");
      return false;
    }
    TTFullScreenVideoAd fullScreenVideoAd = this.fullScreenVideoAd;
    if (fullScreenVideoAd == null) {
      SdkUtils.logError("TT", "I -> show: Please call after load");
      return false;
    }

    fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
    return true;
  }
}
