/*
 * Binds each picture address string to the ivImage view through ImageLoader.loadImage.
 * ForumDyAdapter lays these out three per row and handles the taps.
 */
package com.zenvalor.read.ui.forum.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R

/** A dynamic's pictures, by address. */
class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.forum_image_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.getInstance().loadImage(holder.getView(R.id.ivImage), item)
    }
}
