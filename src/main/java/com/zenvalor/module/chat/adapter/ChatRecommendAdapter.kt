/*
 * Binds recommended books to a card with cover, score, title, trimmed description, an optional tag
 * label, and a category plus reader-count line. Tapping the content area opens the book through
 * ReaderNavigator. The tag flow layout is always hidden and the read-count view is always shown.
 */
package com.zenvalor.module.chat.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.module.chat.R
import imageloader.ImageLoader2
import util.ReaderNavigator

class ChatRecommendAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.layout_item_recommend) {

    override fun convert(holder: BaseViewHolder, item: BookBean) {
        getItemPosition(item)
        ImageLoader2.with(context).load(item.cover)
            .setShape(1).resize(62, 90)
            .into(holder.getView(R.id.iv_cover))

        holder.setText(R.id.tvScoreStr, "${item.score}分")
        holder.setText(R.id.tv_title, "" + item.bookName)

        holder.setText(
            R.id.tv_describe,
            "" + (item.bookDesc.trim { it <= ' ' }))
        // The label is hidden when tag is null or empty, and shown with the tag text otherwise.
        if (TextUtils.isEmpty(item.tag)) {
            holder.setGone(R.id.tv_book_label, true)
        } else {
            holder.setVisible(R.id.tv_book_label, true)
            holder.setText(R.id.tv_book_label, item.tag)
        }
        holder.setVisible(R.id.tagFlowLayout,false)
        holder.setVisible(R.id.readcount,true)
        // The category comes from twoCategoryName, or else from the "categoryName" entry of
        // twoCategory, or else an empty string. For example "Fantasy" gives "Fantasy · " followed
        // by the formatted count and the reading label.
        val category = item.twoCategory["categoryName"]
        var twoCategoryName =if(item.twoCategoryName.isNullOrEmpty()) category else item.twoCategoryName
        if (twoCategoryName.isNullOrEmpty()) twoCategoryName = ""
        holder.setText(
            R.id.readcount,
            (if (twoCategoryName.isNullOrEmpty()) "" else ("${twoCategoryName} · ")) + SystemUtil.formatCount(
                "" + item.readCount,
                false
            ) + context.getString(R.string.common_person_reading)
        )
        holder.getView<View>(R.id.llContent).setOnClickListener {
            // Opens the book by its string id, passing the same fixed label as both source
            // arguments.
            ReaderNavigator.openBook(context, item.bookIdString, "大神推荐", "大神推荐")
        }
    }
}
