/*
 * Stand-in for the ShapeView library (com.hjq.shape), which Maven Central does not serve: a plain
 * subclass of the framework view, with only what the app uses (it is named in layouts and used as
 * the framework view).
 */
package com.hjq.shape.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShapeTextView extends TextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int strokeColor;

    public int getStrokeColor() {
        return strokeColor;
    }

    /** Draws a one-pixel-wide border of the colour as the background. */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, strokeColor);
        setBackground(border);
    }
}
