package picture;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's calls into the picture picker: picking images and previewing them. */
public final class PictureSelectorHelper {

    private PictureSelectorHelper() {
    }

    /** Opens the gallery with the current selection checked; the listener gets the whole new selection. */
    public static void selectImages(Activity activity, int maxCount, List<LocalMedia> selected,
                                    OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxCount)
                .setSelectedData(selected)
                .forResult(listener);
    }

    /** Previews the picked images from the given one. */
    public static void previewImages(Activity activity, int position, List<LocalMedia> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        openPreview(activity, position, new ArrayList<>(images));
    }

    public static void openPreview(Activity activity, int position, ArrayList<LocalMedia> images) {
        PictureSelector.create(activity).openPreview().startActivityPreview(position, false, images);
    }

    /** Image addresses (urls or paths) as the picker's media. */
    public static ArrayList<LocalMedia> toMediaList(List<String> urls) {
        ArrayList<LocalMedia> out = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                out.add(LocalMedia.generateLocalMedia(url));
            }
        }
        return out;
    }
    /** Picks one image. */
    public static void select(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        selectImages(activity, 1, null, listener);
    }

    public static void preview(Activity activity, int position, List<LocalMedia> images) {
        previewImages(activity, position, images);
    }

    public static ArrayList<LocalMedia> toLocalMedia(String url) {
        return toMediaList(Collections.singletonList(url));
    }

    /** The picked file's path: its real path when the picker gave one. */
    public static String getRealPath(LocalMedia media) {
        return media.getAvailablePath();
    }
}
