/*
 * Binds each hot room to a row showing its icon and name. The default group image appears while
 * the icon loads and when loading fails.
 */
package com.zenvalor.module.chat.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.bean.GroupBean;

import imageloader.ImageLoader2;

public class ChatHotRcAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public ChatHotRcAdapter() {
        super(R.layout.chat_item_hot_rc);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupBean item) {
        // Returning early on a null item leaves the recycled row showing whatever it held before.
        if (item == null) {
            return;
        }

        // 图标
        ImageLoader2.with(getContext())
                .load(item.faceUrl)
                .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.trtcvoiceroom_default_group))
                .error(ContextCompat.getDrawable(getContext(), R.drawable.trtcvoiceroom_default_group))
                .into(holder.getView(R.id.ivGroupFace));
        // 名字
        holder.setText(R.id.tvName, item.name);

    }
}
