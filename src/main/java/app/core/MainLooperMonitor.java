/*
 * Hooks the main Looper's message logging so that each message dispatch starts a BlockMonitor
 * check and its finish cancels it. A message running past the threshold then logs the main
 * thread's stack.
 */
package app.core;

import android.os.Looper;
import android.util.Printer;

public class MainLooperMonitor {

    public static void install() {
        // setMessageLogging replaces whatever printer the main looper had before.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            public static final String FINISH_PREFIX = "<<<<< Finished";

            public static final String DISPATCH_PREFIX = ">>>>> Dispatching";

            @Override
            public void println(String s) {
                // The looper prints a dispatch line before and a finish line after each message,
                // so the checks pair up per message.
                if (s.startsWith(DISPATCH_PREFIX)) {
                    BlockMonitor.getInstance().scheduleCheck();
                }

                if (s.startsWith(FINISH_PREFIX)) {
                    BlockMonitor.getInstance().cancelCheck();
                }
            }
        });

    }
}
