package com.syvaren.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import java.util.List;

/**
 * What a native ad is bound into: the container, the views that click through and where the ad
 * mark goes.
 */
@Keep
public interface AdViewProvider {
    ViewGroup container();

    List<View> creatives();

    FrameLayout.LayoutParams markLayoutParams();
}
