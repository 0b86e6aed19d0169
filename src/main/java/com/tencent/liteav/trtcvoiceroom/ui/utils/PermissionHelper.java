/*
 * Checks the microphone permission and, when it is missing, asks for it through a view-less
 * fragment added to the activity, then calls back with the answer. The fragment carries the
 * permission and the callback in plain fields, asks in onCreate and removes itself once the answer
 * comes.
 */
package com.tencent.liteav.trtcvoiceroom.ui.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Asks for the room's permissions (type 1: the microphone) and reports the user's answer. */
public final class PermissionHelper {

    public static final int PERMISSION_MICROPHONE = 1;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionHelper() {
    }

    public static void requestPermission(Context context, int type, PermissionCallback callback) {
        String permission = Manifest.permission.RECORD_AUDIO;
        // When already granted, the callback runs at once on the caller's thread and no fragment
        // is added.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        // Asking needs a FragmentActivity to host the fragment; any other context reports denial
        // without asking.
        if (!(context instanceof FragmentActivity)) {
            callback.onDenied();
            return;
        }
        // Fields are set before the add is committed, so onCreate finds them;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    /** A view-less fragment that asks and hears the answer. */
    public static class RequestFragment extends Fragment {
        String permission;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment rebuilt by the system comes from its no-argument constructor with these
            // fields null; it then removes itself without asking.
            if (permission == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The answer comes back to this fragment's onRequestPermissionsResult under request
            // code PERMISSION_MICROPHONE.
            requestPermissions(new String[]{permission}, PERMISSION_MICROPHONE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The fragment is removed before the callback runs, so it is gone whichever answer
            // came.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
