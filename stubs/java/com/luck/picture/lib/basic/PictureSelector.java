// Stand-in for PictureSelector (com.luck.picture.lib, not on Maven Central). There is no gallery
// screen on the JVM host: the device's gallery is the list of files last handed to setGallery (a
// test's call, as a user picking files would), and opening it answers at once with the caller's
// earlier selection followed by those files, up to the maximum. A preview records what it shows.
package com.luck.picture.lib.basic;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final List<String> gallery = new ArrayList<>();
    private static List<LocalMedia> lastPreview = new ArrayList<>();

    private PictureSelector() {
    }

    /** The files the next pick returns (a test's call). */
    public static void setGallery(List<String> paths) {
        gallery.clear();
        gallery.addAll(paths);
    }

    /** What the last preview showed. */
    public static List<LocalMedia> lastPreview() {
        return lastPreview;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel();
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel();
    }

    public static final class PictureSelectionModel {
        private int maxSelectNum = Integer.MAX_VALUE;
        private final List<LocalMedia> selected = new ArrayList<>();

        public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public PictureSelectionModel setSelectedData(List<LocalMedia> data) {
            selected.clear();
            if (data != null) {
                selected.addAll(data);
            }
            return this;
        }

        public void forResult(OnResultCallbackListener<LocalMedia> listener) {
            if (gallery.isEmpty()) {
                listener.onCancel();
                return;
            }
            ArrayList<LocalMedia> result = new ArrayList<>(selected);
            for (String path : gallery) {
                if (result.size() >= maxSelectNum) {
                    break;
                }
                result.add(LocalMedia.generateLocalMedia(path));
            }
            listener.onResult(result);
        }
    }

    public static final class PictureSelectionPreviewModel {
        public void startActivityPreview(int position, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
            lastPreview = new ArrayList<>(list);
        }
    }
}
