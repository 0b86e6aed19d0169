/*
 * Each row sets the book name text and loads the cover through ImageLoader2 with no placeholder,
 * size or shape, using the adapter's context.
 */
package io.legado.app.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean

import imageloader.ImageLoader2
import io.legado.app.R

/** The player's guess-you-like books: cover and name. */
class PlayPageLikeAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.reader_play_like_item) {

    override fun convert(holder: BaseViewHolder, item: BookBean) {
        holder.setText(R.id.tv_like_book_name, item.bookName)
        ImageLoader2.with(context).load(item.cover).into(holder.getView<ImageView>(R.id.iv_like_book_cover))
    }
}
