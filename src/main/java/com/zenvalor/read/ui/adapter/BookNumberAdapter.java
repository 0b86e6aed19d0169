/*
 * Shows each book word-count filter option as a label whose text colour and background depend on
 * the option's selected flag. The adapter only reads isSelected, so moving the highlight means
 * updating the beans and refreshing the list.
 */
package com.zenvalor.read.ui.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.widget.layout.RoundRelativeLayout;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.BookScreenBean;

/**
 * 筛选界面书籍字数适配器
 *
 */
public final class BookNumberAdapter extends BaseQuickAdapter<BookScreenBean, BaseViewHolder> {

    public BookNumberAdapter() {
        super(R.layout.filter_cate_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BookScreenBean item) {
        holder.setText(R.id.nameTv, item.getName());
        RoundRelativeLayout rlbg = holder.getView(R.id.rlbg);
        if (item.isSelected()) {
            holder.setTextColor(R.id.nameTv, Color.parseColor("#6B63FF"));
            rlbg.setBackgroundColor(Color.parseColor("#F0EFFF"));
        } else {

            // The unselected background has alpha 0 and is fully transparent; because both
            // branches set colours, recycled rows never keep a highlight.
            holder.setTextColor(R.id.nameTv, Color.parseColor("#333333"));
            rlbg.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
}
