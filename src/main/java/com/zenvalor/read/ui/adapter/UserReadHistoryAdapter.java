package com.zenvalor.read.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.UserReadHistoryInfo;

import imageloader.ImageLoader2;

/**
 * Read-history rows. The row button (tv_book_save) depends on the mode: 0 is the history list,
 * where it reads "continue" for a book on the shelf and "add to shelf" otherwise; 2 is the
 * recommend-ticket list, where it gives a ticket.
 */
public final class UserReadHistoryAdapter extends BaseQuickAdapter<UserReadHistoryInfo, BaseViewHolder> {

    private final int mode;

    public UserReadHistoryAdapter(int mode) {
        super(R.layout.user_read_history_item);
        this.mode = mode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserReadHistoryInfo item) {
        ImageLoader2.with(getContext()).load(item.getCover()).setType(1).setRadius(3).into(holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, "" + item.getBookName());
        holder.setText(R.id.tv_chapter, item.getChaptersTitle());
        if (mode == 2) {
            holder.setText(R.id.tv_book_save, R.string.tabs_history_vote);
        } else if ("1".equals(item.getBookStatus())) {
            holder.setText(R.id.tv_book_save, R.string.tabs_history_continue);
        } else {
            holder.setText(R.id.tv_book_save, R.string.tabs_history_add_shelf);
        }
    }
}
