/*
 * Fills one row per book with its cover, name, trimmed description and a line of stats. The stats
 * join the serial status, a word-count label with the formatted word number and the formatted
 * reader count with a reading label, separated by " · ".
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.read.R
import imageloader.ImageLoader2

/**
 * The home channel's guess-you-like list: a book a row, with cover, name, description and its
 * status, words and readers.
 */
class HomeGussLikeMultipleAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.likebook_item) {

    override fun convert(holder: BaseViewHolder, book: BookBean) {
        // Loads the cover with shape 1 set on the loader.
        ImageLoader2.with(context)
            .load(book.cover)
            .setShape(1)
            .into(holder.getView(R.id.iv_cover))
        holder.setText(R.id.tv_title, book.bookName)
        // Trims spaces around the description; a null description stays null and leaves the text
        // empty.
        holder.setText(R.id.tv_describe, book.bookDesc?.trim())
        // Builds, for example, the status name, " · ", the words label plus formatCount of
        // wordNumber, " · ", then formatCount of readCount plus the reading label. Both counts are
        // turned into strings before formatting.
        holder.setText(
            R.id.readcount,
            book.serialStatusName + " · " + context.getString(R.string.common_number_words) +
                SystemUtil.formatCount(book.wordNumber.toString(), null) + " · " +
                SystemUtil.formatCount(book.readCount.toString(), null) +
                context.getString(R.string.common_person_reading)
        )
    }
}
