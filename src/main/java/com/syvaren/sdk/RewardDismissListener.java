/*
 * Resumes the activity's media view, fetched through RewardAdActivity.getMediaView, whenever the
 * dialog it listens to is dismissed.
 */
package com.syvaren.sdk;

import android.content.DialogInterface;

import com.syvaren.sdk.api.view.RewardAdActivity;

public class RewardDismissListener implements DialogInterface.OnDismissListener {
    public final RewardAdActivity activity;

    public RewardDismissListener(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RewardAdActivity.getMediaView(this.activity).resume();
    }
}
