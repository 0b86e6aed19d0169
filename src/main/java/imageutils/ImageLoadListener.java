package imageutils;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hears how a picture load into a view goes (ImageLoader.loadImageWithListener).
 */
public interface ImageLoadListener {

    void onLoadComplete(View view, Bitmap bitmap);

    void onProgress(int current, int total);

    void onLoadFailed(String url, View view, Throwable cause);
}
