/*
 * Handles a click on the browse page by showing the activity's quit dialog when
 * BrowseActivity.isInteractive says so, and finishing the activity straight away otherwise.
 */
package com.syvaren.sdk;

import android.view.View;

import com.syvaren.sdk.api.view.BrowseActivity;

/**
 * 浏览页点击事件监听
 *
 */
public class BrowseClickListener2 implements View.OnClickListener {
    public final BrowseActivity activity;

    public BrowseClickListener2(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BrowseActivity.isInteractive(activity)) {
            activity.showQuitDialog();
        } else {
            activity.finish();
        }
    }
}
