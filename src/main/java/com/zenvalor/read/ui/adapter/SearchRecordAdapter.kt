/*
 * Binds each book's name, author and cover into a search_record_item row, loading the cover
 * through ImageLoader2 with the adapter's context. The adapter sets no click handling of its own.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.read.R
import imageloader.ImageLoader2

/** The guess-you-like books shown when a search finds nothing. */
class SearchRecordAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.search_record_item) {

    override fun convert(holder: BaseViewHolder, item: BookBean) {
        holder.setText(R.id.search_record_name, item.bookName)
        holder.setText(R.id.search_record_author, item.author)
        ImageLoader2.with(context).load(item.cover).into(holder.getView(R.id.search_record_cover))
    }
}
