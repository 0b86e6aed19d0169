package com.zenvalor.read.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoWelfareInfo;

import java.util.List;
import java.util.Locale;

/**
 * The welfare page's treasure box: the box picture from the layout with, under it, the time left
 * until the next box opens, counted down once a second. When a box's time is up the callback is
 * told (progress 100) so the screen can fetch the boxes again; the box shakes while
 * {@link #startAnim} runs.
 */
public class CustomWelfareBoxView extends LinearLayout {

    /** Told how far the current box's countdown is, in percent, when it reaches the end. */
    public interface CallBack {
        void onProgress(int progress);
    }

    /** Whether the countdown runs on its own once boxes are set. */
    public boolean autoPlay;

    private final TextView timeText;
    private CallBack callBack;
    private ObjectAnimator shake;
    private VoWelfareInfo.BoxTaskBean current;
    private long remaining;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            if (current == null || remaining <= 0) {
                return;
            }
            remaining--;
            showTime();
            if (remaining <= 0) {
                if (callBack != null) {
                    callBack.onProgress(100);
                }
                return;
            }
            ticking = true;
            postDelayed(this, 1000);
        }
    };

    public CustomWelfareBoxView(Context context) {
        this(context, null);
    }

    public CustomWelfareBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeText.setGravity(Gravity.CENTER);
        timeText.setBackgroundResource(R.drawable.findwelfare_box_time_bg);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows the first box not yet opened; a box still counting down starts its countdown when
     * {@link #autoPlay} is set. Null leaves the view as it was.
     */
    public void setBoxTaskList(List<VoWelfareInfo.BoxTaskBean> boxTaskList) {
        if (boxTaskList == null) {
            return;
        }
        removeCallbacks(tick);
        ticking = false;
        current = null;
        for (VoWelfareInfo.BoxTaskBean box : boxTaskList) {
            if (box.getStatus() != 2) {
                current = box;
                break;
            }
        }
        remaining = current == null || current.getStatus() != 0 ? 0 : Math.max(0, current.getCountDown());
        showTime();
        if (autoPlay) {
            resume();
        }
    }

    /** Starts the countdown again after a pause. */
    public void resume() {
        if (!ticking && current != null && remaining > 0) {
            ticking = true;
            postDelayed(tick, 1000);
        }
    }

    public void startAnim() {
        if (shake == null) {
            shake = ObjectAnimator.ofFloat(this, "rotation", 0f, -8f, 8f, 0f);
            shake.setDuration(600);
            shake.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!shake.isRunning()) {
            shake.start();
        }
    }

    public void stopAnim() {
        if (shake != null) {
            shake.cancel();
        }
        setRotation(0f);
    }

    /** Stops the countdown and the animation for good. */
    public void release() {
        removeCallbacks(tick);
        ticking = false;
        stopAnim();
        callBack = null;
    }

    private void showTime() {
        if (current == null) {
            timeText.setText(R.string.findwelfare_box_done);
        } else if (remaining > 0) {
            timeText.setText(String.format(Locale.getDefault(), "%02d:%02d", remaining / 60, remaining % 60));
        } else {
            timeText.setText(getContext().getString(R.string.findwelfare_box_ready, current.getRewardValue()));
        }
    }
}
