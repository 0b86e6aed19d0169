package com.syvaren.sdk;

import android.content.DialogInterface;

import com.syvaren.sdk.api.view.RewardAdActivity;

/**
 * "Give up the reward" in the reward screen's back prompt: reports the close (code 5) and leaves
 * the screen without the prompt.
 */
public class GiveUpClickListener implements DialogInterface.OnClickListener {

    public final RewardAdActivity activity;

    public GiveUpClickListener(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageSender.InstanceHolder.instance.setWhat(5).send();
        RewardAdActivity.performSuperBackPressed(activity);
    }
}
