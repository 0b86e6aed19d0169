/*
 * Binds the "more books" list rows: the cover through ImageLoader, the name, the full description,
 * and one summary line.
 */
package com.zenvalor.read.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R

class CategoryMoreBookAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_more_book_view) {

    override fun convert(holder: BaseViewHolder, book: BookBean) {

        val bookImage = ImageLoader.getInstance()
        bookImage.loadImage(holder.getView<ImageView>(R.id.ivCover), book.cover)
        holder.setText(R.id.tvBookName, book.bookName)
        holder.setText(R.id.tvBookContent, book.bookDesc)
        // The summary line reads as serial status, then the formatted word count with "字", then
        // the formatted reader count with the reading suffix, joined by " · ".
        holder.setText(
            R.id.tvBookDesc, book.serialStatusName + " · "
                    + SystemUtil.formatCount(book.wordNumber.toString(), null) + "字 · "
                    + SystemUtil.formatCount(book.readCount.toString(), null) + context.getString(R.string.common_person_reading)

        )

    }
}
