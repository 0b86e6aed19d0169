/*
 * Keeps the reward ad's video mute state in step with a checkable button.
 */
package com.syvaren.sdk;

import android.widget.CompoundButton;

import com.syvaren.sdk.api.view.RewardAdActivity;

public class RewardMuteListener implements CompoundButton.OnCheckedChangeListener {

    public final RewardAdActivity activity;

    public RewardMuteListener(RewardAdActivity activity) {
        this.activity = activity;
    }

    /**
     * The checked state is used directly as the mute flag: checked mutes the video, unchecked
     * unmutes it.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean mute) {
        RewardAdActivity.getMediaView(activity).setVideoMute(mute);
    }
}
