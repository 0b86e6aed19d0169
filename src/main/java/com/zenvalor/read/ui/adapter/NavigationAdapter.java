/*
 * Draws the bottom tabs and keeps the selected position. A tap is routed through onItemClick:
 * tapping the current tab reports a reselect, and tapping another tab asks the listener and moves
 * the selection only if it agrees. setSelected redraws the old and new tabs so their selected
 * states follow the position.
 */
package com.zenvalor.read.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom navigation: one icon and label per tab. The selected tab's views are
 * in the selected state, which the icons' selectors and the label colour follow.
 */
public final class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    /**
     * Lets the host decide whether a tapped tab becomes current.
     */
    public interface OnNavigationListener {
        /** A tab other than the current one was tapped; true selects it. */
        boolean onNavigationSelected(int position);

        /** The current tab was tapped again. */
        boolean onNavigationReselected(int position);
    }

    /**
     * One tab's label and icon, set once at construction.
     */
    public static class NavigationItem {
        private final String text;
        private final Drawable drawable;

        public NavigationItem(String text, Drawable drawable) {
            this.text = text;
            this.drawable = drawable;
        }
    }

    private final List<NavigationItem> items = new ArrayList<>();
    /**
     * Starts on the first tab, before any tab is added.
     */
    private int selectedPosition = 0;
    private OnNavigationListener listener;

    /**
     * Appends a tab and animates just that row in.
     */
    public void addData(NavigationItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Does not check the position; the caller must pass a tab that exists.
     */
    public void setSelected(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both rows are redrawn, so the old tab loses its selected state and the new one gains it.
        // Selecting the current tab just redraws it twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_navigation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NavigationItem item = items.get(position);
        boolean selected = position == selectedPosition;
        holder.icon.setImageDrawable(item.drawable);
        holder.title.setText(item.text);
        holder.icon.setSelected(selected);
        holder.title.setSelected(selected);
        // The listener is set on each bind and reads the holder's position at tap time.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getBindingAdapterPosition()));
    }

    private void onItemClick(int position) {
        // Taps during a layout change, or before a listener is set, are ignored.
        if (position == RecyclerView.NO_POSITION || listener == null) {
            return;
        }
        // Tapping the current tab never changes the selection, and the listener's return value is
        // not used.
        if (position == selectedPosition) {
            listener.onNavigationReselected(position);
        } else if (listener.onNavigationSelected(position)) {
            setSelected(position);
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_home_navigation_icon);
            title = itemView.findViewById(R.id.tv_home_navigation_title);
        }
    }
}
