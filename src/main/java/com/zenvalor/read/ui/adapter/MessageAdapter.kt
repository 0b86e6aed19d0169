/*
 * Shows one notification per row: title, content, creation time and an unread marker.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.MessageBean

/** Notifications: title, text, time and an unread dot. */
class MessageAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.message_item) {
    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        holder.setText(R.id.name, item.title)
        holder.setText(R.id.commentContent, item.content)
        holder.setText(R.id.time, item.createTime)
        // Only read status 0 shows the dot. setVisible hides it without removing its space, so
        // rows keep the same layout.
        holder.setVisible(R.id.dot, item.readStatus == 0)
    }
}
