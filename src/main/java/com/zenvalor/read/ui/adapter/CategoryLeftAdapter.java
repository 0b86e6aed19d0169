/*
 * Category list that shows the row at choosePos in dark text and every other row in grey.
 */
package com.zenvalor.read.ui.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoNodeRankBean;

public class CategoryLeftAdapter extends BaseQuickAdapter<VoNodeRankBean, BaseViewHolder> {

    //选中的item
    public int choosePos = 0;

    public CategoryLeftAdapter() {
        super(R.layout.category_left_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VoNodeRankBean item) {
        holder.setText(R.id.tv_subject, item.name);
        // Rows are matched to choosePos by their index in the data list.
        if (choosePos == getItemPosition(item)) {
            holder.setTextColor(R.id.tv_subject, Color.parseColor("#333333"));
        } else {
            holder.setTextColor(R.id.tv_subject, Color.parseColor("#ACACAC"));//灰色
        }

    }


    /**
     * Only stores the index; rows change colour the next time they are bound.
     */
    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
    }
}
