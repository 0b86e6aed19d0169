/*
 * Binds each reply of a Q&A answer into a row and reports a tap on a reply's text to
 * OnReplyUserListener as a data position. convert reads the asker's id and the listener on every
 * bind, so both should be set before rows are bound.
 */
package com.zenvalor.module.square.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.square.R
import com.zenvalor.module.square.bean.QuestionCBean

/**
 * The replies to a Q&A answer, the answer itself first. Tapping a reply's text replies to its
 * author (OnReplyUserListener); the question's asker (setUpUserId) is marked.
 */
class QuestionReplyAdapter : BaseQuickAdapter<QuestionCBean, BaseViewHolder>(R.layout.reader_item_reply), LoadMoreModule {

    /**
     * This stays 0 until setUpUserId is called, so until then only a reply whose userId is 0 gets
     * the asker mark.
     */
    private var askerId: Long = 0L
    private var replyUserListener: OnReplyUserListener? = null

    interface OnReplyUserListener {
        fun replyUser(pos: Int)
    }

    fun setOnReplyUserListener(listener: OnReplyUserListener) {
        replyUserListener = listener
    }

    fun setUpUserId(userId: Long) {
        askerId = userId
    }

    override fun convert(holder: BaseViewHolder, item: QuestionCBean) {
        // An empty nickname falls back to the user name.
        val name = item.userInfo.nickName.ifEmpty { item.userInfo.userName }
        holder.setText(R.id.tvUserName, if (item.userId == askerId) name + " · " + context.getString(R.string.common_picture) else name)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, item.createTime)
        // A count of 0 or less shows the praise label instead of a number. A count of 0 gives the
        // label, and a count of 12 gives "12".
        holder.setText(R.id.tvLike, if (item.giveTheThumbsUpNum <= 0) context.getString(R.string.common_praise) else item.giveTheThumbsUpNum.toString())
        holder.getView<View>(R.id.tvLike).isSelected = item.isGiveTheThumbsUp == 1
        holder.setGone(R.id.IvUserVip, item.isVip != 1)
        holder.setGone(R.id.tvUserLevel, true)
        holder.setGone(R.id.commentMore, true)
        holder.getView<View>(R.id.tvContent).setOnClickListener {
            // Subtracting the header count turns the adapter position into an index in the data
            // list. With one header, the row at adapter position 3 reports 2.
            replyUserListener?.replyUser(holder.bindingAdapterPosition - headerLayoutCount)
        }
    }
}
