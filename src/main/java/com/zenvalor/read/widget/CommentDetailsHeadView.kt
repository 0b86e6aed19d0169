package com.zenvalor.read.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvalor.read.R
import com.zenvalor.read.bean.CommentDetailBean

/** The head of a comment's page: who wrote it, the comment, when, and how many replies it has. */
class CommentDetailsHeadView(context: Context) : LinearLayout(context) {

    private val name = TextView(context)
    private val content = TextView(context)
    private val time = TextView(context)
    private val count = TextView(context)

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
        name.setTextColor(0xFF666666.toInt())
        content.setTextColor(0xFF222222.toInt())
        content.textSize = 16f
        count.setTextColor(0xFF222222.toInt())
        count.setPadding(0, padding, 0, 0)
        addView(name)
        addView(content)
        addView(time)
        addView(count)
    }

    /** The comment; its kind (1 paragraph, 2 book, 3 chapter) comes with it. */
    fun setData(bean: CommentDetailBean, type: Int) {
        name.text = bean.nickName
        content.text = bean.commentContent
        time.text = bean.publishTime
    }

    fun setCommentNumber(number: Int) {
        count.text = context.getString(R.string.books_reply_count, number)
    }
}
