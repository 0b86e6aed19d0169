/*
 * Image load callback that shows a loaded drawable in its ImageView and hides the view when
 * loading yields nothing.
 */
package com.syvaren.sdk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageDrawableTarget2 extends BitmapLoader.ImageViewCallback {

    public ImageDrawableTarget2(InterstitialDialog view, ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        } else {
            // GONE rather than INVISIBLE, so a missing image takes no layout space.
            imageView.setVisibility(View.GONE);
        }
    }
}
