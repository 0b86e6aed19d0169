package com.syvaren.sdk;

/**
 * The SDK's config switches: AdSdk.init runs the pull-alive step when a channel is set, and
 * EventReporter2 asks whether events are collected per placement (ReportSender) or sent at once.
 */
public class ConfigLoader {

    /**
     * 拉活。The SDK names no source (no URL type, no config key) for what is pulled alive, so the
     * step does nothing yet.
     */
    public void handlePullAlive() {
    }

    /**
     * Collecting is off: nothing sends what ReportSender collects (its flush has no caller), so every
     * event goes out at once.
     */
    public static boolean isStatsEnabled() {
        return false;
    }
}
