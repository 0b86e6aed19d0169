package status;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's report of the app's state (e.g. 2 when the app comes back to
 * the front): written to the log and sent nowhere.
 */
public final class AppStatusReporter {

    private static final String TAG = "AppStatusReporter";

    private AppStatusReporter() {
    }

    public static void report(int status) {
        Log.d(TAG, "status " + status);
    }
}
