/*
 * Shows an interstitial ad in a dialog built from a Bundle of ad data. onCreate binds the layout,
 * sizes the window and fills the views from the bundle, choosing either a video or an image.
 * Clicks on content, the show event, video callbacks and dismissal are all turned into Status
 * values and passed to statusListener, which is set from outside. The close button and mute box
 * use their own listeners. updateAction lets the caller change the action button's text and
 * progress later.
 */
package com.syvaren.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaren.sdk.api.view.ProgressButton;
import com.syvaren.sdk.api.view.video.MediaView;

public class InterstitialDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener, RewardVideoListener {
    public final Bundle args;
    /**
     * Receives every Status from dispatchStatus; statuses are dropped while it is null.
     */
    public OnStatusChangedListener statusListener;

    public MediaView mediaView;  //videoPlayer
    public ImageView imageView;  //imagePreview
    public CheckBox muteCheckBox;  //videoMute
    public ImageView closeButton;  //btnClose
    public ImageView iconView;  //appIcon
    public ImageView markView;  //adMark
    public TextView titleView;  //appTitle
    public TextView descView;  //appDesc
    public ProgressButton actionButton;  //actionView

    public InterstitialDialog(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    /**
     * Releases the player and reports CLOSED before clearing the listener; clearing it first would
     * drop the CLOSED status.
     */
    public void dismiss() {
        mediaView.release();
        dispatchStatus(Status.CLOSED);
        statusListener = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        dispatchStatus(Status.CLICKED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pij_interstitial);
        mediaView = findViewById(R.id.i_layout_video);
        imageView = findViewById(R.id.i_iv_image);
        muteCheckBox = findViewById(R.id.i_btn_mute);
        closeButton = findViewById(R.id.i_btn_close);
        markView = findViewById(R.id.i_iv_mark);
        iconView = findViewById(R.id.i_iv_icon);
        titleView = findViewById(R.id.i_tv_title);
        descView = findViewById(R.id.i_tv_desc);
        actionButton = findViewById(R.id.i_btn_action);
        // Each content view and the action button report CLICKED through onClick. The close button
        // is wired separately so that closing is not counted as a click.
        mediaView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        descView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        CloseClickListener cl = new CloseClickListener(this);
        closeButton.setOnClickListener(cl);
        mediaView.setVoiceControlVisibility(View.GONE);
        muteCheckBox.setOnCheckedChangeListener(new MuteCheckedListener(this));
        // Views are bound before this check because dismiss uses mediaView.
        if (args == null) {
            dismiss();
            return;
        }
        String path = args.getString("videoPath");
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // Type 1, the default, gives a card inset by 32 dp on each side; any other value fills
            // the screen.
            int interType = args.getInt("interType", 1);
            if (interType == 1) {
                int width = SdkUtils.getScreenWidth() - 2 * SdkUtils.dpToPx(32);
                params.width = width;
                if (TextUtils.isEmpty(path)) {
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                } else {
                    // Makes a tall 9:16 box for video, with integer division truncating first: a
                    // width of 1000 gives 1000 / 9 = 111, times 16 = 1776 px.
                    params.height = width / 9 * 16;
                }
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setGravity(Gravity.CENTER);
        }
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(this);
        String video = args.getString("videoPath");
        // Without a video path, the image is shown and the mute control is hidden. With a path,
        // the player gets it and reports its events to this dialog.
        if (TextUtils.isEmpty(video)) {
            muteCheckBox.setVisibility(View.GONE);
            mediaView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            BitmapLoader.load(args.getString("imageUrl", ""), new ImageTarget(this, imageView));
        } else {
            imageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            mediaView.setVideoPath(video);
            mediaView.setOnVideoStatusChangedListener(this);
        }
        BitmapLoader.load(args.getString("mark", ""), new ImageTarget(this, markView));
        BitmapLoader.load(args.getString("icon", ""), new ImageDrawableTarget2(this, iconView));
        String title = args.getString("title");
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        String desc = args.getString("desc");
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }
        // Type 2 labels the button for download; every other value, including the default 1, shows
        // the details label.
        int actionType = args.getInt("actionType", 1);
        if (actionType == 2) {
            actionButton.setText("立即下载");
        } else {
            actionButton.setText("查看详情");
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Syncs the mute box with the player's current state, reveals the close button and reports
        // PRESENTED.
        muteCheckBox.setChecked(mediaView.isMuted());
        closeButton.setVisibility(View.VISIBLE);
        dispatchStatus(Status.PRESENTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a visible player, meaning a video ad, is stopped; image ads skip this step.
        if (mediaView.getVisibility() == View.VISIBLE) {
            mediaView.stop();
        }
    }

    @Override
    public void onVideoCached() {
        dispatchStatus(Status.VIDEO_CACHED);
    }

    @Override
    public void onVideoComplete() {
        dispatchStatus(Status.VIDEO_COMPLETE);
    }

    @Override
    public void onVideoPause() {
        dispatchStatus(Status.VIDEO_PAUSE);
    }

    @Override
    public void onVideoResume() {
        dispatchStatus(Status.VIDEO_RESUME.setVariable(mediaView.getVideoCurrentDuration()));
    }

    @Override
    public void onVideoStart() {
        // Reports EXPOSED and then VIDEO_START, in that order, when playback begins.
        dispatchStatus(Status.EXPOSED, Status.VIDEO_START);
    }

    @Override
    public void onVideoStop() {
        dispatchStatus(Status.VIDEO_STOP);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus pauses a visible video, and regaining focus resumes it.
        if (mediaView.getVisibility() == View.VISIBLE) {
            if (hasFocus) {
                mediaView.resume();
            } else {
                mediaView.pause();
            }
        }
    }

    /**
     * Empty text keeps the current label, and a progress of 0 or less is ignored, so progress
     * cannot be reset to 0 here.
     */
    public void updateAction(String buttonText, int progress) {
        if (!TextUtils.isEmpty(buttonText)) {
            actionButton.setText(buttonText);
        }
        if (progress > 0) {
            actionButton.setProgress(progress);
        }
    }

    @Override
    public void onVideoReady(int duration) {
        dispatchStatus(Status.VIDEO_READY.setVariable(duration));
    }

    @Override
    public void onVideoError(int code, String msg) {
        dispatchStatus(Status.VIDEO_ERROR.apply(code, msg));
    }

    /**
     * Statuses are sent in argument order; a null array or a null listener sends nothing.
     */
    public void dispatchStatus(Status... statuses) {
        if (statuses == null) {
            return;
        }
        if (statusListener != null) {
            for (Status status : statuses) {
                statusListener.onStatusChanged(status);
            }
        }
    }
}
