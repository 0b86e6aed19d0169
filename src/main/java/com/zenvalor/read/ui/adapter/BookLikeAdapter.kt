/*
 * Binds each liked-book row: it loads the cover, then fills the title, a trimmed description and
 * one combined status line. No state is kept between rows, so the row depends only on the bound
 * BookBean.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.read.R
import imageloader.ImageLoader2

class BookLikeAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.likebook_item) {

    override fun convert(holder: BaseViewHolder, book: BookBean) {
        //书图
        ImageLoader2.with(context)
            .load(book.cover)
            .setShape(1)
            .into(holder.getView(R.id.iv_cover))

        holder.setText(R.id.tv_title, book.bookName)
        var bookDesc = book.bookDesc
        // Trimming removes leading and trailing whitespace from the description. The status line
        // below joins the serial status, the word count and the reader count with " · ". Both
        // counts go through SystemUtil.formatCount as strings.
        holder.setText(
            R.id.tv_describe, bookDesc.trim()
        )
        // 书籍状态 字数 多少人在读
        holder.setText(
            R.id.readcount,
            book.serialStatusName + " · " + context.getString(R.string.common_number_words) + SystemUtil.formatCount(
                book.wordNumber.toString(),
                null
            ) + " · " + SystemUtil.formatCount(
                book.readCount.toString(),
                null
            ) + context.getString(R.string.common_person_reading)

        )

    }
}
