/*
 * Downloads an image over HTTP on a two-thread pool, decodes it to a Bitmap and wraps it with the
 * application's resources. The drawable, or null, is always posted back rather than delivered
 * inside load. ImageViewCallback is a ready callback that shows the image or hides the view.
 */
package com.syvaren.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an ad image by URL off the main thread and hands it to the callback on the main thread;
 * an empty URL or a failed load gives null.
 */
public final class BitmapLoader {

    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }

    /** Shows a loaded image in its view and hides the view when loading gives null. */
    public static class ImageViewCallback implements DrawableCallback {

        public final ImageView imageView;

        public ImageViewCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onDrawableLoaded(Drawable drawable) {
            // A null result hides the view without clearing the drawable it already had.
            if (drawable != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * At most two downloads run at once; further loads wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BitmapLoader() {
    }

    public static void load(String url, DrawableCallback callback) {
        // With no callback there is no one to hand a result to, so nothing is loaded.
        if (callback == null) return;
        if (TextUtils.isEmpty(url)) {
            // An empty URL still answers through a post, so the callback always runs later on the
            // main thread.
            MAIN.post(() -> callback.onDrawableLoaded(null));
            return;
        }
        EXECUTOR.execute(() -> {
            Drawable drawable = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each wait at most 10 seconds; a timeout ends in the catch and
                // yields null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image, leaving the result
                    // null.
                    if (bitmap != null) drawable = new BitmapDrawable(
                            ActivityTracker.getInstance().getApplication().getResources(), bitmap);
                }
            } catch (Throwable e) {
                // Throwable is caught, so even an OutOfMemoryError while decoding yields null
                // instead of ending the worker thread.
                SdkUtils.logError("BitmapLoader", url + " -> " + e);
            } finally {
                // The connection is released on every path, including failures.
                if (connection != null) connection.disconnect();
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            Drawable result = drawable;
            MAIN.post(() -> callback.onDrawableLoaded(result));
        });
    }
}
