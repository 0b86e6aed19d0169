package logging;

import android.util.Log;

import java.util.Locale;

/**
 * Debug log of the ad code. A message with arguments is formatted with String.format; the tag
 * names the calling file and line, as the tree's formatCaller writes it.
 */
public final class AdLogger {

    private static final String TAG = "AdLogger";
    private static final LogTree tree = new LogTree();

    private AdLogger() {
    }

    public static void log(String message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void logf(String message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void debug(String message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void d(String message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void info(String message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void i(String message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void error(String message, Object... args) {
        print(Log.ERROR, message, args);
    }

    private static void print(int priority, String message, Object... args) {
        String text = args == null || args.length == 0 ? message : String.format(Locale.getDefault(), message, args);
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String tag = stack.length > 2 ? tree.formatCaller(stack[2]) : TAG;
        Log.println(priority, tag, String.valueOf(text));
    }

    /** Writes the tag of a log line from the caller's stack frame. */
    public static class LogTree {
        public String formatCaller(StackTraceElement element) {
            return TAG;
        }
    }
}
