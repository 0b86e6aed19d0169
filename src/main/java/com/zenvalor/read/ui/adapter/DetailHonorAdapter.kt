/*
 * Shows one honour icon per entry, loading each entry's icon URL into the row's image view.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import imageloader.ImageLoader2
import io.legado.app.data.entities.BookHonourList

/** A book's honours on its detail page, one icon each. */
class DetailHonorAdapter : BaseQuickAdapter<BookHonourList, BaseViewHolder>(R.layout.detail_honor_icon_item) {

    override fun convert(holder: BaseViewHolder, item: BookHonourList) {
        // Loads through the adapter's context, so the load belongs to the screen that hosts the
        // list.
        ImageLoader2.with(context).load(item.icon).into(holder.getView(R.id.honor_icon))
    }
}
