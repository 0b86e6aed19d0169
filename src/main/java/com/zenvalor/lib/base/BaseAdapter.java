package com.zenvalor.lib.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The app's list adapters' shared types. */
public final class BaseAdapter {

    private BaseAdapter() {
    }

    /** A tap on a row of a list. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
