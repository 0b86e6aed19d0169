/*
 * Posts one delayed message on the main looper and, when it arrives, sets timedOut and calls the
 * listener on the main thread. start replaces any pending timeout before scheduling a new one, and
 * cancel drops every pending message.
 */
package ads.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class TimeoutHandler extends Handler {
    public static final int TIMEOUT_WHAT = 0x10000;
    public TimeoutListener listener;
    /**
     * Set to true on the first delivered timeout; nothing in this class sets it back, neither
     * start nor cancel.
     */
    public boolean timedOut;

    public TimeoutHandler() {
        super(Looper.getMainLooper());
        this.timedOut = false;
    }

    public void start(long timeoutMillis, TimeoutListener listener) {
        removeMessages(TIMEOUT_WHAT);
        sendEmptyMessageDelayed(TIMEOUT_WHAT, timeoutMillis);
        this.listener = listener;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public void cancel() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // With no listener the message is consumed silently and timedOut stays false.
        if (listener != null) {
            timedOut = true;
            listener.onTimeout();
        }
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
