/*
 * Asks the user whether a page may read the device location, using a dialog over the
 * BrowseActivity that cannot be cancelled, and answers the WebView's geolocation callback with the
 * choice.
 */
package com.syvaren.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.syvaren.sdk.api.view.BrowseActivity;

public class BrowseChromeClient extends WebChromeClient {

    private final BrowseActivity activity;

    public BrowseChromeClient(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // A missing or finishing activity cannot host a dialog, so the request is denied at once.
        // The callback is still answered on this path.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        try {
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The final false tells WebView not to retain the decision, so the
                            // prompt appears again on the next request from the origin.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the request is denied.
            callback.invoke(origin, false, false);
        }
    }
}
