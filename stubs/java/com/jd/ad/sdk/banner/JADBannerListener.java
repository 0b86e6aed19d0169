// Stand-in for the JD ad SDK's banner callbacks (com.jd.ad.sdk.banner.JADBannerListener).
package com.jd.ad.sdk.banner;

import android.view.View;

public interface JADBannerListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onExposure();

    void onClick();

    void onClose();
}
