/*
 * Binds one book row: the cover, the name, and a summary line made from the reading type, the
 * serial status and a formatted reader count.
 */
package com.zenvalor.module.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.chat.R

class ChatAddBookAdapter: BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.chat_add_book_item){
    override fun convert(holder: BaseViewHolder, item: BookBean) {
        ImageLoader.getInstance().loadImage(holder.getView(R.id.bookCover),item.cover)
        holder.setText(R.id.bookName,item.bookName)
        // Status 1 gives the ongoing label and 2 gives the finished label; any other value,
        // including 0, shows the stopped-updating label.
        val status = when(item.serialStatus){
            1-> "连载中"
            2-> "已完结"
            else-> "停更"
        }
        // A blank or null readType drops both the type and its separator dot. For example, status
        // 2 with no type gives "已完结 ·  <count>人在读".
        val classify = if (item.readType.isNullOrBlank()) "" else "${item.readType}·"
        holder.setText(R.id.type_Num,classify + status + " ·  " + SystemUtil.formatCount(item.readCount.toString(), false) + "人在读")
    }
}
