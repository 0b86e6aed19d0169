/*
 * Binds a list of comments into rows that show the author's profile badges, the comment text with
 * an optional bubble background, a like count and up to three replies. Each row builds a fresh
 * nested ReplyAdapter whose providers draw replies as styled text and make names clickable, and a
 * reply at index 2 is drawn as a "more" row instead. Clicking a name navigates by ARouter path
 * with user ids. Clicking the "more" row asks the host's ReplyActionListener to show the comment's
 * replies. The host should call setUpUserId before binding so replies can tell whether they belong
 * to the current user.
 */
package com.zenvalor.module.chat.adapter

import android.graphics.Color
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.widget.HeadCircleImageView
import com.zenvalor.base.widget.UserInfoView
import com.zenvalor.base.widget.view.NoScrollRecycleView
import com.zenvalor.lib.emoji.widget.EmojiTextview
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.CommentBean
import com.zenvalor.module.chat.bean.Reply
import app.user.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.module.LoadMoreModule as DragModuleProvider
import com.chad.library.adapter.base.module.BaseLoadMoreModule as StatusHelper
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import textspan.VerticalImageSpan

/**
 * Implementing the load-more interface makes the base adapter request a load-more module through
 * addLoadMoreModule.
 */
class ChatDynamicCommentAdapter :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.chat_dynamic_commont_item),
    DragModuleProvider {

    /**
     * Set by setReplyListener and read only when a "more" row is clicked, so clicks do nothing
     * until it is set.
     */
    private var replyListener: ReplyActionListener? = null
    /**
     * Stays 0 until setUpUserId is called, and reply providers compare it with each reply author's
     * id.
     */
    private var currentUserId: Long = 0

    /**
     * Returns a plain load-more module bound to the adapter passed in, with no custom settings.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): StatusHelper {
        return StatusHelper(baseQuickAdapter)
    }

    /**
     * Fills one comment row: profile and like state, then the bubble or a plain background, then
     * the nested reply list.
     */
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        item.userInfo?.also {
            holder.getView<UserInfoView>(R.id.rlInfo).setUserName(item.userInfo.nickName)
            holder.getView<UserInfoView>(R.id.rlInfo).setVisibleVip(item.userInfo.isVip == 1)
            holder.getView<UserInfoView>(R.id.rlInfo).setUserId(item.userInfo.userId)
            holder.getView<UserInfoView>(R.id.rlInfo)
                .setLevelInfo(item.userInfo.level, item.userInfo.userId, item.userInfo.isVip == 1)
            holder.getView<UserInfoView>(R.id.rlInfo).setConversionBg(item.userInfo.medalUrl)
            // Only users below level 8 get the grey name color, and the VIP flag passed here comes
            // from the comment rather than from userInfo.
            if (item.userInfo.level < 8) {
                holder.getView<UserInfoView>(R.id.rlInfo).setUserNameColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_666666
                    ), item.isVip == 1
                )
            }
            holder.setText(R.id.tvContent, item.content)
            holder.setGone(R.id.tvFloor, true)
            holder.setText(R.id.tvTime, item.createTime)
            // A count of 0 or less shows the praise label, so 5 shows "5" and 0 shows the label
            // text.
            holder.setText(
                R.id.tvLike,
                if (item.starNum > 0) item.starNum.toString() else context.getString(R.string.common_praise)
            )
            // The selected state lets the layout's selector mark comments the viewer has already
            // liked (isStar > 0).
            holder.getView<TextView>(R.id.tvLike)
                .setSelected(if (item.isStar > 0) true else false)
            holder.getView<HeadCircleImageView>(R.id.userHead).setHeadUrl(item.userInfo.hardUrl)
            holder.getView<HeadCircleImageView>(R.id.userHead)
                .setVisibleCrown(item.userInfo.level)
            holder.getView<HeadCircleImageView>(R.id.userHead).setVisibleVip(false)
            holder.getView<HeadCircleImageView>(R.id.userHead).setUserId(item.userInfo.userId)

        }

        // With a bubble, its image becomes the content background and its icon is shown; without
        // one, the background is reset to transparent and the icon hidden, so a recycled row keeps
        // nothing from its last bind.
        item.bubble?.let {
            ImageLoader.getInstance()
                .loadBackground(holder.getView(R.id.tvContent), item.bubble.backgroundImageUrl)
            ImageLoader.getInstance()
                .loadImage(holder.getView<ImageView>(R.id.tv_comment_icon), item.bubble.icon)
            holder.setVisible(R.id.tv_comment_icon, true)

        } ?: run {
            holder.getView<EmojiTextview>(R.id.tvContent)
                .setBackgroundColor(Color.TRANSPARENT)
            holder.setGone(R.id.tv_comment_icon, true)
        }

        //回复楼主的内容列表
        holder.setGone(
            R.id.mReplyRecycle,
            if (item.replyList == null || item.replyList.isEmpty()) true else false
        )
        // The bottom divider is hidden only when layoutPosition equals data.size; with one header,
        // the last of 5 comments sits at layout position 5.
        holder.setVisible(R.id.viewLineBottom, holder.layoutPosition != data.size)
        // The index passed down is the comment's index in data, e.g. layout position 3 with one
        // header gives 2, and the "more" row later reports it to the listener.
        val replyAdapter = ReplyAdapter(holder.layoutPosition - headerLayoutCount)
        holder.getView<NoScrollRecycleView>(R.id.mReplyRecycle).apply {
            adapter = replyAdapter
        }
        val replyList = ArrayList<Reply>()
        // Lists longer than 2 are cut to their first three items, and the third is drawn by the
        // "more" provider because getItemType maps index 2 to viewTypeMore.
        if (item.replyList != null && item.replyList.size > 2) {
            //最多显示三条，第三条为“查看更多”
            for (i in 0..2) {
                replyList.add(item.replyList[i])
            }
            replyAdapter.setList(replyList)
        } else {
            // Two or fewer replies, or a null list, are handed over as they are, so only base rows
            // appear.
            replyAdapter.setList(item.replyList)
        }
    }

    /**
     * Replaces any earlier listener; the nested providers read the field at click time, so rows
     * already bound see the new one.
     */
    fun setReplyListener(replyCall: ReplyActionListener) {
        replyListener = replyCall
    }

    /**
     * Nested per-comment adapter that routes each reply to one of two providers by index, both
     * sharing the parent comment's data index.
     */
    inner class ReplyAdapter(position: Int) : BaseProviderMultiAdapter<Reply>() {

        val viewTypeBase = 1
        val viewTypeMore = 2


        /**
         * Both providers must be registered before binding, since getItemType may return either
         * view type.
         */
        init {
            addItemProvider(ReplyItemProvider(viewTypeBase, R.layout.chat_item_forum_reply_view, position))
            addItemProvider(MoreReplyProvider(viewTypeMore, R.layout.chat_item_forum_reply_more_view, position))
        }

        /**
         * Uses only the index: items 0 and 1 are normal replies and anything from 2 on is a "more"
         * row.
         */
        override fun getItemType(data: List<Reply>, position: Int): Int {
            return if (position < 2) viewTypeBase else viewTypeMore
        }
    }

    /**
     * Renders one reply as a single TextView of spans whose layout depends on whether the current
     * user wrote it and whether it answers another reply.
     */
    inner class ReplyItemProvider(override val itemViewType: Int, override val layoutId: Int, private var position: Int) :
        BaseAdapter2<Reply>() {


        /**
         * Binds only when the reply has userInfo, since the author name is needed to compute every
         * span range.
         */
        override fun convert(helper: BaseViewHolder, item: Reply) {
            item.userInfo?.let {
                val isMyComment = currentUserId == item.userInfo.userId
                bindReplyText(isMyComment, helper, item, position)
            }
        }

        /**
         * Builds the text as prefix plus body, with clickContent holding the prefix so the body
         * range runs from clickContent.length to content.length; every range comes from the same
         * string templates used to build the text.
         */
        fun bindReplyText(
            isMyComment: Boolean, holder: BaseViewHolder, reply: Reply, position: Int
        ) {
            val replyView = holder.getView<TextView>(R.id.tvReply)
            val tag = context.getString(R.string.common_picture)
            val pinglun = context.getString(R.string.common_reply)
            val userName = reply.userInfo.nickName
            val commentContent = reply.content
            val parentUserInfo = reply.parentUserInfo
            val parentUserName = parentUserInfo?.nickName
            var content = SpannableString("")
            var clickContent: String
            // The auth icon gets fixed 54 by 36 bounds, because an image span draws its drawable
            // at whatever bounds it carries.
            val authIcon = ContextCompat.getDrawable(context, R.drawable.chat_reader_icon_auth)!!
            authIcon.setBounds(0, 0, 54, 36)
            // Own replies put the tag text after the name and cover it with the icon; others'
            // replies have no tag.
            if (isMyComment) {
                if (reply.isSecondLevel == 1) {
                    val name = "$userName $tag $pinglun $parentUserName :"
                    content = SpannableString("$name$commentContent")
                    clickContent = name
                } else {
                    val name = "$userName $tag :"
                    content = SpannableString("$name$commentContent")
                    clickContent = name
                }

                // The author name covers [0, userName.length), e.g. a 3-character name gets [0,
                // 3).
                content.setSpan(
                    ReplyAuthorSpan(
                        reply, this@ReplyItemProvider
                    ), 0, userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                //名字后面的标识图标
                content.setSpan(
                    VerticalImageSpan(authIcon, DynamicDrawableSpan.ALIGN_BASELINE),
                    "$userName ".length,
                    "$userName $tag".length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                // In a second-level own reply the text is "name tag reply-word parent :body"; with
                // a 3-character name and a 2-character tag the icon covers [4, 6) and the grey
                // reply word starts at 7.
                if (reply.isSecondLevel == 1) {
                    //评论设置颜色和样式
                    content.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {}
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(context, R.color.color_FF777777)
                                ds.isUnderlineText = false
                                ds.isFakeBoldText = false
                            }
                        },
                        "$userName $tag ".length,
                        "$userName $tag $pinglun".length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )


                    // The parent name plus " :" is made clickable so the current user can open the
                    // profile of the person they answered.
                    content.setSpan(
                        ReplyAuthorProfileSpan(
                            reply, this@ReplyItemProvider
                        ),
                        "$userName $tag $pinglun ".length,
                        "$userName $tag $pinglun $parentUserName :".length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The grey, click-free span on the body only sets the draw state, so the body
                    // looks different from the clickable names.
                    content.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {}
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(context, R.color.color_FF777777)
                                ds.isUnderlineText = false
                                ds.isFakeBoldText = false
                            }
                        }, clickContent.length, content.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    content.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {}
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(context, R.color.color_FF777777)
                                ds.isUnderlineText = false
                                ds.isFakeBoldText = false
                            }
                        },
                        clickContent.length, content.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // Others' second-level replies read "name reply-word parent :body", and the same
                // spans sit at offsets without the tag.
                if (reply.isSecondLevel == 1) {
                    val name = "$userName $pinglun $parentUserName :"
                    content = SpannableString("$name$commentContent")
                    clickContent = name
                    content.setSpan(
                        ReplyAuthorSpan(
                            reply, this@ReplyItemProvider
                        ), 0, userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    //评论设置颜色和样式
                    content.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {}
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(context, R.color.color_FF777777)
                                ds.isUnderlineText = false
                                ds.isFakeBoldText = false
                            }
                        }, "$userName ".length, "$userName $pinglun".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // ParentAuthorSpan covers the parent name and colon here, as
                    // ReplyAuthorProfileSpan does in the own-reply branch.
                    content.setSpan(
                        ParentAuthorSpan(reply, this@ReplyItemProvider),
                        "$userName $pinglun ".length,
                        "$userName $pinglun $parentUserName :".length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    content.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {}
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(context, R.color.color_FF777777)
                            ds.isUnderlineText = false
                            ds.isFakeBoldText = false
                        }
                    }, clickContent.length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // A first-level reply by someone else only needs the "name :" prefix, with the
                    // name clickable and the body grey.
                    clickContent = "$userName :"
                    content = SpannableString("$userName :$commentContent")
                    content.setSpan(
                        ReplyAuthorSpan(
                            reply, this@ReplyItemProvider
                        ), 0, userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    content.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {}
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(context, R.color.color_FF777777)
                            ds.isUnderlineText = false
                            ds.isFakeBoldText = false
                        }
                    }, clickContent.length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // LinkMovementMethod is what sends taps to the ClickableSpans; without it the name
            // spans would not react.
            replyView.movementMethod = LinkMovementMethod.getInstance()
            replyView.setText(content)
        }


        /**
         * Opens the interactive-comments page for the reply's author, passing that author's id and
         * the signed-in user's id from UserSession.
         */
        inner class ReplyAuthorSpan(
            private val reply: Reply, private val provider: ReplyItemProvider
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/model_user_setting/interactive_comments")
                    .withLong("userId", reply.userInfo.userId)
                    .withLong(
                        "followerUserId",
                        UserSession.getInstance().getUserInfoId()
                    )
                    .navigation(provider.context)
            }

            /**
             * Names are drawn in a darker 333333 without underline, against the grey 777777 used
             * for the reply word and the body.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(provider.context, R.color.color_333333)
                ds.isUnderlineText = false
                ds.isFakeBoldText = false
            }
        }

        /**
         * Covers the parent-name range in the author's own second-level replies and navigates to
         * that parent user.
         */
        inner class ReplyAuthorProfileSpan(
            private val reply: Reply, private val provider: ReplyItemProvider
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
                if (reply.parentUserInfo == null) return
                ARouter.getInstance()
                    .build("/model_user_setting/interactive_comments")
                    .withLong("userId", reply.parentUserInfo!!.userId)
                    .withLong(
                        "followerUserId",
                        UserSession.getInstance().getUserInfoId()
                    )
                    .navigation(provider.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(provider.context, R.color.color_333333)
                ds.isUnderlineText = false
                ds.isFakeBoldText = false
            }
        }

        /**
         * Does the same as ReplyAuthorProfileSpan but is used when the reply was written by
         * someone other than the current user.
         */
        inner class ParentAuthorSpan(
            private val reply: Reply, private val provider: ReplyItemProvider
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
                // A reply with no parent user ignores the click instead of navigating.
                if (reply.parentUserInfo == null) return
                ARouter.getInstance()
                    .build("/model_user_setting/interactive_comments")
                    .withLong(
                        "userId", reply.parentUserInfo!!.userId
                    )
                    .withLong(
                        "followerUserId",
                        UserSession.getInstance().getUserInfoId()
                    )
                    .navigation(provider.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(provider.context, R.color.color_333333)
                ds.isUnderlineText = false
                ds.isFakeBoldText = false
            }
        }


    }

    /**
     * Draws the third reply slot as a "more" link whose click reports the parent comment's index
     * rather than any reply data.
     */
    inner class MoreReplyProvider(override val itemViewType: Int, override val layoutId: Int, private var position: Int) :
        BaseAdapter2<Reply>() {

        override fun convert(helper: BaseViewHolder, item: Reply) {
            // The listener is read when clicked, so a listener set after binding still gets the
            // call.
            helper.getView<View>(R.id.tvMoreReply).setOnClickListener{
                replyListener?.showReplyFragment(position)
            }
        }
    }


    /**
     * Should run before the list is bound or refreshed, since bound rows keep the own/other layout
     * chosen at bind time.
     */
    fun setUpUserId(userId: Long) {
        this.currentUserId = userId
    }


    /**
     * Callbacks the host supplies through setReplyListener; showReplyFragment gets the comment's
     * index in data, with header rows already subtracted.
     */
    interface ReplyActionListener {
        fun onReplyClick(reply: Reply, content: String, position: Int)
        fun showReplyFragment(position: Int)
    }
}
