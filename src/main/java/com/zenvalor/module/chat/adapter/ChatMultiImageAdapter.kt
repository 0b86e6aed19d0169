/*
 * Loads each image URL into the row's root view, which is cast to ImageView, so the item layout's
 * root has to be an ImageView.
 */
package com.zenvalor.module.chat.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.chat.R

class ChatMultiImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_dynamic_img_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.getInstance().loadImage(holder.itemView as ImageView, item)
    }
}
