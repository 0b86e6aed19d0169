/*
 * A container whose handle view tracks a RecyclerView and can be dragged to scroll it.
 * setHandleView inflates the handle and setRecyclerView hooks a scroll listener; both must be
 * called before the handle moves. Scrolling positions the handle, and touches on the handle move
 * it and jump the list to the matching item.
 */
package com.zenvalor.read.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A handle beside a list: it follows the list's scroll position, and dragging it scrolls the list
 * to the same share of its length.
 */
public class RecyclerViewFastScroller extends FrameLayout {

    private RecyclerView recyclerView;
    private View handle;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another scroll listener to the list given.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // While the handle is being dragged, scroll callbacks are ignored so they don't
                // pull it away from the finger.
                if (handle == null || handle.isPressed()) {
                    return;
                }
                // With range 5000, extent 1000 and offset 1000, share is 1000/4000 = 0.25; a view
                // 800 high with an 80-high handle puts the handle at y = 0.25 × 720 = 180.
                int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
                float share = range <= 0 ? 0 : view.computeVerticalScrollOffset() / (float) range;
                handle.setY(share * (getHeight() - handle.getHeight()));
            }
        });
    }

    /** Inflates the handle's layout into this view and uses the view with this id as the handle. */
    public void setHandleView(@LayoutRes int layoutId, @IdRes int handleId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // If the id isn't found in the inflated layout, the handle stays null and both scrolling
        // and touches leave it alone.
        handle = findViewById(handleId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until handle, list and adapter all exist, touches get the default FrameLayout handling.
        if (handle == null || recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (event.getY() < handle.getY() || event.getY() > handle.getY() + handle.getHeight())) {
            return false;
        }
        // The handle stays pressed until the finger lifts or the gesture is cancelled, which is
        // what the scroll listener checks.
        handle.setPressed(event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL);
        // The touch's y is clamped to 0..1 of the view's height, so dragging past either end holds
        // the handle at that end.
        float share = Math.max(0, Math.min(1, event.getY() / getHeight()));
        handle.setY(share * (getHeight() - handle.getHeight()));
        int count = recyclerView.getAdapter().getItemCount();
        // With 50 items, share 0.5 scrolls to item 25; share 1 would give 50, so the min keeps it
        // at the last index, 49.
        recyclerView.scrollToPosition(Math.min(count - 1, (int) (share * count)));
        return true;
    }
}
