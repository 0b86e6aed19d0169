/*
 * Measures and places children in rows. Each visible child joins the current row until its width
 * plus margins would pass the inner width; then a new row begins below the tallest child of the
 * row before. onMeasure and onLayout repeat the same wrapping rule, so they agree only while the
 * width used in layout matches the measured one. maxLines, set by subclasses, stops both passes at
 * that many rows. lastLine is written only by onMeasure and read through isLastLine.
 */
package com.zenvalor.base.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when one no longer fits. With a line
 * limit, children past the last allowed line are not shown, and isLastLine tells that the limit was
 * reached.
 */
public class FlowLayout extends ViewGroup {

    /** No line limit. */
    protected static final int NO_LIMIT = Integer.MAX_VALUE;

    /**
     * Integer.MAX_VALUE is a row count never reached in practice. A value of 0 shows no child at
     * all, since the first child already needs a row.
     */
    private int maxLines = NO_LIMIT;
    private boolean lastLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /** Whether the line limit was reached: some children did not fit and are not shown. */
    public boolean isLastLine() {
        return lastLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width bound, every child fits on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int height = 0;
        int lines = 0;
        // Reset on each measure, so isLastLine reflects only the latest pass.
        lastLine = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measured against the full width spec, so a child may be as wide as the whole inner
            // width; one wider than that still gets a row of its own.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lines == 0 makes the first visible child open row one. Example with inner width 100,
            // maxLines 2 and five children 40 wide: row one holds 40+40, row two holds 40+40, and
            // the fifth child (80+40 > 100) finds lines == 2, so the loop stops with lastLine set.
            if (lines == 0 || lineWidth + childWidth > available) {
                if (lines == maxLines) {
                    lastLine = true;
                    break;
                }
                // Adds the finished row's height; when row one opens, lineHeight is still 0.
                height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // The last open row is not added inside the loop, so it is added here.
        height += lineHeight;
        // maxWidth excludes padding. resolveSize then clamps the result to an AT_MOST or EXACTLY
        // bound.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Once the limit is hit, full keeps every later child hidden, even a narrow one that
            // would still fit on the last row.
            if (full || lines == 0 || left - getPaddingLeft() + childWidth > available) {
                if (lines == maxLines) {
                    // past the last allowed line: this and all later children are not shown
                    full = true;
                    // A zero-size frame at the origin keeps the child out of sight while leaving
                    // its visibility unchanged.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                // The first row starts at the top padding.
                if (lines > 0) {
                    top += lineHeight;
                }
                lines++;
                left = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Rejecting plain LayoutParams makes addView convert them through generateLayoutParams(p).
     * This keeps the MarginLayoutParams casts in onMeasure and onLayout valid for every child.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
