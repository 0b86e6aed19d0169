package com.zenvalor.base.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose background colour is drawn with rounded corners. The radius is given in dp
 * through setCornerRadius (4 dp until then).
 */
public class RoundTextView extends AppCompatTextView {

    private float cornerRadius;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = 4 * getResources().getDisplayMetrics().density;
    }

    /** Radius in dp; a solid background set before keeps its colour with the new corners. */
    public void setCornerRadius(int radiusDp) {
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(cornerRadius);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        setBackground(drawable);
    }
}
