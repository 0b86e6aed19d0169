/*
 * Holds a global switch, enabled, which is off by default, and log returns at once unless it is
 * set.
 */
package com.syvaren.sdk;

public final class DebugLog {

    public static boolean enabled = false;

    public static void log(Object message) {
        if (!enabled) {
            return;
        }

        if (message == null) {
            message = "<null>";
        }
        message.toString();
    }
}
