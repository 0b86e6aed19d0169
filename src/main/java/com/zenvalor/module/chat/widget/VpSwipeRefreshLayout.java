/*
 * Lets a SwipeRefreshLayout host a horizontally paging child. Once a gesture moves mostly sideways
 * past the touch slop, the layout stops intercepting until the next down event, so the child keeps
 * the swipe. All other moves go to the normal pull-to-refresh handling.
 */
package com.zenvalor.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 兼容viewPager左右滑动的SwipeRefreshLayout
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    public final int touchSlop; // 判断滑动意图的阈值
    public float downX, downY;
    /**
     * Set during a gesture once it is judged horizontal; reset on down, up and cancel.
     */
    public boolean isHorizontalSwipe;

    public VpSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isHorizontalSwipe = false; // 每次按下时重置状态
                break;

            case MotionEvent.ACTION_MOVE:
                // After a gesture is judged horizontal, every later move in it returns false
                // without checking distances again.
                if (isHorizontalSwipe) {
                    return false;
                }
                // Distances are measured from the down point, not from the last move. With a slop
                // of 8, dx 12 and dy 5 mark the swipe as horizontal, while dx 12 and dy 15 do not.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);

                // 当横向滑动距离大于阈值且大于纵向距离时，判定为横向滑动
                if (dx > touchSlop && dx > dy) {
                    isHorizontalSwipe = true;
                    return false; // 让子View（ViewPager）处理事件
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalSwipe = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
