/*
 * Lists a comment thread: the item at position 0 is drawn as the top comment and every later item
 * as a reply, each by its own provider registered in init. Both providers share helpers that set
 * the level badge and the user name. For replies, a third helper sets the content text. Both
 * compare each Reply's userId with the id given through setUpUserId, and a match adds the author
 * icon to the name. Names become clickable spans that open a user page through ParentUserSpan or
 * ReplyUserSpan, while a reply's body reports its row position to the ReplyListener. Load-more
 * support comes from implementing LoadMoreExtension.
 */
package com.zenvalor.read.ui.forum.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R
import com.zenvalor.read.ui.forum.bean.Reply
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreExtension
import com.chad.library.adapter.base.module.BaseLoadMoreModule as StatusHelper
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import android.text.style.ImageSpan as DrawableSpan

class DyCommentReplyAdapter() :
    BaseProviderMultiAdapter<Reply>(), LoadMoreExtension {

    /**
     * 登录用户id
     */
    private var currentUserId: Long = 0L
    /**
     * These are the view type ids: getItemType returns one of them, and each provider registered
     * in init is keyed by the matching id.
     */
    private val topItemType = 1
    private val replyItemType = 2
    /**
     * Receives taps on a reply's body. It stays null until setReplyListener is called, and while
     * null such taps do nothing.
     */
    private var replyListener: ReplyListener? = null

    /**
     * One provider is registered per view type, so the adapter picks both layout and bind logic
     * from the value getItemType returns.
     */
    init {
        addItemProvider(TopCommentProvider(topItemType, R.layout.reader_item_top_comment))
        addItemProvider(ReplyProvider(replyItemType, R.layout.reader_item_reply))
    }

    /**
     * Sets the id compared with each Reply.userId to decide on the author icon. Until it is called
     * the id is 0, so only a Reply with userId 0 matches. Rows already bound keep their old state
     * until rebound.
     */
    fun setUpUserId(userId: Long) {
        this.currentUserId = userId
    }

    /**
     * The library calls this because the adapter implements LoadMoreExtension; it returns a new
     * StatusHelper bound to the given adapter.
     */
    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): StatusHelper {
        return StatusHelper(adapter)
    }

    inner class TopCommentProvider(
        override val itemViewType: Int,
        override val layoutId: Int
    ) :
        BaseAdapter2<Reply>() {
        /**
         * Binds the top comment. Its content is set as plain text, so unlike replies its body has
         * no click span. The all-replies label is followed by " · " and the count, e.g. a count of
         * 12 shows the label, " · 12".
         */
        override fun convert(helper: BaseViewHolder, item: Reply) {
            helper.setText(R.id.tvContent, item.content)
            helper.setText(R.id.tvTime, item.createTime)
            helper.setText(
                R.id.tvAllReplys,
                context.getString(R.string.common_all_reply) + " · " + item.replyAllNum
            )
            // A like count of 0 or less shows the praise label instead of a number; 5 shows "5".
            helper.setText(
                R.id.tvLike,
                if (item.giveTheThumbsUpNum <= 0) context.getString(R.string.common_praise) else item.giveTheThumbsUpNum.toString()
            )
            helper.setGone(R.id.IvUserVip, item.isVip != 1)
            val tvUserLevel = helper.getView<ImageView>(R.id.tvUserLevel)
            exchangeLevel(tvUserLevel, item.level)
            val tv = helper.getView<TextView>(R.id.tvLike)
            // The selected state is set on every bind because holders are recycled and would
            // otherwise keep another row's state.
            tv.isSelected = item.isGiveTheThumbsUp > 0
            ImageLoader.getInstance().loadImage(helper.getView(R.id.userHead), item.headPortrait)
            bindUserName(currentUserId == item.userId, helper, item)
        }

    }

    inner class ReplyProvider(
        override val itemViewType: Int,
        override val layoutId: Int
    ) :
        BaseAdapter2<Reply>() {
        /**
         * Binds a reply row: it hides the more button and builds the content with clickable spans
         * through bindContent.
         */
        override fun convert(helper: BaseViewHolder, item: Reply) {

            helper.setText(R.id.tvTime, item.createTime)
            helper.setGone(R.id.commentMore, true)
            helper.setText(
                R.id.tvLike,
                if (item.giveTheThumbsUpNum <= 0) context.getString(R.string.common_praise) else item.giveTheThumbsUpNum.toString()
            )
            helper.setGone(R.id.IvUserVip, item.isVip != 1)
            val tvUserLevel = helper.getView<ImageView>(R.id.tvUserLevel)
            exchangeLevel(tvUserLevel, item.level)
            val tv = helper.getView<TextView>(R.id.tvLike)
            tv.isSelected = item.isGiveTheThumbsUp == 1
            ImageLoader.getInstance().loadImage(helper.getView(R.id.userHead), item.headPortrait)
            bindUserName(currentUserId == item.userId, helper, item)
            bindContent(helper, item)
        }
    }

    /**
     * Builds a reply's text. A second-level reply gets the prefix "reply word, space, parent name,
     * colon, space". The parent name plus colon gets a ParentUserSpan, and the rest gets a span
     * that reports the row to the ReplyListener. With a reply word "R", parent "Ann" and content
     * "hi", the text is "R Ann: hi", the parent span covers 2 to 6 ("Ann:") and the reply span
     * covers 7 to 9 ("hi").
     */
    private fun bindContent(holder: BaseViewHolder, reply: Reply) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        var content: SpannableString
        if (reply.isSecondLevel == 1) {
            val parentUserName = reply.parentUserName
            content =
                SpannableString(context.getString(R.string.common_reply) + " " + parentUserName + ": " + reply.content)
            //二级的回复 指定回复人的span
            content.setSpan(
                ParentUserSpan(reply, this),
                (context.getString(R.string.common_reply) + " ").length,
                (context.getString(R.string.common_reply) + " " + parentUserName + ":").length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // A top-level reply has no prefix, so the reply span starts at 0 and covers the whole
            // text.
            content = SpannableString(reply.content.toString())
        }
        //回复span
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The position is read at tap time rather than bind time, so it follows moves made
                // since the row was bound.
                replyListener?.replyUser(holder.layoutPosition)
            }

            override fun updateDrawState(ds: TextPaint) {
                // 去掉下划线
                ds.color = ContextCompat.getColor(context, R.color.color_333333)
                ds.isUnderlineText = false
                ds.isFakeBoldText = false
            }
        },
            if (reply.isSecondLevel == 1) (context.getString(R.string.common_reply) + " " + reply.parentUserName + ": ").length else 0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 必须设置才能响应点击事件
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = content
    }

    /**
     * Sets the user name as a clickable ReplyUserSpan. For the logged-in user, a placeholder word
     * is appended after a space and then drawn as the author icon by an image span.
     */
    private fun bindUserName(
        isLoginUser: Boolean,
        holder: BaseViewHolder,
        reply: Reply
    ) {
        val tvUserName = holder.getView<TextView>(R.id.tvUserName)
        val screenName = context.getString(R.string.common_picture)
        //作者
        val name = reply.userName
        val drawable = ContextCompat.getDrawable(context, R.drawable.reader_icon_auth)
        // The image span sizes itself from these bounds, fixed at 54 by 36 pixels.
        drawable!!.setBounds(0, 0, 54, 36)
        val content: SpannableString = if (isLoginUser) {
            SpannableString("$name $screenName")
        } else {
            SpannableString("$name")
        }
        //回帖人span
        content.setSpan(
            ReplyUserSpan(reply, this),
            0,
            name.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (isLoginUser) {
            // Covers the placeholder word after "name " with the icon, using alignment 1, which is
            // baseline alignment. For the name "Ann", the span starts at 4 and ends at 4 plus the
            // placeholder's length.
            content.setSpan(
                DrawableSpan(drawable, 1),
                "$name ".length,
                ("$name " + context.getString(R.string.common_picture)).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Without this movement method the name span would not receive taps.
        tvUserName.movementMethod = LinkMovementMethod.getInstance()
        tvUserName.text = content
    }

    /**
     * The first item is always treated as the top comment, so callers must keep it at index 0;
     * every other index renders as a reply.
     */
    override fun getItemType(data: List<Reply>, position: Int): Int {
        return if (position == 0) topItemType else replyItemType
    }

    fun setReplyListener(mReply: ReplyListener) {
        replyListener = mReply
    }

    /**
     * Implemented by the screen to react when a reply's body is tapped; it receives that row's
     * layout position.
     */
    interface ReplyListener {
        fun replyUser(position: Int)
    }

    /**
     * 转换等级图片
     */
    private fun exchangeLevel(tvUserLevel: ImageView, level: Int) {
        // Level 0 hides the badge. Levels 1 to 30 map in steps of five onto six badge images, e.g.
        // level 12 falls in 11..15 and shows level_3_icon.
        if (level == 0) {
            tvUserLevel.visibility = View.GONE
        } else {
            tvUserLevel.visibility = View.VISIBLE
            when (level) {
                in 1..5 -> {
                    tvUserLevel.setImageResource(R.drawable.level_1_icon)
                }
                in 6..10 -> {
                    tvUserLevel.setImageResource(R.drawable.level_2_icon)
                }
                in 11..15 -> {
                    tvUserLevel.setImageResource(R.drawable.level_3_icon)

                }
                in 16..20 -> {
                    tvUserLevel.setImageResource(R.drawable.level_4_icon)

                }
                in 21..25 -> {
                    tvUserLevel.setImageResource(R.drawable.level_5_icon)

                }
                in 26..30 -> {
                    tvUserLevel.setImageResource(R.drawable.level_6_icon)

                }
            }
        }
    }
}
