/*
 * Routes a view click to the reward activity's back-press handling, so tapping the view acts like
 * the system back key.
 */
package com.syvaren.sdk;

import android.view.View;

import com.syvaren.sdk.api.view.RewardAdActivity;

/**
 * 点击时交由Activity的返回处理
 */
public class BackPressClickListener implements View.OnClickListener {

    public final RewardAdActivity activity;

    public BackPressClickListener(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
