package picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's helper over the PictureSelector library, which is not part of this build:
 * there is no picture picker, so a pick ends as cancelled; a preview hands the picture to whatever
 * viewer the system has.
 */
public final class PictureSelectorHelper {

    public static void select(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        listener.onCancel();
    }

    public static void preview(Activity activity, int index, List<LocalMedia> pictures) {
        if (pictures == null || index >= pictures.size() || pictures.get(index).getPath() == null) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(pictures.get(index).getPath()), "image/*");
        if (view.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(view);
        }
    }

    public static ArrayList<LocalMedia> toLocalMedia(String url) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(url);
        list.add(media);
        return list;
    }

    /** The file path of a picked picture: its real path when the picker gave one. */
    public static String getRealPath(LocalMedia media) {
        return media.getRealPath() != null ? media.getRealPath() : media.getPath();
    }
}
