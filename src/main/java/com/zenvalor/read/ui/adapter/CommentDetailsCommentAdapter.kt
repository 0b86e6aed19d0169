/*
 * Binds the replies under a comment. For each row it fills the UserInfoView header, the avatar,
 * the reply text, the time and the like label. Tapping the info row, or a replied-to user's name,
 * routes to that user's page through openUserPage. The bottom divider is hidden on the last data
 * row, so it only separates rows.
 */
package com.zenvalor.read.ui.adapter

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.widget.HeadCircleImageView
import com.zenvalor.base.widget.UserInfoView
import com.zenvalor.read.R
import com.zenvalor.read.bean.CommentDetailBean
import app.user.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import textkit.TextSpan

class CommentDetailsCommentAdapter :
    BaseQuickAdapter<CommentDetailBean.UserReplyVOsDTO, BaseViewHolder>(R.layout.square_item_commont_view) {

    private var upUserId = 0
    override fun convert(
        holder: BaseViewHolder,
        item: CommentDetailBean.UserReplyVOsDTO
    ) {
        // isVip == 1 is the only value treated as VIP. The same test sets the VIP badge, the level
        // info and the name colour.
        holder.getView<UserInfoView>(R.id.rlInfo).setVisibleVip(item.isVip == 1)
        holder.getView<UserInfoView>(R.id.rlInfo)
            .setLevelInfo(item.level, item.userId, item.isVip == 1)
        holder.getView<UserInfoView>(R.id.rlInfo).setUserName(item.nickName)
        holder.getView<UserInfoView>(R.id.rlInfo)
            .setUserNameColor(
                ContextCompat.getColor(context, R.color.color_666666),
                item.isVip == 1
            )
        holder.getView<UserInfoView>(R.id.rlInfo).setConversionBg(true)
        holder.getView<UserInfoView>(R.id.rlInfo).setConversionBg(
            item.medalUrl
        )

        // Tapping the author's info opens that author's page.
        holder.getView<View>(R.id.rl_info).setOnClickListener {
            openUserPage(item.userId)
        }

        holder.getView<HeadCircleImageView>(R.id.userHead).setVisibleVip(false)
        holder.getView<HeadCircleImageView>(R.id.userHead).setUserId(item.userId)
        holder.getView<HeadCircleImageView>(R.id.userHead).setVisibleCrown(item.level)
        holder.getView<HeadCircleImageView>(R.id.userHead).setHeadUrl(item.hardUrl)

        // When isSecondComment is 1, the content is shown as it is. Otherwise the text becomes the
        // reply word, the parent user's name, a colon and the content. Only the name is clickable,
        // and it opens the parent user's page. If the content or the parent name is null,
        // tvContent is not set at all.
        if (item.isSecondComment == 1) {
            holder.setText(R.id.tvContent, item.commentContent)
        } else {
            if (item.commentContent != null && item.parentUserName != null) {
                TextSpan.setText(
                    holder.getView(R.id.tvContent),
                    context.getString(R.string.common_reply) + " " + item.parentUserName + ": " + item.commentContent,
                    TextSpan(
                        context.getString(R.string.common_reply),
                        ContextCompat.getColor(context, R.color.color_FF777777),
                        null
                    ),
                    TextSpan(
                        item.parentUserName,
                        ContextCompat.getColor(context, R.color.color_333333),
                        object : ClickableSpan() {
                            override fun onClick(view: View) {
                                openUserPage(item.parentUserId)
                            }
                        }
                    ),
                    TextSpan(
                        item.commentContent,
                        ContextCompat.getColor(context, R.color.color_FF777777),
                        null
                    )
                )
            }
        }

        holder.setText(R.id.tvTime, item.publishTime)
        // The like label shows the praise string for zero or negative counts. It caps large
        // counts, so 150 shows "99+" and 7 shows "7".
        holder.setText(
            R.id.tvLike,
            if (item.giveALikeCount <= 0) context.getString(R.string.common_praise) else if (item.giveALikeCount > 99) "99+" else item.giveALikeCount.toString()
        )
        // The selected state marks likes made by the current user, where isThumbUp == 1.
        holder.getView<TextView>(R.id.tvLike).isSelected = item.isThumbUp == 1
        // The divider is hidden only on the last data row. For example, with 5 items and 1 header,
        // layoutPosition 5 hides it.
        holder.setVisible(
            R.id.viewLineBottom,
            holder.layoutPosition != data.size - 1 + headerLayoutCount
        )
        holder.setVisible(R.id.commentMore, true)
    }

    /**
     * Routes to the interactive comments page. It passes the target userId and the current
     * session's userInfoId as followerUserId.
     */
    private fun openUserPage(userId: Long) {
        ARouter.getInstance().build(
            "/model_user_setting/interactive_comments"
        ).withLong("userId", userId).withLong(
            "followerUserId",
            UserSession.getInstance().userInfoId
        ).navigation(context)
    }

    fun setUpUserId(upUserId: Int) {
        this.upUserId = upUserId
    }

}
