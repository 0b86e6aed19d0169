/*
 * Stats listener that discards every progress report it gets.
 */
package com.syvaren.sdk;

public class DownloadProgressListener implements AdCallbacks.StatsListener {

    @Override
    public void report(int type, long current, long total) {
        // 空实现
    }
}
