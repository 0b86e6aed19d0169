/*
 * Draws a circular countdown. A translucent grey ring sits under a lighter arc covering
 * progress/maxProgress of the circle clockwise from the top. The remaining time (duration minus
 * currentPosition) is drawn in the centre, with up to two optional hint lines above and below it.
 * Setters for position, duration, maximum or hints store values without redrawing, so they show on
 * the next invalidate, such as one from setProgress or setProgressAndMax.
 */
package com.lansara.sdk.sd.vid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class PlayProgressBar extends View {
    public int currentPosition;
    public int duration;
    public String firstHint;
    public String secondHint;
    public final RectF arcBounds = new RectF();
    public final Paint ringPaint = new Paint();
    public final TextPaint textPaint = new TextPaint();
    public int maxProgress = 100;
    public int progress = 0;
    public final int strokeInset = 5;
    public final int strokeOffset = 5;

    public PlayProgressBar(Context context) {
        super(context);
    }

    public PlayProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Converts to whole seconds clamped at zero; above 99 seconds it returns whole minutes with no
     * unit, e.g. 45000 ms gives "45" and 150000 ms gives "2".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int clamped = seconds < 0 ? 0 : seconds;
        return clamped > 99 ? (clamped / 60) + "" : clamped + "";
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public String getmTxtHint1() {
        return this.firstHint;
    }

    public String getmTxtHint2() {
        return this.secondHint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Draws within the top-left square whose side is the shorter view dimension.
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setColor(Color.parseColor("#80727272"));
        canvas.drawColor(0);
        this.ringPaint.setStrokeWidth(5.0f);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        RectF rectF = this.arcBounds;
        rectF.left = 2.0f;
        rectF.top = 2.0f;
        rectF.right = width - 2.0f;
        rectF.bottom = height - 2.0f;
        canvas.drawArc(rectF, -90.0f, 360.0f, false, this.ringPaint);
        this.ringPaint.setColor(Color.parseColor("#e0e0e0"));
        // The sweep is progress/maxProgress of 360 degrees in float, e.g. 25 of 100 gives a
        // quarter circle; this lighter colour is reused for the time text below.
        canvas.drawArc(this.arcBounds, -90.0f, ((float) this.progress / this.maxProgress) * 360.0f, false, this.ringPaint);
        this.ringPaint.setStrokeWidth(5.0f);
        String formatTime = formatTime(this.duration - this.currentPosition);
        int timeTextSize = height / 2;
        this.ringPaint.setTextSize(timeTextSize);
        int measureText = (int) this.ringPaint.measureText(formatTime, 0, formatTime.length());
        this.ringPaint.setStyle(Paint.Style.FILL);
        int centerX = width / 2;
        // Centres the text horizontally; with text size half the square, the baseline sits at size
        // plus a third, e.g. size 100 gives 133 in a 200 px square.
        canvas.drawText(formatTime, centerX - (measureText / 2), timeTextSize + (timeTextSize / 3), this.ringPaint);
        if (!TextUtils.isEmpty(this.firstHint)) {
            this.ringPaint.setStrokeWidth(5.0f);
            String str = this.firstHint;
            int hintTextSize = height / 8;
            this.ringPaint.setTextSize(hintTextSize);
            this.ringPaint.setColor(Color.rgb(153, 153, 153));
            int measureText2 = (int) this.ringPaint.measureText(str, 0, str.length());
            this.ringPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(str, centerX - (measureText2 / 2), (hintTextSize / 2) + (height / 4), this.ringPaint);
        }
        if (TextUtils.isEmpty(this.secondHint)) {
            return;
        }
        this.ringPaint.setStrokeWidth(5.0f);
        String str2 = this.secondHint;
        int secondHintTextSize = height / 8;
        // No colour is set here, so the second hint uses the grey from the first hint when that
        // was drawn, and the lighter arc colour otherwise.
        this.ringPaint.setTextSize(secondHintTextSize);
        int measureText3 = (int) this.ringPaint.measureText(str2, 0, str2.length());
        this.ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(str2, centerX - (measureText3 / 2), ((height * 3) / 4) + (secondHintTextSize / 2), this.ringPaint);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Values above 100 are dropped even if maxProgress was changed. setProgressNotInUiThread has
     * no such cap and uses postInvalidate, so it can be called from a background thread.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Uses the duration as the maximum so progress is in the same units as the position, bypassing
     * the cap of 100 in setProgress.
     */
    public void setProgressAndMax(int currentPosition, int duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.maxProgress = duration;
        this.progress = currentPosition;
        invalidate();
    }

    public void setmTxtHint1(String hint) {
        this.firstHint = hint;
    }

    public void setmTxtHint2(String hint) {
        this.secondHint = hint;
    }
}
