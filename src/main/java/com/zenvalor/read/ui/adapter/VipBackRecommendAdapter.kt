/*
 * Binds each recommended book's cover and name into a likebook_item row, loading the cover through
 * ImageLoader2 with the adapter's context. It sets no click handling itself.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.read.R
import imageloader.ImageLoader2

/** The books the keep-VIP dialog recommends: cover and name. */
class VipBackRecommendAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.likebook_item) {

    override fun convert(holder: BaseViewHolder, book: BookBean) {
        ImageLoader2.with(context).load(book.cover).into(holder.getView(R.id.iv_cover))
        holder.setText(R.id.tv_title, book.bookName)
    }
}
