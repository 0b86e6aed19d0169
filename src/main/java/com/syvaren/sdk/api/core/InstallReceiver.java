/*
 * Reports each package-added broadcast to its listener, taking the package name from the intent's
 * data URI.
 */
package com.syvaren.sdk.api.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener the package name of each app added (installed) while it is registered.
 */
public class InstallReceiver extends BroadcastReceiver {

    public interface InstallListener {
        void onInstalled(String packageName);
    }

    public final InstallListener listener;

    public InstallReceiver(InstallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a data URI are skipped, since the package name comes from it.
        if (intent == null || intent.getData() == null) return;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && listener != null) {
            // For a package URI the scheme-specific part is the bare name, e.g.
            // package:com.example.app gives com.example.app.
            listener.onInstalled(intent.getData().getSchemeSpecificPart());
        }
    }
}
