package com.syvaren.sdk;

import java.util.List;

/**
 * Receives the outcome of a load that yields a list of ads.
 */
public interface ListLoadListener {
  /**
   * 加载成功
   *
   * @param ads 广告列表
   */
  void onLoaded(List<AdMarker2> ads);

  /**
   * 加载广告失败
   *
   * @param code 错误码
   * @param msg  失败原因
   */
  void onFailed(int code, String msg);
}
