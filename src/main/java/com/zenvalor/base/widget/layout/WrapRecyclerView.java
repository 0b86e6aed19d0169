/*
 * Wraps any adapter it is given in an inner FooterAdapter, which shows that adapter's rows first
 * and then one row per footer view. FooterAdapter relays the given adapter's change events at the
 * same positions. The footer list belongs to the outer view and is shared with FooterAdapter, and
 * adding or removing a footer rebinds everything. onMeasure drops the parent's height bound so the
 * list takes its full content height. Nested scrolling is off so the scrolling parent does the
 * scrolling.
 */
package com.zenvalor.base.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that measures as tall as all its rows, for use inside a scrolling parent. Footer views
 * follow the adapter's rows.
 */
public class WrapRecyclerView extends RecyclerView {

    private final List<View> footers = new ArrayList<>();
    private final FooterAdapter footerAdapter = new FooterAdapter();

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so a size must fit in 30 bits, and
        // Integer.MAX_VALUE >> 2 does. AT_MOST with that size lets the list measure as tall as its
        // rows.
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expanded);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        footerAdapter.setInner(adapter);
        // The footer adapter is set even for null, so footers still show. getAdapter then returns
        // the footer adapter, not the one passed.
        super.setAdapter(footerAdapter);
    }

    public void addFooterView(View view) {
        // Adding the same view twice does nothing.
        if (!footers.contains(view)) {
            footers.add(view);
            footerAdapter.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    /** The given adapter's rows, then one row per footer view. */
    private final class FooterAdapter extends Adapter<ViewHolder> {

        /** View types of footer rows: this base plus the footer's index. */
        private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

        /**
         * Cast to ViewHolder so its own holders can be passed back to it. Null means the list has
         * no rows but the footers.
         */
        private Adapter<ViewHolder> inner;

        /**
         * Inner rows come first, so their positions are forwarded without any shift.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        @SuppressWarnings("unchecked")
        void setInner(Adapter<?> adapter) {
            // Unregisters from the old adapter first, so its changes stop reaching this list.
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
            inner = (Adapter<ViewHolder>) adapter;
            if (inner != null) {
                inner.registerAdapterDataObserver(observer);
            }
        }

        private int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return innerCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = innerCount();
            // Example: with 3 inner rows and 2 footers, positions 3 and 4 get the types
            // FOOTER_TYPE and FOOTER_TYPE + 1, that is -1073741824 and -1073741823. The inner
            // adapter's view types must stay outside this range.
            return position < count ? inner.getItemViewType(position) : FOOTER_TYPE + position - count;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any other type belongs to the inner adapter.
            if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) {
                View footer = footers.get(viewType - FOOTER_TYPE);
                // A footer's type follows its index, so its holder is never pooled for another footer.
                getRecycledViewPool().setMaxRecycledViews(viewType, 0);
                // A view can have only one parent, and adding it to the list while it still has
                // one throws.
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                // ViewHolder is abstract, hence the empty subclass.
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Footer rows need no binding, because the holder is the footer view itself.
            if (position < innerCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
