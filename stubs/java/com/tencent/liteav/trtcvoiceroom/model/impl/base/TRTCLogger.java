// Stand-in for the voice-room component's logger: writes to the Android log.
package com.tencent.liteav.trtcvoiceroom.model.impl.base;

import android.util.Log;

public final class TRTCLogger {

    private TRTCLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
