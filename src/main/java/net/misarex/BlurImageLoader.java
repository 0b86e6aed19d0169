package net.misarex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import ads.core.AdLoaderExecutor;

/**
 * Blurred pictures for ad backgrounds: a box blur of a bitmap, and a picture loaded into a view
 * blurred.
 */
public final class BlurImageLoader {

    private static final BlurImageLoader INSTANCE = new BlurImageLoader();

    /** The latest load of each view; used and changed on the main thread only. */
    private final Map<ImageView, Object> latestLoads = new WeakHashMap<>();

    private BlurImageLoader() {
    }

    public static BlurImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the picture at url, blurs it off the main thread and shows it in view; the placeholder
     * shows while loading and when the load fails.
     */
    public void loadBlurImage(@Nullable ImageView view, @Nullable String url, @DrawableRes int placeholder) {
        load(view, url, 10, placeholder);
    }

    /** As loadBlurImage, blurred by the given radius. */
    public void load(@Nullable ImageView view, @Nullable String url, int radius, @DrawableRes int placeholder) {
        if (view == null) {
            return;
        }
        Object token = new Object();
        latestLoads.put(view, token);
        view.setImageResource(placeholder);
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(view.getContext()).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                AdLoaderExecutor.getInstance().execute(() -> {
                    Bitmap blurred = blur(resource, radius, false);
                    getView().post(() -> {
                        if (latestLoads.get(getView()) == token) {
                            getView().setImageBitmap(blurred);
                        }
                    });
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                getView().setImageResource(placeholder);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable drawable) {
            }
        });
    }

    /**
     * A box blur of radius pixels (two passes, horizontal then vertical). With canReuseInBitmap the
     * source is blurred in place when it is mutable; otherwise a copy is blurred.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null || radius < 1) {
            return source;
        }
        Bitmap bitmap = canReuseInBitmap && source.isMutable()
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return source;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        boxPass(pixels, out, w, h, radius, true);
        boxPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours within radius along rows or columns. */
    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < len) {
                    int p = in[index(line, i, w, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int leave = i - radius;
                if (leave >= 0) {
                    int p = in[index(line, leave, w, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int enter = i + radius + 1;
                if (enter < len) {
                    int p = in[index(line, enter, w, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
