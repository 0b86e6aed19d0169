/*
 * Shows each feedback message on one side of the thread. The side is chosen by comparing the
 * message's user id with the signed-in user's info id. Each side shows only the parts the message
 * has: its text and its first image.
 */
package com.zenvalor.read.ui.adapter

import android.widget.ImageView
import app.user.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R
import com.zenvalor.read.bean.MsgBean

/** The feedback thread: the user's own messages on the right, the replies on the left; each its text or its first picture. */
class MesAdapter : BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.feedback_chat_item) {
    override fun convert(holder: BaseViewHolder, item: MsgBean) {
        // Decides the side; a message from another user, or from anyone while signed out, goes on
        // the left.
        val mine = item.userId == UserSession.getInstance().userInfoId
        val content = item.feedbackContentMap?.content
        val image = item.feedbackContentMap?.imgList?.firstOrNull()
        // Hides one side and shows the other, so exactly one bubble layout is visible per row.
        holder.setGone(R.id.leftLayout, mine)
        holder.setGone(R.id.rightLayout, !mine)
        val text = if (mine) R.id.rightTvContent else R.id.left_tvContent
        val picture = if (mine) R.id.rightIvImgage else R.id.left_ivImgage
        holder.setText(text, content)
        // A message with an image but no text hides the text view, and the reverse hides the
        // picture view.
        holder.setGone(text, content.isNullOrEmpty())
        holder.setGone(picture, image == null)
        if (image != null) {
            ImageLoader.getInstance().loadImage(holder.getView<ImageView>(picture), image)
        }
    }
}
