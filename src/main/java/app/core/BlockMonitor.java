/*
 * Detects main-thread stalls. scheduleCheck posts a task on a dedicated background thread to run
 * after THRESHOLD_MS, and cancelCheck removes it. If the check is not cancelled in time, the task
 * logs the main thread's current stack as a warning. Each schedule needs a matching cancel, as
 * MainLooperMonitor provides per message.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;

public class BlockMonitor {

    public Handler handler;
    public static BlockMonitor INSTANCE = new BlockMonitor();

    public HandlerThread thread;

    public static BlockMonitor getInstance(){
        return INSTANCE;
    }

    public BlockMonitor(){
        // A separate looper lets the check fire even while the main thread is stuck.
        thread = new HandlerThread("log");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void dumpMainThreadStack(){
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTrace = mainThread.getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stack:stackTrace
             ) {
            sb.append(stack.toString()).append("\n");
        }
        Log.w("BlockMonitor", sb.toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean hasPendingCheck(){
        // Handler.hasCallbacks exists only from API 29.
        return handler.hasCallbacks(checkTask);
    }


    public void scheduleCheck() {
        handler.postDelayed(checkTask, THRESHOLD_MS);
    }

    /**
     * 消息结束，取消卡顿检测任务
     */
    public void cancelCheck() {
        handler.removeCallbacks(checkTask);
    }

    /**
     * Any main-thread message still running after 100 ms triggers a stack dump.
     */
    public static final long THRESHOLD_MS = 100;

    /**
     * One shared Runnable is used so removeCallbacks matches exactly the task that postDelayed
     * queued.
     */
    public static Runnable checkTask = () -> dumpMainThreadStack();

}
