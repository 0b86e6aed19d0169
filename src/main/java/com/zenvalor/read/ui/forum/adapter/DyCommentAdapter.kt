/*
 * Binds dynamic comments into forum_comment_item rows and rebuilds the reply area by hand on every
 * bind. Tapping a reply opens an InputDialog, then passes the reply, the typed text and the
 * comment's data index to onReply. The all-replies line passes that index to showReplyFragment.
 * setUpUserId should be called before the list is shown, because the author label is compared
 * against it at bind time.
 */
package com.zenvalor.read.ui.forum.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R
import com.zenvalor.read.ui.forum.bean.DyCommentBean
import com.zenvalor.read.ui.forum.bean.Reply

/**
 * The comments on a dynamic. Under each comment its first replies show; tapping one replies to it
 * ([OnCommentListener.onReply]), and the all-replies line opens the reply sheet
 * ([OnCommentListener.showReplyFragment]). The dynamic's author (setUpUserId) is marked.
 */
class DyCommentAdapter : BaseQuickAdapter<DyCommentBean, BaseViewHolder>(R.layout.forum_comment_item) {

    /**
     * The dynamic author's user id, 0 until setUpUserId is called. A comment shows the author
     * label only when its userId equals this value.
     */
    private var authorId: Long = 0L
    private var commentListener: OnCommentListener? = null

    abstract class OnCommentListener {
        abstract fun onReply(bean: Reply, comment: String, position: Int)
        abstract fun showReplyFragment(position: Int)
    }

    fun setOnCommentListener(listener: OnCommentListener) {
        commentListener = listener
    }

    fun setUpUserId(userId: Long) {
        authorId = userId
    }

    override fun convert(holder: BaseViewHolder, item: DyCommentBean) {
        ImageLoader.getInstance().loadAvatar(holder.getView(R.id.userHead), item.userInfo.headPortrait)
        holder.setText(R.id.tvUserName, item.userInfo.userName)
        holder.setGone(R.id.tvAuthor, item.userInfo.userId != authorId)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, item.createTime)
        // A count of 0 or less shows the praise string instead of a number.
        holder.setText(R.id.tvLike, if (item.giveTheThumbsUpNum <= 0) context.getString(R.string.common_praise) else item.giveTheThumbsUpNum.toString())
        holder.getView<View>(R.id.tvLike).isSelected = item.isGiveTheThumbsUp == 1

        val replyLayout = holder.getView<LinearLayout>(R.id.llReply)
        // Rows are rebuilt from scratch because a recycled holder still holds the previous
        // comment's reply views.
        replyLayout.removeAllViews()
        val replies = item.reply.orEmpty()
        // Hidden only when there are no replies to show and no reply total. For example,
        // replyAllNum 3 with an empty reply list still shows the all-replies line.
        replyLayout.visibility = if (item.replyAllNum <= 0 && replies.isEmpty()) View.GONE else View.VISIBLE
        for (reply in replies) {
            val row = TextView(context)
            row.text = "${reply.userName}: ${reply.content}"
            row.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            row.setOnClickListener {
                // The position is read when the row is tapped and the header count is subtracted,
                // so it indexes the data list even after rows above have moved.
                val position = holder.bindingAdapterPosition - headerLayoutCount
                val dialog = InputDialog(context, context.getString(R.string.common_reply) + ": " + reply.userName)
                dialog.setListener { text -> commentListener?.onReply(reply, text, position) }
                dialog.show()
            }
            replyLayout.addView(row)
        }
        if (item.replyAllNum > 0) {
            val all = TextView(context)
            all.text = context.getString(R.string.common_all_reply) + " · " + item.replyAllNum
            all.setTextColor(ContextCompat.getColor(context, R.color.color_6B63FF))
            all.setOnClickListener { commentListener?.showReplyFragment(holder.bindingAdapterPosition - headerLayoutCount) }
            replyLayout.addView(all)
        }
    }
}
