package com.tencent.liteav.basic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture into a view, showing the placeholder until it arrives or when it fails. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
