/*
 * Handler on the main looper that calls the listener's onTimeout for any message it receives,
 * whatever its content. cancel drops everything that is still pending.
 */
package com.syvaren.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class TimeoutHandler extends Handler {

    public TimeoutListener listener;

    public TimeoutHandler() {
        super(Looper.getMainLooper());
    }

    public void cancel() {
        // A null token matches everything, so all pending messages and callbacks are removed.
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // A listener of null lets messages arrive without effect.
        if (null != listener) listener.onTimeout();
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
