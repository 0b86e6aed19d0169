/*
 * Banner view that inflates its own layout, fills the image, mark, title and description from a
 * Bundle, and reports a failed main image as an error to its status listener. The close button and
 * the whole view get their click handlers at construction, and setBannerData makes the view
 * visible once it has filled it.
 */
package com.syvaren.sdk.api.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvaren.sdk.BannerClickListener;
import com.syvaren.sdk.BannerCloseListener;
import com.syvaren.sdk.BitmapLoader;
import com.syvaren.sdk.ErrorCode;
import com.syvaren.sdk.OnStatusChangedListener;
import com.syvaren.sdk.R;
import com.syvaren.sdk.Status;

/**
 * A view that displays a Banner advertisement.
 */
public class BannerAdView extends RelativeLayout implements BitmapLoader.DrawableCallback {

    /**
     * Receives the error status from onDrawableLoaded, and null means errors are not reported. It
     * is set through setStatusChangedListener and cleared by clearListener.
     */
    public OnStatusChangedListener statusListener;
    public final ImageView imageView;
    public final ImageView markView;
    public final TextView titleView;
    public final TextView descView;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        inflate(context, R.layout.pij_banner, this);
        imageView = findViewById(R.id.b_iv_image);
        markView = findViewById(R.id.b_iv_mark);
        titleView = findViewById(R.id.b_tv_title);
        descView = findViewById(R.id.b_tv_describe);
        findViewById(R.id.b_btn_close).setOnClickListener(new BannerCloseListener(this));
        setOnClickListener(new BannerClickListener(this));
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        // A null drawable means the main image failed to load, and it becomes an ERROR status with
        // the material error code and message.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else if (statusListener != null) {
            statusListener.onStatusChanged(Status.ERROR.apply(ErrorCode.E_MATERIAL_ERROR.code, ErrorCode.E_MATERIAL_ERROR.message));
        }
    }

    /**
     * Reads the keys "imageUrl", "mark", "title" and "desc", each falling back to an empty string.
     * A null bundle leaves the view as it is.
     */
    public void setBannerData(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // Each view is checked because findViewById returns null when the layout lacks that id.
        if (imageView != null) {
            BitmapLoader.load(bundle.getString("imageUrl", ""), this);
        }

        if (markView != null) {
            BitmapLoader.load(bundle.getString("mark", ""), new BitmapLoader.ImageViewCallback(markView));
        }

        if (titleView != null) {
            titleView.setText(bundle.getString("title", ""));
        }

        if (descView != null) {
            descView.setText(bundle.getString("desc", ""));
        }

        setVisibility(VISIBLE);
    }

    public void clearListener() {
        statusListener = null;
    }

    public static OnStatusChangedListener getStatusListener(BannerAdView view) {
        return view.statusListener;
    }

    public void setStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }
}
