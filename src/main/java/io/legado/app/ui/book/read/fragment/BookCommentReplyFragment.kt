package io.legado.app.ui.book.read.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.legado.app.data.entities.BookCommentListBean

/**
 * The replies of one review, opened from the review lists with the review as "body" and its
 * kind as "type" in the arguments.
 */
class BookCommentReplyFragment : DialogFragment() {

    /** Told the position of a review liked here. */
    interface LikeCallBack {
        fun like(position: Int)
    }

    private var likeCallBack: LikeCallBack? = null

    fun setLikeCallBack(callBack: LikeCallBack) {
        likeCallBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val body = arguments?.getSerializable("body") as BookCommentListBean?
        val text = TextView(inflater.context)
        val padding = (16 * resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.text = "${body?.userName ?: ""}：${body?.commentContent ?: ""}"
        return text
    }
}
