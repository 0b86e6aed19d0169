/*
 * Binds hot-label categories to rows that show a name and two icons.
 */
package com.zenvalor.read.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.HotLabelBean;

/**
 * 精品推荐—>标签适配器
 *
 */
public final class CategoryLabelAdapter extends BaseQuickAdapter<HotLabelBean.CategoryList, BaseViewHolder> {

    public CategoryLabelAdapter() {
        super(R.layout.categorylablel_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HotLabelBean.CategoryList item) {
        // A null or empty name sets empty text, so a recycled row drops the previous name.
        if (!TextUtils.isEmpty(item.getCategoryName())) {
            holder.setText(R.id.nameTv, "" + item.getCategoryName());
        } else {
            holder.setText(R.id.nameTv, "");
        }
        // Icons load only when the list holds at least two entries: index 0 goes into the first
        // image view and index 1 into the second, with both cast to String. With fewer entries,
        // neither image view is set.
        if (item.getIcon() != null && item.getIcon().size() > 1) {
            //前后不同的icon
            ImageLoader.getInstance().loadImage((ImageView) holder.getView(R.id.iv_icon_ago), (String) item.getIcon().get(0));
            ImageLoader.getInstance().loadImage((ImageView) holder.getView(R.id.iv_icon_after), (String) item.getIcon().get(1));
        }
    }


}
