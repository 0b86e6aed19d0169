package core.ui.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Bodies of {@link HandlerAction}: one main-thread handler is shared, and each implementer's
 * runnables are posted with the implementer as token so they can be removed together.
 */
public final class HandlerActions {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HandlerActions() {
    }

    public static Handler getHandler(HandlerAction action) {
        return HANDLER;
    }

    public static boolean post(HandlerAction action, Runnable runnable) {
        return postDelayed(action, runnable, 0);
    }

    public static boolean postDelayed(HandlerAction action, Runnable runnable, long delay) {
        if (delay < 0) {
            delay = 0;
        }
        return postAtTime(action, runnable, SystemClock.uptimeMillis() + delay);
    }

    public static boolean postAtTime(HandlerAction action, Runnable runnable, long time) {
        return HANDLER.postAtTime(runnable, action, time);
    }

    public static void removeCallbacks(HandlerAction action, Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void removeCallbacks(HandlerAction action) {
        HANDLER.removeCallbacksAndMessages(action);
    }
}
