package com.zenvalor.base.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that can be held still: while canScrollHor is false a horizontal swipe does not turn the
 * page (setCurrentItem still does), so the swipe reaches the views inside it.
 */
public class NestedViewPager extends ViewPager {

    private boolean canScrollHor = true;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getCanScrollHor() {
        return canScrollHor;
    }

    public void setCanScrollHor(boolean canScrollHor) {
        this.canScrollHor = canScrollHor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScrollHor && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScrollHor && super.onTouchEvent(ev);
    }
}
