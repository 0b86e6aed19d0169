/*
 * Binds the rows of a notification list, where each row shows a comment reply or a like. The type
 * given to the constructor sets the message text for every row. It also shows the avatar, the
 * name, the time, the original comment and an unread dot, which is visible when readStatus is 0.
 */
package com.zenvalor.read.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R
import com.zenvalor.read.bean.Comment

class CommentReplyAdapter(val type: Int) :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_commentreply) {

    override fun convert(holder: BaseViewHolder, item: Comment) {

        // 加载头像
        ImageLoader.getInstance().loadAvatar(holder.getView<ImageView>(R.id.userHead), item.head)


        holder.setText(R.id.name, item.userName)
        holder.setText(R.id.time, item.beforeTime)

        // With type 0, the row shows the reply prefix followed by "：" and the reply text. Any
        // other type shows the fixed "agreed with your review" string and ignores
        // replyCommentContent.
        if (this.type == 0) {
            // 评论回复
            holder.setText(
                R.id.replyCommentContent,
                context.getString(R.string.common_reply_you) + "：${item.replyCommentContent}"
            )
        } else {
            // 点赞
            holder.setText(
                R.id.replyCommentContent,
                context.getString(R.string.comment_agree_your_review)
            )
        }

        holder.setText(R.id.commentContent, item.commentContent)

        // 是否已读
        holder.setVisible(R.id.dot, item.readStatus == 0)
    }
}
