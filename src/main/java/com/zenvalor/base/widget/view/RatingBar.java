/*
 * Builds five star image views in code. Each has its own click handler that lights the stars up to
 * it through setStar and then reports that count. The clickable flag, set by setmClickable, is
 * checked at tap time. setStar repaints all children, and the constructor calls it with 0 so every
 * star starts off.
 */
package com.zenvalor.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvalor.base.R;

/**
 * Five stars in a row. A tap on a star (while clickable) lights it and those before it and tells
 * the listener the count.
 */
public class RatingBar extends LinearLayout {

    /** Told the star count a tap chose. */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STARS = 5;

    private OnRatingChangeListener listener;
    /**
     * Separate from the View's own clickable state: when false, a tap does nothing, though each
     * star keeps its click listener.
     */
    private boolean clickable = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView view = new ImageView(context);
            view.setPadding(gap, 0, gap, 0);
            // Stars are counted from 1, so a tap on the first star reports 1.
            final int count = i + 1;
            view.setOnClickListener(v -> {
                if (!clickable) {
                    return;
                }
                setStar(count);
                if (listener != null) {
                    // Passed as a float, but always a whole count from 1 to 5.
                    listener.onRatingChange(count);
                }
            });
            addView(view);
        }
        setStar(0f);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStar(int count) {
        setStar((float) count);
    }

    public void setStar(float count) {
        // Star i is lit when i < count. So 2.5 lights three stars (i = 0, 1, 2), and 0 or less
        // lights none.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.drawable.books_star_on : R.drawable.books_star_off);
        }
    }
}
