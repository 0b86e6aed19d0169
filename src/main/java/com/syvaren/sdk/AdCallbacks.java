/*
 * Declares two nested callback types, each with a shared default: a stats reporter taking a state,
 * current and total, and a callback holder.
 */
package com.syvaren.sdk;

public interface AdCallbacks {

    interface StatsListener {
        StatsListener DEFAULT = new DownloadProgressListener();

        void report(int state, long current, long total);
    }

    interface CallbackHolder {
        CallbackHolder DEFAULT = new NoOpCallbackFilter();
    }
}
