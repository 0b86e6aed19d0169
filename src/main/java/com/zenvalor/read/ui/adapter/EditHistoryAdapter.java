/*
 * Lists reading-history entries for the edit screen, each with a check image. Selection lives in
 * selectedHistory. selectAll, toggleSelect and clearSelection change it and trigger a refresh, and
 * convert reads it to set the check image's selected state.
 */
package com.zenvalor.read.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.UserReadHistoryInfo;

import java.util.ArrayList;

import imageloader.ImageLoader2;

public final class EditHistoryAdapter extends BaseQuickAdapter<UserReadHistoryInfo, BaseViewHolder> {

    // 跟踪选中的历史记录
    public final ArrayList<UserReadHistoryInfo> selectedHistory = new ArrayList<>();

    public EditHistoryAdapter() {
        super(R.layout.edit_history_item);
    }

    public void selectAll(){
        selectedHistory.clear();
        // Clears first and then adds each row in order, so every entry appears once.
        for(int i=0;i<getItemCount();i++){
            selectedHistory.add(getItem(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 切换历史记录的选中状态
     */
    public void toggleSelect(int position) {
        UserReadHistoryInfo history = getItem(position);
        // contains and remove depend on UserReadHistoryInfo equality, and toggling twice unselects
        // the entry.
        if (selectedHistory.contains(history)) {
            selectedHistory.remove(history);
        } else {
            selectedHistory.add(history);
        }
        notifyItemChanged(position); // 刷新该 ViewHolder
    }

    /**
     * 清空所有选择
     */
    public void clearSelection() {
        selectedHistory.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取所有选中的历史记录
     */
    public ArrayList<UserReadHistoryInfo> getSelectedHistory() {
        // Returns the field itself, so callers share the adapter's selection.
        return selectedHistory;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UserReadHistoryInfo item) {
        ImageLoader2.with(getContext()).load(item.getCover()).setType(1).setRadius(3).into(holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, "" + item.getBookName());
        holder.setText(R.id.tv_chapter, item.getChaptersTitle());

        ImageView iv = holder.getView(R.id.selectHistoryImg);
        // Both branches set the state, so a recycled row does not keep the previous check mark.
        if (selectedHistory.contains(item)) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }

    }
}
