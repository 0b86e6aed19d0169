/*
 * Hides the owner's ad container when the ad reports it was closed; other statuses are ignored.
 */
package com.syvaren.sdk;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 监听关闭状态并隐藏广告容器
 */
public class CloseListener implements OnStatusChangedListener {

  public final BannerLoadListener3 owner;

  public CloseListener(BannerLoadListener3 owner) {
    this.owner = owner;
  }

  @Override
  public void onStatusChanged(Status status) {
    if (status == Status.CLOSED) {
      FrameLayout frameLayout = owner.adCallback.container;
      // The container may not be set yet, in which case a close does nothing.
      if (frameLayout != null) {
        frameLayout.setVisibility(View.GONE);
      }
    }
  }
}
