/*
 * Formats a stack frame as "(File.java:42)" for the logger, cutting it to 23 characters before
 * Android N.
 */
package app.config;

import android.os.Build;

import org.jetbrains.annotations.NotNull;

import logging.AdLogger;

public final class CallerLogFormatter extends AdLogger.LogTree {
    public static final int MAX_LOG_LENGTH = 23;

    @Override
    public String formatCaller(@NotNull StackTraceElement elements) {
        String caller = "(" +
                elements.getFileName() +
                ":" +
                elements.getLineNumber() +
                ")";
        // Example: "(ReaderPageView.java:1200)" has 26 characters, so before N it becomes
        // "(ReaderPageView.java:12".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && caller.length() > MAX_LOG_LENGTH) {
            caller = caller.substring(0, MAX_LOG_LENGTH);
        }
        return caller;
    }
}
