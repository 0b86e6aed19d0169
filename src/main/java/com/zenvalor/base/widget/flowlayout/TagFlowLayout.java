/*
 * Fills a FlowLayout from a TagAdapter. setAdapter makes the adapter's change listener rebuild the
 * children, and also rebuilds them at once. Each rebuild discards all child views and asks the
 * adapter for a new view per position. Each tag gets a click handler bound to its position that
 * reads the current listener at tap time, so the listener may be set before or after the adapter.
 * setLimit switches the inherited line limit.
 */
package com.zenvalor.base.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags made by a TagAdapter. A tap on a tag tells the OnTagClickListener its
 * position. While limited it shows at most two lines.
 */
public class TagFlowLayout extends FlowLayout {

    /** Lines shown while the layout is limited. */
    private static final int LIMITED_LINES = 2;

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private boolean limit;

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this::changeAdapter);
        }
        // Runs even for null, which leaves the layout empty.
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
        setMaxLines(limit ? LIMITED_LINES : NO_LIMIT);
    }

    public boolean isLimit() {
        return limit;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // The raw type lets getItem's value, of the wildcard type, be passed to getView.
        TagAdapter raw = adapter;
        for (int i = 0; i < raw.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            final int position = i;
            // Replaces any click listener the adapter set on the view.
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            // A view without layout params gets wrap-content margin params from FlowLayout.
            addView(tag);
        }
    }
}
