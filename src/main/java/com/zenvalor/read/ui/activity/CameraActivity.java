/*
 * Takes a photo or records a video through the system camera app, saving it to a file chosen
 * before launch. start creates the target path with createMediaFile, passes it and the video flag
 * to this activity, and maps the result code onto OnCameraListener. This activity has no layout of
 * its own. initData checks for a camera app and the permissions, builds a URI for the file, and
 * starts the camera with that URI as output. When the camera returns, its result code is passed
 * back, and a result of -2 carries an error message under ERROR_KEY.
 */
package com.zenvalor.read.ui.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zenvalor.read.aop.Log;
import com.zenvalor.read.aop.Permissions;
import com.zenvalor.base.BaseActivity;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.AppBuildInfo;
import permission.PermissionUtils;

/**
 * 相机拍照 / 录像界面
 */
public final class CameraActivity extends AppActivity {

    public interface OnCameraListener {

        /**
         * 已录像或拍照
         */
        void onSuccess(File file);

        /**
         * 取消
         */
        void onCancel();

        /**
         * 失败
         */
        void onError(String error);
    }

    /**
     * FILE_KEY holds the target File as a serializable extra, VIDEO_KEY the mode, and ERROR_KEY
     * the error text sent with result -2.
     */
    public static final String FILE_KEY = "file";
    public static final String VIDEO_KEY = "video";
    public static final String ERROR_KEY = "error";

    /**
     * 跳转相机拍照
     */
    public static void start(BaseActivity activity, OnCameraListener listener) {
        start(activity, false, listener);
    }

    /**
     * 跳转相机拍照或录像
     */
    @Log
    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    public static void start(BaseActivity activity, boolean video, OnCameraListener listener) {
        // The file is chosen before launch and captured by the callback, so success is judged by
        // whether the camera actually wrote to this path.
        File file = createMediaFile(video);
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(FILE_KEY, file);
        intent.putExtra(VIDEO_KEY, video);
        activity.startForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            switch (resultCode) {
                case RESULT_OK:
                    // The camera can return OK without writing the output, so a missing file is
                    // reported as a cancel.
                    if (file.isFile()) {
                        listener.onSuccess(file);
                    } else {
                        listener.onCancel();
                    }
                    break;
                // 失败
                case -2:
                    String error = null;
                    if (data != null) {
                        error = data.getStringExtra(ERROR_KEY);
                    }
                    // Falls back to the generic unknown-error string when no message came back.
                    if (error == null) {
                        error = activity.getString(R.string.common_unknown_error);
                    }
                    listener.onError(error);
                    break;
                case RESULT_CANCELED:
                default:
                    listener.onCancel();
                    break;
            }
        });
    }



    /**
     * 创建一个媒体文件
     *
     * @return 媒体文件
     */
    public static File createMediaFile(boolean video) {
        // Uses DCIM/Camera, creating it if needed; if mkdirs fails, the external storage root is
        // used instead. Only the path is built here, and no file is created.
        File mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!mediaDir.exists() || !mediaDir.isDirectory()) {
            if (!mediaDir.mkdirs()) {
                mediaDir = Environment.getExternalStorageDirectory();
            }
        }

        // The name is prefix, underscore, a timestamp to the second, then the suffix, giving
        // IMG_yyyyMMdd_HHmmss.jpg or VID_yyyyMMdd_HHmmss.mp4.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        String suffix;
        String prefix;
        if (video) {
            prefix = "VID";
            suffix = ".mp4";
        } else {
            prefix = "IMG";
            suffix = ".jpg";
        }
        return new File(mediaDir, prefix + "_" + timestamp + suffix);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        // Returns 0 as the layout id, since the screen only relays to the camera app.
        return 0;
    }

    @Override
    public void initData() {
        Intent intent = new Intent();
        boolean videoMode = getBoolean(VIDEO_KEY);
        if (videoMode) {
            // 跳转视频录制界面
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            // 跳转拍照界面
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // 判断当前系统有没有相机或者摄像头应用，以及是否已授权
        if (intent.resolveActivity(getPackageManager()) == null || !PermissionUtils.hasPermissions(this, new String[]{
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"})) {
            // Result -2 with ERROR_KEY is the failure path that start turns into onError.
            setResult(-2, new Intent().putExtra(ERROR_KEY, getString(R.string.camera_launch_fail)));
            finish();
            return;
        }

        File file = (File) getSerializable(FILE_KEY);
        if (file == null) {
            setResult(-2, new Intent().putExtra(ERROR_KEY, getString(R.string.camera_image_error)));
            finish();
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(CameraActivity.this, AppBuildInfo.getApplicationId() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        // These flags let the camera app read and write the target through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // 跳转到相机页面
        startForResult(intent, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                // A successful capture is scanned into the media store so it shows in the gallery.
                // Only the result code is forwarded, since start checks the file through its own
                // reference.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null, null);
            }
            setResult(resultCode);
            finish();
        });
    }
}
