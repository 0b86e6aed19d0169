/*
 * Receives the outcome of a permission request for an AboutActivity: grants go, with the captured
 * activity, the permission list and the all-granted flag, to the activity's static handler, while
 * denials are delegated to PermissionActions.
 */
package app.callback;

import com.zenvalor.read.ui.activity.AboutActivity;

import java.util.List;

import app.permission.PermissionActions;
import app.permission.PermissionCallbacks;

/**
 * “关于”页权限申请结果的监听转发类。
 *
 * 中文说明：
 * 1. 授权通过后，把结果交回 {@link AboutActivity#onPermissionGranted}；
 * 2. 被拒绝时沿用 {@link PermissionActions} 的默认行为。
 */
public final class AboutPermissionListener implements PermissionCallbacks {

    public final AboutActivity aboutActivity;

    public AboutPermissionListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onGranted(List permissions, boolean all) {
        AboutActivity.onPermissionGranted(aboutActivity, permissions, all);
    }

    @Override
    public void onDenied(List permissions, boolean never) {
        // The listener itself, not the activity, is passed on, so the denial path sees only this
        // callback object.
        PermissionActions.onDenied(this, permissions, never);
    }
}
