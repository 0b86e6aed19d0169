package com.syvaren.sdk;

import android.widget.CompoundButton;

/**
 * The interstitial dialog's mute box: checked mutes the video, unchecked unmutes it.
 */
public class MuteCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final InterstitialDialog dialog;

    public MuteCheckedListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean mute) {
        dialog.mediaView.setVideoMute(mute);
    }
}
