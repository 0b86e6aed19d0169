package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.read.R
import imageloader.ImageLoader2

/**
 * The books of a home recommend module (and of the rank module's current rank): cover and name.
 */
class HotBookListItemAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.home_hot_book_item) {

    override fun convert(holder: BaseViewHolder, book: BookBean) {
        ImageLoader2.with(context)
            .load(book.cover)
            .setShape(1)
            .into(holder.getView(R.id.iv_cover))
        holder.setText(R.id.tv_title, book.bookName)
    }
}
