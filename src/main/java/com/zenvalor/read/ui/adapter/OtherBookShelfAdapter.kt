/*
 * Shows another user's shelf, one book per row, with its cover loaded through the shared image
 * loader and its name as text.
 */
package com.zenvalor.read.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R

/** Another user's shelf: a cover and a name per book. */
class OtherBookShelfAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.other_book_shelf_item) {

    override fun convert(holder: BaseViewHolder, item: BookBean) {
        // Loads the cover URL into the row's image view; no placeholder is passed here.
        ImageLoader.getInstance().loadImage(holder.getView<ImageView>(R.id.iv_cover), item.cover)
        holder.setText(R.id.tv_book_name, item.bookName)
    }
}
