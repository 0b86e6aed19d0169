/*
 * Shows each review's reviewer, text and like count from a private copy of the list given to
 * setData. Row and child taps go to listeners, which get the attached RecyclerView, the tapped
 * view and the row's current position. Child listeners are kept by view id and wired only when a
 * holder is created. They must therefore be registered before the list first creates rows; a
 * listener added later reaches only rows created after it.
 */
package com.zenvalor.read.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;
import com.zenvalor.read.bean.BookCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The review preview of BookCommentActivity: the reviewer, the text and the likes of each review;
 * a tap on a row or on one of its child views goes to the listener set for it.
 */
public final class BookCommentAdapter extends RecyclerView.Adapter<BookCommentAdapter.Holder> {

    /**
     * Gets a tap on a whole row.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * Gets a tap on a child view whose id was registered through setOnChildClickListener.
     */
    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }

    private final Context context;
    private final List<BookCommentBean> data = new ArrayList<>();
    /**
     * Maps a child view id to its listener. Registering the same id again replaces the earlier
     * listener.
     */
    private final SparseArray<OnChildClickListener> childListeners = new SparseArray<>();
    private OnItemClickListener itemListener;
    /**
     * Set when the adapter is attached; until then listeners receive null for the RecyclerView.
     */
    private RecyclerView recyclerView;
    private int userId;
    private int type;

    public BookCommentAdapter(Context context) {
        this.context = context;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    /**
     * Takes effect only for holders created after this call, since wiring happens in
     * onCreateViewHolder.
     */
    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        childListeners.put(id, listener);
    }

    public BookCommentBean getItem(int position) {
        return data.get(position);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. A
     * null list clears all rows.
     */
    public void setData(List<BookCommentBean> comments) {
        data.clear();
        if (comments != null) {
            data.addAll(comments);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.book_comment_preview_item, parent, false));
        // Reads the position at tap time rather than at creation, because a recycled holder moves
        // between rows.
        holder.itemView.setOnClickListener(v -> {
            // A negative position means the row is being removed or rebound, so the tap is
            // dropped.
            if (itemListener != null && holder.getBindingAdapterPosition() >= 0) {
                itemListener.onItemClick(recyclerView, v, holder.getBindingAdapterPosition());
            }
        });
        // Wires each registered id that this row's layout contains. Ids not found in the layout
        // are skipped silently.
        for (int i = 0; i < childListeners.size(); i++) {
            OnChildClickListener listener = childListeners.valueAt(i);
            View child = holder.itemView.findViewById(childListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(v -> {
                    if (holder.getBindingAdapterPosition() >= 0) {
                        listener.onChildClick(recyclerView, v, holder.getBindingAdapterPosition());
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BookCommentBean bean = data.get(position);
        holder.name.setText(bean.getUserName());
        holder.content.setText(bean.getCommentContent());
        holder.like.setText(String.valueOf(bean.getThumbsUp()));
        // A review the user has liked (flag 1) shows the like view in its selected state; any
        // other flag shows it unselected.
        holder.like.setSelected(bean.getZanFlag() == 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView like;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            content = itemView.findViewById(R.id.tvContent);
            like = itemView.findViewById(R.id.tvLike);
        }
    }
}
