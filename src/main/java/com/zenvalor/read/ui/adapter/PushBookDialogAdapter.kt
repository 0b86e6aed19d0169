package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.read.R
import imageloader.ImageLoader2

/**
 * The books of the push-book pop-up (PushBookDialogs, HotPushBookDialog): cover, name, abstract and
 * the shelf button, whose label ("+书架" or "已加入") the dialogs read to add or remove the book.
 */
class PushBookDialogAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.delayed_push_book_item) {

    override fun convert(holder: BaseViewHolder, book: BookBean) {
        ImageLoader2.with(context).load(book.cover).setShape(1).into(holder.getView(R.id.ivCover))
        holder.setText(R.id.tvBookName, book.bookName)
        holder.setText(R.id.tvBookDesc, book.bookDesc)
        holder.setText(R.id.add_book_self, if (book.isBookshelfFlag) "已加入" else "+书架")
    }
}
