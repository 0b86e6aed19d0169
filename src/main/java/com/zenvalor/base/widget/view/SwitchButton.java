/*
 * Draws a switch entirely in onDraw: a pill-shaped track and a white round thumb, coloured and
 * placed by the checked state. onMeasure asks for 46 × 26 dp plus padding. setChecked is the
 * single point where a change of state repaints and reaches the one OnSwitchListener, so both taps
 * and code calls are reported.
 */
package com.zenvalor.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.zenvalor.base.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it; listeners hear
 * each change of state.
 */
public class SwitchButton extends CompoundButton {

    /** Told the switch's view id and its new state after each change. */
    public interface OnSwitchListener {
        void onSwitch(Integer id, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnSwitchListener switchListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable so CompoundButton's click handling toggles the state through setChecked. The
        // default button drawable and background are cleared so that only onDraw paints.
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The change is read before super updates the state; afterwards isChecked would always
        // equal checked. Setting the same state again neither repaints nor notifies.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            invalidate();
            if (switchListener != null) {
                switchListener.onSwitch(getId(), checked);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size under an AT_MOST or UNSPECIFIED spec and takes the
        // parent's size under EXACTLY.
        int width = resolveSize(dp(46) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp(26) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int trackWidth = dp(46);
        int trackHeight = dp(26);
        // The track is right-aligned inside the right padding and centred vertically; left padding
        // only widens the view. E.g. width 200 px, right padding 10 px and density 2 give a 92 px
        // track starting at x = 98.
        float left = getWidth() - getPaddingRight() - trackWidth;
        float top = (getHeight() - trackHeight) / 2f;
        track.set(left, top, left + trackWidth, top + trackHeight);
        paint.setColor(ContextCompat.getColor(getContext(),
                isChecked() ? R.color.base_switch_on : R.color.base_switch_off));
        canvas.drawRoundRect(track, trackHeight / 2f, trackHeight / 2f, paint);
        // The thumb is 2 dp smaller than the track's half height, e.g. 13 − 2 = 11 dp, so a rim of
        // track shows around it.
        float radius = trackHeight / 2f - dp(2);
        // The thumb's centre sits half a track height in from one end, i.e. on the centre of that
        // rounded end.
        float cx = isChecked() ? track.right - trackHeight / 2f : track.left + trackHeight / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        canvas.drawCircle(cx, track.centerY(), radius, paint);
    }
}
