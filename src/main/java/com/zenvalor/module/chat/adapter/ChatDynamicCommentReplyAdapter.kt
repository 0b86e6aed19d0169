/*
 * Shows a reply thread in which row 0 is the root comment and every later row is a reply, each
 * bound by its own item provider. getItemType chooses the provider by position alone. Both
 * providers share the helpers that set the level badge and build the clickable user name. Reply
 * rows also get clickable content through bindReplyText. Tapping a reply body reports its row
 * position to a ReplyUserListener, which has to be registered with setReplyUserListener first, or
 * the tap does nothing.
 */
package com.zenvalor.module.chat.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.Reply
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import com.alibaba.android.arouter.launcher.ARouter
import android.text.style.ImageSpan as IconSpan
import app.user.UserSession

class ChatDynamicCommentReplyAdapter :
    BaseProviderMultiAdapter<Reply>(null), AdapterModule {

    /**
     * Stays null until setReplyUserListener is called, and the safe call in the body span then
     * makes taps do nothing.
     */
    private var replyUserListener: ReplyUserListener? = null

    /**
     * View type ids returned by getItemType and paired with the providers registered in init.
     */
    private val viewTypeTop = 1

    private val viewTypeReply = 2

    var currentUserId = 0L

    /**
     * Each provider is registered under the view type getItemType returns, so position 0 binds
     * with TopReplyProvider and every other position with ReplyProvider.
     */
    init {
        addItemProvider(TopReplyProvider(viewTypeTop, R.layout.chat_comment_reply_top_item))
        addItemProvider(ReplyProvider(viewTypeReply, R.layout.chat_comment_reply_item))
    }

    /**
     * Binds the root comment at row 0: plain content, time, total reply count, like state, VIP
     * badge, level badge, avatar and name.
     */
    inner class TopReplyProvider constructor(
        override val itemViewType: Int,
        override val layoutId: Int
    ) : BaseAdapter2<Reply>() {
        override fun convert(holder: BaseViewHolder, item: Reply) {

            val contentTV: TextView = holder.getView(R.id.tvContent)
            contentTV.text = item.content

            holder.setText(R.id.tvTime, item.createTime)
            // Joins the all-replies label, a middle dot and the count, so a commentNum of 12 ends
            // the text with " · 12".
            val num: String =
                "${context.getString(R.string.common_all_reply)} · ${item.commentNum}"
            holder.setText(R.id.tvAllReplys, num)
            // A starNum of zero or below shows the praise label instead of a number.
            holder.setText(
                R.id.tvLike,
                if (item.starNum <= 0) context.getString(R.string.common_praise) else item.starNum.toString()
            )
            // The VIP badge shows only when isVip is exactly 1.
            holder.setGone(R.id.IvUserVip, !(item.userInfo.isVip == 1))

            val level = holder.getView<ImageView>(R.id.tvUserLevel)
            exchangeLevel(level, item.userInfo.level)
            // Here any positive isStar marks the like as selected, while ReplyProvider needs
            // isStar to equal 1.
            holder.getView<TextView>(R.id.tvLike).isSelected = item.isStar > 0
            ImageLoader.getInstance().loadAvatar(
                holder.getView(R.id.userHead), item
                    .userInfo.hardUrl
            )
            // Passing false leaves the name without the trailing icon span.
            bindUserName(false, holder, item, holder.layoutPosition)
            // The badge opens the level center page whichever user's row was tapped.
            level.setOnClickListener { view ->
                ARouter.getInstance()
                    .build("/home/page_level_center")
                    .navigation(context)
            }
        }
    }

    /**
     * Binds every reply row after the first, hides the commentMore view and leaves the content
     * text to bindReplyText.
     */
    inner class ReplyProvider constructor(
        override val itemViewType: Int,
        override val layoutId: Int
    ) : BaseAdapter2<Reply>() {

        override fun convert(holder: BaseViewHolder, item: Reply) {
            holder.setText(R.id.tvTime, item.createTime)
            holder.setGone(R.id.commentMore, true)
            holder.setText(
                R.id.tvLike,
                if (item.starNum <= 0) context.getString(R.string.common_praise) else item.starNum.toString()
            )
            holder.setGone(R.id.IvUserVip, !(item.userInfo.isVip == 1))
            val level = holder.getView<ImageView>(R.id.tvUserLevel)
            exchangeLevel(level, item.userInfo.level)
            level.setOnClickListener { view ->
                ARouter.getInstance()
                    .build("/home/page_level_center")
                    .navigation(context)
            }
            holder.getView<TextView>(R.id.tvLike).isSelected = item.isStar == 1
            ImageLoader.getInstance()
                .loadAvatar(holder.getView<ImageView>(R.id.userHead), item.userInfo.hardUrl)
            bindUserName(
                false,
                holder,
                item,
                holder.layoutPosition
            )
            bindReplyText(holder, item)


        }

    }




    /**
     * For a second-level reply the text reads "<reply label> <parent nickname>: <content>", with
     * one span on the nickname and one on the body. With a two-character label "AB", nickname
     * "Tom" and content "hi", the text is "AB Tom: hi", the nickname span covers 3 to 7 ("Tom:")
     * and the body span covers 8 to 10.
     */
    private fun bindReplyText(holder: BaseViewHolder, item: Reply) {
        val contentTV: TextView = holder.getView(R.id.tvContent)
        val builder = if (item.isSecondLevel == 1) {
            // A null parentUserInfo puts the text "null" where the nickname goes, and the span
            // offsets below still match because they are built from the same template.
            SpannableString("${context.getString(R.string.common_reply)} ${item.parentUserInfo?.nickName}: ${item.content}")
        } else {
            SpannableString(item.content.toString())
        }
        // The replied-to nickname opens that user's comment page
        if (item.isSecondLevel == 1) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The prefix is still drawn when parentUserInfo is missing, so this guard
                    // stops navigation without a target user.
                    if (item.parentUserInfo == null) return
                    ARouter.getInstance()
                        .build("/model_user_setting/interactive_comments")
                        .withLong("userId", item.parentUserInfo!!.userId)
                        .withLong("followerUserId", UserSession.getInstance().getUserInfoId())
                        .navigation(context)
                }

                // Overrides the default link look so the nickname is grey, not underlined and not
                // bold.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.color_FF777777)
                    ds.isUnderlineText = false
                    ds.isFakeBoldText = false
                }
            }, "${context.getString(R.string.common_reply)} ".length,
                "${context.getString(R.string.common_reply)} ${item.parentUserInfo?.nickName}:".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // layoutPosition is read at tap time, not at bind time, so the reported row stays
                // correct after items shift.
                replyUserListener?.replyUser(holder.layoutPosition)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.color_333333)
                ds.isUnderlineText = false
                ds.isFakeBoldText = false
            }
        },
            if (item.isSecondLevel == 1) "${context.getString(R.string.common_reply)} ${item.parentUserInfo?.nickName}: ".length
            else 0,
            builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod.
        contentTV.movementMethod = LinkMovementMethod.getInstance()
        contentTV.text = builder
    }
    /**
     * Makes the whole nickname a link to that user's interactive comments page. When isOnwer is
     * true it appends the common_picture string and draws the auth icon over it.
     */
    private fun bindUserName(isOnwer: Boolean, holder: BaseViewHolder, item: Reply, i: Int) {
        val contentTV: TextView = holder.getView(R.id.tvUserName)
        val tipOwner = context.getString(R.string.common_picture)
        val strName = item.userInfo.nickName
        // The drawable gets a fixed 54 by 36 pixel size because an ImageSpan draws nothing without
        // bounds, and the !! throws if the resource is missing.
        val drawable: Drawable =
            ContextCompat.getDrawable(context, R.drawable.chat_reader_icon_auth)!!
        drawable.setBounds(0, 0, 54, 36)

        val builder =  if (isOnwer){ SpannableString("${strName} ${tipOwner}")}else{ SpannableString(strName)}
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/model_user_setting/interactive_comments")
                    .withLong("userId", item.userInfo.userId)
                    .withLong("followerUserId", UserSession.getInstance().getUserInfoId())
                    .navigation(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.color_666666)
                ds.isUnderlineText = false
                ds.isFakeBoldText = false
            }
        }, 0, strName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The icon span covers exactly the appended text, from after the space to the end.
        if (isOnwer) {
            builder.setSpan(
                IconSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                "${strName} ".length,
                ("${strName} $tipOwner").length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        contentTV.movementMethod = LinkMovementMethod.getInstance()
        contentTV.text = builder

    }

    /**
     * Level 0 hides the badge. Levels 1 to 30 map in bands of five to six icons, so level 13 falls
     * in 11 to 15 and gets level_3_icon. For other values the view is shown, but this call sets no
     * image.
     */
    private fun exchangeLevel(view: ImageView, level: Int) {
        if (level == 0){
            view.visibility = View.GONE
            return
        }else{
            view.visibility = View.VISIBLE
        }
        if (1 <= level && level < 6) {
            view.setImageResource(com.zenvalor.base.R.drawable.level_1_icon)
        } else if (6 <= level && level < 11) {
            view.setImageResource(com.zenvalor.base.R.drawable.level_2_icon)
        } else if (11 <= level && level < 16) {
            view.setImageResource(com.zenvalor.base.R.drawable.level_3_icon)
        } else if (16 <= level && level < 21) {
            view.setImageResource(com.zenvalor.base.R.drawable.level_4_icon)
        } else if (21 <= level && level < 26) {
            view.setImageResource(com.zenvalor.base.R.drawable.level_5_icon)
        } else if (26 <= level && level < 31) {
            view.setImageResource(com.zenvalor.base.R.drawable.level_6_icon)
        }
    }

    fun setReplyUserListener(call: ReplyUserListener) {
        replyUserListener = call
    }

    /**
     * replyUser receives the adapter position of the tapped reply row.
     */
    interface ReplyUserListener {
        fun replyUser(position: Int)
    }

    /**
     * The data list is ignored, and only position 0 gets the top layout.
     */
    override fun getItemType(data: List<Reply>, position: Int): Int {
        if (position == 0) {
            return viewTypeTop
        }
        return viewTypeReply
    }

    fun setUpUserId(id: Long) {
        currentUserId = id
    }

}
