/*
 * Shows preset avatars in a grid. Each cell loads its avatar image and marks the picked one by
 * putting the image view in its selected state.
 */
package com.zenvalor.read.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R
import com.zenvalor.read.bean.HeadBean

/** The preset avatars of one grid; the picked one is marked. */
class HeadPortAdapter : BaseQuickAdapter<HeadBean, BaseViewHolder>(R.layout.head_port_item) {
    override fun convert(holder: BaseViewHolder, item: HeadBean) {
        ImageLoader.getInstance().loadAvatar(holder.getView<ImageView>(R.id.iv_head), item.head)
        // isSelect is nullable, so null counts as not picked, the same as false.
        holder.getView<ImageView>(R.id.iv_head).isSelected = item.isSelect == true
    }
}
