/*
 * Makes text look heavier by switching the view's own text paint to fill-and-stroke just before
 * each draw, using strokeWidth as the stroke width in pixels. setStrokeWidth stores the width and
 * redraws.
 */
package com.zenvalor.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn a little heavier than regular: the glyphs are stroked as well as filled.
 * setStrokeWidth(0) draws plain text.
 */
public class MediumBoldTextView extends AppCompatTextView {

    /**
     * 1 px by default; the value is in pixels and is not scaled by density.
     */
    private float strokeWidth = 1.0f;

    public MediumBoldTextView(Context context) {
        this(context, null);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // The paint belongs to the view and keeps these settings after drawing. A width of 0 or
        // below goes back to plain fill.
        paint.setStyle(strokeWidth > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        super.onDraw(canvas);
    }
}
