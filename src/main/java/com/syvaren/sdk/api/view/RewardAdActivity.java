/*
 * Shows a full-screen reward video using extras from the launching intent: video path, mark and
 * icon images, title, description, action type and reward time. Each lifecycle and playback event
 * is reported by setting a code with setWhat on the shared MessageSender instance and sending it.
 * The activity is the MediaView's status listener, and each onVideoResume compares the current
 * position with rewardTime. When that threshold is reached, or the video completes, rewardGranted
 * is set. Until then, a back press opens a keep-watching or give-up dialog and pauses playback.
 */
package com.syvaren.sdk.api.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvaren.sdk.BackPressClickListener;
import com.syvaren.sdk.BitmapLoader;
import com.syvaren.sdk.DialogCancelListener;
import com.syvaren.sdk.GiveUpClickListener;
import com.syvaren.sdk.ImageDrawableTarget;
import com.syvaren.sdk.ImageViewTarget;
import com.syvaren.sdk.MessageSender;
import com.syvaren.sdk.R;
import com.syvaren.sdk.RewardDismissListener;
import com.syvaren.sdk.RewardMuteListener;
import com.syvaren.sdk.RewardVideoListener;
import com.syvaren.sdk.api.view.video.MediaView;

import java.util.Locale;

public class RewardAdActivity extends Activity implements RewardVideoListener, View.OnClickListener {

    public MediaView mediaView;
    public CheckBox muteCheckBox;

    public TextView explainText;
    public ImageView closeButton;

    public ImageView markImage;

    public RelativeLayout infoLayout;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public ProgressButton actionButton;

    /** 视频展示时长到达要求展示的时长才会回调奖励相关通知 */
    public int rewardTime = 0;

    /**
     * Makes sure code 1 is sent only on the first onResume, not on later resumes.
     */
    public boolean resumedOnce = false;

    /**
     * Makes sure code 2 is sent only on the first onVideoStart.
     */
    public boolean playStarted = false;

    /**
     * Set in onVideoResume or onVideoComplete. Nothing in this class sets it back to false, so
     * code 3 goes out at most once.
     */
    public boolean rewardGranted = false;

    /**
     * Held so onDestroy can cancel the endlessly repeating pulse on the action button.
     */
    private AnimatorSet pulseAnimator;

    /**
     * Static accessor for code that holds an activity reference but not the field.
     */
    public static MediaView getMediaView(RewardAdActivity activity) {
        return activity.mediaView;
    }

    // Calls Activity.onBackPressed, bypassing the reward prompt.
    public static void performSuperBackPressed(RewardAdActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A negative rewardTime or a granted reward sends code 5 and closes at once. Otherwise the
        // user gets the prompt.
        if (rewardTime < 0 || rewardGranted) {
            MessageSender.InstanceHolder.instance.setWhat(5).send();
            super.onBackPressed();
        } else {
            // Example: rewardTime 15000 and position 6200 give 8800 ms, shown as 8 s because the
            // division truncates. onVideoResume adds 1 instead.
            int remainingTime = rewardTime - mediaView.getVideoCurrentDuration();
            new AlertDialog.Builder(this)
                    .setMessage(String.format(Locale.getDefault(), "继续观看%ds后获得奖励", remainingTime / 1000))
                    .setPositiveButton("继续观看", null)
                    .setNegativeButton("放弃奖励", new GiveUpClickListener(this))
                    .setOnCancelListener(new DialogCancelListener(this))
                    .setOnDismissListener(new RewardDismissListener(this))
                    .show();
            // Pauses so the video does not advance while the dialog is up. What the give-up,
            // cancel and dismiss listeners do is decided by those classes.
            mediaView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the media view and on the info panel both arrive here and send code 4.
        MessageSender.InstanceHolder.instance.setWhat(4).send();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pij_reward);
        mediaView = findViewById(R.id.r_layout_media);
        muteCheckBox = findViewById(R.id.r_btn_mute);
        explainText = findViewById(R.id.r_tv_explain);
        closeButton = findViewById(R.id.r_btn_close);

        markImage = findViewById(R.id.r_iv_mark);

        explainText = findViewById(R.id.r_tv_explain);
        closeButton = findViewById(R.id.r_btn_close);
        infoLayout = findViewById(R.id.r_layout_info);
        iconImage = findViewById(R.id.r_iv_icon);
        titleText = findViewById(R.id.r_tv_title);
        descText = findViewById(R.id.r_tv_desc);
        actionButton = findViewById(R.id.r_btn_action);

        // Registers this activity so the MediaView's onVideo* callbacks below are delivered.
        mediaView.setOnVideoStatusChangedListener(this);
        mediaView.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        closeButton.setOnClickListener(new BackPressClickListener(this));
        // Hidden until onVideoStart makes it visible, so the close button cannot be used before
        // playback begins.
        closeButton.setVisibility(View.GONE);
        mediaView.setVoiceControlVisibility(View.GONE);

        muteCheckBox.setOnCheckedChangeListener(new RewardMuteListener(this));

        Intent intent = getIntent();
        // With no intent or no extras the activity finishes before any video path is set.
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mediaView.setVideoPath(bundle.getString("videoPath", ""));
        BitmapLoader.load(bundle.getString("mark", ""), new ImageViewTarget(this, markImage));
        BitmapLoader.load(bundle.getString("icon", ""), new ImageDrawableTarget(this, iconImage));

        String title = bundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        String desc = bundle.getString("desc");
        if (TextUtils.isEmpty(desc)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(desc);
        }

        // Defaults to 1; only the value 2 selects the download label.
        int actionType = bundle.getInt("actionType", 1);
        if (actionType == 2) {
            actionButton.setText("立即下载");
        } else {
            actionButton.setText("查看详情");
        }
        // Stays 0 when the extra is absent, so onVideoReady can take the value from the
        // player instead.
        rewardTime = bundle.getInt("rewardTime", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until onVideoResume first builds the animator.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // The player is stopped before it is released.
        mediaView.stop();
        mediaView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            MessageSender.InstanceHolder.instance.setWhat(1).send();
            resumedOnce = true;
        }
        mediaView.resume();
        // Syncs the checkbox with the player's actual mute state after each resume.
        muteCheckBox.setChecked(mediaView.isMuted());
    }

    @Override
    public void onVideoCached() {
        MessageSender.InstanceHolder.instance.setWhat(7).send();
    }

    @Override
    public void onVideoComplete() {
        MessageSender sender = MessageSender.InstanceHolder.instance;
        sender.setWhat(18).send();
        // Code 18 goes out on every completion. Code 3 and the granted label only appear here if
        // onVideoResume has not already granted the reward.
        if (!rewardGranted) {
            sender.setWhat(3).send();
            explainText.setText("已获得奖励");
            rewardGranted = true;
        }
    }

    @Override
    public void onVideoPause() {
        MessageSender.InstanceHolder.instance.setWhat(16).send();
    }

    @Override
    public void onVideoResume() {
        // Current position in milliseconds, used for the countdown, the panel threshold and code
        // 9.
        int time = mediaView.getVideoCurrentDuration();
        if (!rewardGranted) {
            long remaining = rewardTime - time;
            if (remaining > 0) {
                // Example: rewardTime 15000 and time 6200 leave 8800, shown as 8800/1000+1 = 9 s.
                explainText.setText(String.format(Locale.getDefault(), "观看%ds后获得奖励", remaining / 1000 + 1));
            } else {
                // At or past rewardTime the reward is granted here; the rewardGranted check stops
                // it being granted again.
                MessageSender.InstanceHolder.instance.setWhat(3).send();
                explainText.setText("已获得奖励");
                rewardGranted = true;
            }
        }

        // The visibility check makes this one-shot: once the panel is shown, no further animator
        // is created. Example: time 3001 triggers it, 3000 does not.
        if (infoLayout.getVisibility() != View.VISIBLE && time > 3000) {
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.setAlpha(0f);
            // Clearing the listener keeps any listener left on the view's animator from firing on
            // this fade.
            infoLayout.animate().alpha(1f).setListener(null);

            // Scales the button 1 → 1.1 → 1 on both axes together, so it pulses in place.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionButton, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionButton, "scaleY", 1f, 1.1f, 1f);
            // Both scale animators repeat forever on a 1000 ms cycle, until onDestroy cancels
            // them.
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.play(scaleX).with(scaleY);
            pulseAnimator = animatorSet;
            animatorSet.setDuration(1000).start();
        }

        // The position is boxed as a Long for code 9, while onVideoReady sends an int.
        MessageSender.InstanceHolder.instance.setWhat(9).setObj((long) time).send();
    }

    @Override
    public void onVideoStart() {
        // Shown on every start, so the close button becomes available once playback begins.
        closeButton.setVisibility(View.VISIBLE);
        if (!playStarted) {
            MessageSender.InstanceHolder.instance.setWhat(2).send();
            playStarted = true;
        }
        // Code 8 is sent on every start; code 2 is sent only on the first one.
        MessageSender.InstanceHolder.instance.setWhat(8).send();
    }

    @Override
    public void onVideoStop() {
        MessageSender.InstanceHolder.instance.setWhat(17).send();
    }

    @Override
    public void onVideoReady(int time) {
        // Example: with no rewardTime extra and time 30000, rewardTime becomes 30000 and the label
        // reads 30 s.
        if (rewardTime == 0) {
            rewardTime = time;
        }
        if (!rewardGranted) {
            explainText.setText(String.format(Locale.getDefault(), "观看%ds后获得奖励", rewardTime / 1000));
            // Code 6 with the player's time is sent only while the reward is still pending.
            MessageSender.InstanceHolder.instance.setWhat(6).setObj(time).send();
        }
    }

    @Override
    public void onVideoError(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        MessageSender sender = MessageSender.InstanceHolder.instance.setWhat(19);
        Message pending = sender.message;
        // Throws when MessageSender holds no pending message after setWhat(19).
        if (pending == null) {
            throw new IllegalStateException("Please call the obtain method first");
        }
        Bundle data = pending.getData();
        // Merges code and message into any data already on the pending message instead of dropping
        // it.
        if (data == null) {
            sender.message.setData(bundle);
        } else {
            data.putAll(bundle);
            sender.message.setData(data);
        }
        sender.send();
    }

    /**
     * Private bridge that lets the static performSuperBackPressed reach Activity.onBackPressed
     * directly.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
