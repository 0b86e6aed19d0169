/*
 * Puts a loaded drawable into the wrapped ImageView and makes it visible. A null result hides the
 * view with GONE, so a missing image takes no layout space.
 */
package com.syvaren.sdk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.syvaren.sdk.api.view.RewardAdActivity;

public class ImageViewTarget extends BitmapLoader.ImageViewCallback {

    public ImageViewTarget(RewardAdActivity target, ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onDrawableLoaded(Drawable ding) {
        if (ding != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ding);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
