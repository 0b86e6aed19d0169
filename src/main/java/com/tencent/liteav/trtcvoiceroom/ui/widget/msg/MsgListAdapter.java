/*
 * Feeds a RecyclerView from a list of MsgEntity that the caller owns, inflating
 * trtcvoiceroom_item_msg for each row. Binding shows the sender name only for chat entries,
 * falling back to userId when userName is empty, and appends a full-width colon. A tap on the name
 * reports the row's current position to the listener's onHeadClick. The constructor stores the
 * list reference, so the caller edits that list and then notifies the adapter.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.trtcvoiceroom.R;

import java.util.List;

/** The room's message list: a chat line shows "name: text", a notice only its text. */
public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onHeadClick(int position);

        void onAgreeClick(int position);
    }

    private final Context context;
    /**
     * Not copied: getItemCount and onBindViewHolder read this same list, so its owner's changes
     * show after a notify.
     */
    private final List<MsgEntity> list;
    private final OnItemClickListener listener;

    public MsgListAdapter(Context context, List<MsgEntity> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.trtcvoiceroom_item_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsgEntity entity = list.get(position);
        holder.name.setVisibility(entity.isChat ? View.VISIBLE : View.GONE);
        // Example: userName null and userId "42" gives "42：". The text is set even when the view
        // is GONE, so a recycled row never keeps an old sender.
        holder.name.setText(TextUtils.isEmpty(entity.userName) ? entity.userId + "：" : entity.userName + "：");
        // The position is read at click time rather than captured at bind time, so a row shifted
        // by later inserts reports its current index. Each bind replaces the listener on the
        // recycled view.
        holder.name.setOnClickListener(v -> listener.onHeadClick(holder.getAdapterPosition()));
        holder.content.setText(entity.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_msg_name);
            content = itemView.findViewById(R.id.tv_msg_content);
        }
    }
}
