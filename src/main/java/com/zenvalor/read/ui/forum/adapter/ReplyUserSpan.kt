/*
 * Clickable span over a commenter's own name, built by DyCommentReplyAdapter.bindUserName. A tap
 * opens the interactive-comments route for reply.userId, with the logged-in user's id as
 * followerUserId.
 */
package com.zenvalor.read.ui.forum.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvalor.read.R
import com.zenvalor.read.ui.forum.bean.Reply
import com.alibaba.android.arouter.launcher.ARouter
import app.user.UserSession

class ReplyUserSpan : ClickableSpan {
    private var adapter: DyCommentReplyAdapter
    private var reply: Reply

    constructor(reply: Reply, gameTopDynamicCommentReplyAdapter: DyCommentReplyAdapter) : super() {
        this.reply = reply
        this.adapter = gameTopDynamicCommentReplyAdapter
    }

    override fun onClick(widget: View) {
        ARouter.getInstance().build("/model_user_setting/interactive_comments")
            .withLong("userId", reply.userId)
            .withLong("followerUserId", UserSession.getInstance().userInfoId)
            .navigation(adapter.context)
    }

    /**
     * Replaces the default link style, which would otherwise tint and underline the name, with a
     * fixed color and plain weight.
     */
    override fun updateDrawState(ds: TextPaint) {
        // 去掉下划线
        ds.color = ContextCompat.getColor(adapter.context, R.color.color_666666)
        ds.isUnderlineText = false
        ds.isFakeBoldText = false
    }

}
