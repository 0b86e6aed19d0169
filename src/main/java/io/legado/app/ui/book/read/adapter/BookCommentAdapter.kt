package io.legado.app.ui.book.read.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.widget.view.RatingBar
import com.zenvalor.read.R
import imageloader.ImageLoader2
import io.legado.app.data.entities.BookCommentListBean

/**
 * A book's reviews: the reviewer, the stars (score 2..10 shows 1..5), the text, likes and
 * replies. Tapping the reply count opens the replies through [replyCall].
 */
class BookCommentAdapter : BaseQuickAdapter<BookCommentListBean, BaseViewHolder>(R.layout.book_comment_item) {

    /** The page's answers to a reply typed here and to opening a review's replies. */
    interface ReplyCall {
        fun reply(bean: BookCommentListBean, comment: String, position: Int)

        fun showReplyFragment(position: Int)
    }

    @set:JvmName("assignReplyCall")
    var replyCall: ReplyCall? = null

    fun setReplyCall(call: ReplyCall?) {
        replyCall = call
    }

    override fun convert(holder: BaseViewHolder, item: BookCommentListBean) {
        ImageLoader2.with(context).load(item.head).setShape(2).into(holder.getView(R.id.userHead))
        holder.setText(R.id.tvName, item.userName)
        holder.getView<RatingBar>(R.id.commentStar).apply {
            setmClickable(false)
            setStar(item.score / 2)
        }
        holder.setText(R.id.tvContent, item.commentContent)
        holder.setText(R.id.tvLike, item.thumbsUp.toString())
        holder.getView<View>(R.id.tvLike).isSelected = item.zanFlag == 1
        holder.setText(R.id.tvComment, item.replyCount.toString())
        holder.setGone(R.id.tvReplies, item.replyCount == 0)
        holder.setText(R.id.tvReplies, context.getString(R.string.books_replies, item.replyCount))
        holder.getView<View>(R.id.tvReplies).setOnClickListener {
            replyCall?.showReplyFragment(holder.bindingAdapterPosition)
        }
    }
}
