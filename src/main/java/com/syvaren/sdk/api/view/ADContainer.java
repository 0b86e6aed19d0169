package com.syvaren.sdk.api.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame NativeAdImpl.applyContainer wraps around a caller's ad view; its type marks a view as
 * already wrapped.
 */
public class ADContainer extends FrameLayout {

    public ADContainer(Context context) {
        super(context);
    }
}
