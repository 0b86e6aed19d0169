/*
 * Image load callback that shows the loaded drawable in its ImageView, or hides the view when
 * loading yields none.
 */
package com.syvaren.sdk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageTarget extends BitmapLoader.ImageViewCallback {

    public ImageTarget(InterstitialDialog dialog, ImageView view) {
        super(view);
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (null != drawable) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        } else {
            // GONE rather than INVISIBLE, so the empty image takes no layout space.
            imageView.setVisibility(View.GONE);
        }
    }
}
