/*
 * Shows the drawable loaded for the parent callback's ImageView, or hides the view when loading
 * gave nothing. The RewardAdActivity argument is not stored.
 */
package com.syvaren.sdk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.syvaren.sdk.api.view.RewardAdActivity;

public class ImageDrawableTarget extends BitmapLoader.ImageViewCallback {

    public ImageDrawableTarget(RewardAdActivity adAdapter, ImageView iv) {
        super(iv);
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        } else {
            // INVISIBLE rather than GONE, so the view keeps its layout space while empty.
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
