package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.user.AppActivityHolder;

/**
 * Stands in for XXPermissions (com.hjq.permissions, not on Maven Central): answers with Android's
 * own permission state and asks through the system dialog.
 */
public final class PermissionUtils {

    private static final PermissionUtils INSTANCE = new PermissionUtils();
    private static final int REQUEST_CODE = 0x5e11;

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * Asks, from the activity on top, for the permissions the manifest declares that are not
     * granted yet. Runs on the main thread of the activity.
     */
    public void requestPermissions() {
        Activity activity = AppActivityHolder.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (!missing.isEmpty()) {
            activity.runOnUiThread(() -> activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE));
        }
    }
}
