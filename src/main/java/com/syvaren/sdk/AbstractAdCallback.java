package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * 广告请求结果回调
 */
public class AbstractAdCallback extends AbstractLoadCallback {

  public final BannerAdLoader2 adCallbackFactory;

  public AbstractAdCallback(BannerAdLoader2 adCallbackFactory, OnLoadListener listener) {
    super(listener);
    this.adCallbackFactory = adCallbackFactory;
  }

  /**
   * Expects an ReportSession and a BannerAd. Any other type throws ClassCastException before the
   * listener hears anything.
   */
  @Override
  public void onSuccess(@NonNull Object adInfo, @NonNull Object t) {
    ReportSession session = (ReportSession) adInfo;
    BannerAd bannerAd = (BannerAd) t;
    // 广告信息记录
    super.onSuccess(session, adCallbackFactory.selectBestAd(session, bannerAd));
  }
}
