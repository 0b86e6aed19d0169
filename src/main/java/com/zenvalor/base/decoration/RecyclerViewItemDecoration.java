/*
 * Reserves divider space in a vertical RecyclerView and paints it. getItemOffsets adds size pixels
 * under rows and, optionally, above the first row, and onDraw fills those same gaps, so both must
 * pick the same rows. A row counts as last when its adapter position equals the adapter's count
 * minus one. Instances come only from Builder, whose defaults are a transparent 1-pixel line, with
 * the last-row line on and the first-row line off.
 */
package com.zenvalor.base.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines under the rows of a vertical list: size pixels high in one colour, inset by the left
 * and right padding. A line above the first row and one under the last are optional.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final boolean firstDivider;
    private final boolean lastDivider;
    private final int leftPadding;
    private final int rightPadding;

    private RecyclerViewItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        firstDivider = builder.firstDivider;
        lastDivider = builder.lastDivider;
        leftPadding = builder.leftPadding;
        rightPadding = builder.rightPadding;
    }

    private boolean isLast(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter attached, no row is last, so every row gets a bottom line.
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows being removed or not yet bound have no adapter position, so they get no offsets
        // here and no line in onDraw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int top = position == 0 && firstDivider ? size : 0;
        // Example: 3 rows, size 2, lastDivider false: rows 0 and 1 get bottom 2 and row 2 gets 0.
        // Adding firstDivider true also gives row 0 a top of 2.
        int bottom = !isLast(position, parent) || lastDivider ? size : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: width 1080, no parent padding, leftPadding and rightPadding of 32 draws each
        // line from x 32 to 1048.
        int left = parent.getPaddingLeft() + leftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position == 0 && firstDivider) {
                // Fills the size pixels just above the first row, the top gap that getItemOffsets
                // reserved.
                canvas.drawRect(left, child.getTop() - size, right, child.getTop(), paint);
            }
            if (!isLast(position, parent) || lastDivider) {
                // Fills from the row's bottom down by size, matching the bottom offset above.
                canvas.drawRect(left, child.getBottom(), right, child.getBottom() + size, paint);
            }
        }
    }

    public static class Builder {

        /**
         * Transparent by default: without setColor the lines still take up space but show nothing.
         */
        private int color = Color.TRANSPARENT;
        private int size = 1;
        private boolean firstDivider;
        private boolean lastDivider = true;
        private int leftPadding;
        private int rightPadding;

        public Builder(Context context) {
        }

        /** A colour as "#RRGGBB" or "#AARRGGBB". */
        public Builder setColor(String color) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read.
            this.color = Color.parseColor(color);
            return this;
        }

        /** Line height in pixels. */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setFirstDivider(boolean firstDivider) {
            this.firstDivider = firstDivider;
            return this;
        }

        public Builder setLastDivider(boolean lastDivider) {
            this.lastDivider = lastDivider;
            return this;
        }

        public Builder setLeftPadding(int leftPadding) {
            this.leftPadding = leftPadding;
            return this;
        }

        public Builder setRightPadding(int rightPadding) {
            this.rightPadding = rightPadding;
            return this;
        }

        public RecyclerViewItemDecoration build() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
