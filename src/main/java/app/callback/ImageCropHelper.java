/*
 * Provides a static crop hook whose body ignores the given listener.
 */
package app.callback;

import com.zenvalor.read.ui.activity.ImageCropActivity;

public final class ImageCropHelper {

    /** 空实现，不做任何处理。 */
    public static void handleCrop(ImageCropActivity.OnCropListener cropEntity) {
    }
}
