/*
 * Stands in for the analytics SDK's MobclickAgent (com.umeng.analytics), which is not on Maven
 * Central. Nothing is collected or sent: the app keeps no analytics in this build.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Called just before the app kills its own process; there is nothing to flush. */
    public static void onKillProcess(Context context) {
    }
}
