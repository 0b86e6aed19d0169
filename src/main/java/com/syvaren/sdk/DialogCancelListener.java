package com.syvaren.sdk;

import android.content.DialogInterface;

import com.syvaren.sdk.api.view.RewardAdActivity;

/**
 * Cancelling the reward screen's back prompt means watching on: the video, paused while the
 * prompt shows, is resumed.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final RewardAdActivity activity;

    public DialogCancelListener(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RewardAdActivity.getMediaView(activity).resume();
    }
}
