package com.zenvalor.lib.imgloader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvalor.base.R;

import android.graphics.Bitmap;

import imageloader.ImageLoader2;
import imageutils.ImageLoadListener;
import imaging.Lazy;

/**
 * Loads pictures (a URL, a file, a resource id) into views, through ImageLoader2 and Glide: as they
 * are, round (heads), with rounded corners, or as a view's background.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, Object source) {
        if (view == null) {
            return;
        }
        ImageLoader2.with(view.getContext()).load(source).into(view);
    }

    /** With placeholder shown while loading and on failure. */
    public void loadImage(ImageView view, Object source, @DrawableRes int placeholder) {
        if (view == null) {
            return;
        }
        ImageLoader2.with(view.getContext()).load(source).placeholder(placeholder).error(placeholder).into(view);
    }

    /** A user's head picture, cropped to a circle, the default head while loading and on failure. */
    public void loadAvatar(ImageView view, Object source) {
        if (view == null) {
            return;
        }
        ImageLoader2.with(view.getContext()).load(source)
                .placeholder(R.drawable.base2_head_default)
                .error(R.drawable.base2_head_default)
                .setShape(2)
                .into(view);
    }

    /** Cropped with rounded corners of radiusPx pixels. */
    public void loadRoundImage(ImageView view, Object source, int radiusPx) {
        if (view == null) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        ImageLoader2.with(view.getContext()).load(source)
                .setShape(1)
                .setRadius(Math.max(1, Math.round(radiusPx / density)))
                .into(view);
    }

    /** The picture becomes the view's background. */
    public void loadBackground(View view, Object source) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(source).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                getView().setBackground(placeholder);
            }
        });
    }

    /** As loadImage; the name the ad views use. */
    public void displayImage(ImageView view, Object source) {
        loadImage(view, source);
    }

    /** Shows the picture and hands its bitmap to the listener (or tells of the failure). */
    public void loadImage(ImageView view, Object source, Lazy listener) {
        loadBitmap(view, source, new ImageLoadListener() {
            @Override
            public void onLoadComplete(View v, Bitmap bitmap) {
                listener.onLoadComplete(v, bitmap);
            }

            @Override
            public void onProgress(int current, int total) {
                listener.onProgress(current, total);
            }

            @Override
            public void onLoadFailed(String url, View v, Throwable cause) {
                listener.onLoadError(url, v, cause);
            }
        });
    }

    /** Shows the picture and hands its bitmap to the listener (or tells of the failure). */
    public void loadImageWithListener(ImageView view, Object source, ImageLoadListener listener) {
        loadBitmap(view, source, listener);
    }

    private void loadBitmap(ImageView view, Object source, ImageLoadListener listener) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).asBitmap().load(source).into(new CustomViewTarget<ImageView, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                getView().setImageBitmap(resource);
                if (listener != null) {
                    listener.onLoadComplete(getView(), resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(String.valueOf(source), getView(), null);
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                getView().setImageDrawable(placeholder);
            }
        });
    }
}
