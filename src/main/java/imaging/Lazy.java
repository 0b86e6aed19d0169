package imaging;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hears how a picture load into a view goes (ImageLoader.loadImage with a listener).
 */
public interface Lazy {

    void onProgress(int current, int total);

    void onLoadError(String imageUri, View view, Throwable cause);

    void onLoadComplete(View view, Bitmap bitmap);
}
