/*
 * Shows a loaded drawable in the browse activity's image view. A null drawable instead dismisses
 * the dialog and finishes the activity, which closes the screen.
 */
package com.syvaren.sdk;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvaren.sdk.api.view.BrowseActivity;

public class ImageLoadCallback implements BitmapLoader.DrawableCallback {
    public final Dialog dialog;
    public final ImageView imageView;
    public final BrowseActivity activity;

    public ImageLoadCallback(BrowseActivity activity, ImageView imageView, Dialog dialog) {
        this.activity = activity;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        // On success the dialog stays open.
        if (null != drawable)
            imageView.setImageDrawable(drawable);
        else {
            dialog.dismiss();
            activity.finish();
        }
    }
}
