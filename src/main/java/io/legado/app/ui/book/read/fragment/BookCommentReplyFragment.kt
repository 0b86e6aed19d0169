/*
 * Shows the replies to one review as a bottom sheet built in code: a header line with the reviewer
 * and text, then a list fed by CommentDetailsCommentAdapter. onCreateView reads the review and its
 * kind from the arguments and wires the like taps. When a review was passed, it requests the first
 * 20 replies once; onStart then sizes and places the window. A like tap from a signed-out user
 * routes to the login screen instead. A signed-in tap posts the like and, only on code 0, flips
 * the reply's like state and count in place, redraws that row and tells the LikeCallBack.
 */
package io.legado.app.ui.book.read.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.UserSession
import callback.HttpCallback
import callback.HttpCallbackAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.CommentDetailBean
import com.zenvalor.read.ui.adapter.CommentDetailsCommentAdapter
import io.legado.app.data.entities.BookCommentListBean
import toast.ToastUtils

/**
 * The replies of one review, opened from the review lists with the review as "body" and its
 * kind as "type" in the arguments: the review's "name：text" above its replies, loaded as the
 * comment page loads them (`book/userComment/bookDetails`); a like on a reply is sent as that page
 * sends it and told back through [LikeCallBack].
 */
class BookCommentReplyFragment : DialogFragment() {

    /** Told the position, in this sheet, of a reply liked here. */
    interface LikeCallBack {
        /**
         * Gets the adapter position of the reply in this sheet, not a position in the review list.
         */
        fun like(position: Int)
    }

    /**
     * Optional; likes still post and redraw without it.
     */
    private var likeCallBack: LikeCallBack? = null
    /**
     * A field, so it outlives view re-creation; each load replaces its rows.
     */
    private val adapter = CommentDetailsCommentAdapter()

    fun setLikeCallBack(callBack: LikeCallBack) {
        likeCallBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no body the header shows only the separator and no replies load; a missing type
        // falls back to 2.
        val body = arguments?.getSerializable("body") as BookCommentListBean?
        val type = arguments?.getInt("type", 2) ?: 2
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        val text = TextView(inflater.context)
        val padding = (16 * resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.text = "${body?.userName ?: ""}：${body?.commentContent ?: ""}"
        root.addView(text)
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        // Height 0 with weight 1 lets the list take the space left under the header.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Only taps on a row's like view reach the listener below.
        adapter.addChildClickViewIds(R.id.tvLike)
        adapter.setOnItemChildClickListener { _, _, position ->
            if (UserSession.getInstance().isNoLogin()) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
            } else {
                // Uses the type read from the arguments, so the like is filed under the same kind
                // as the review.
                like(adapter.getItem(position), position, type)
            }
        }
        if (body != null) {
            loadReplies(body.id, type)
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // A sheet at the bottom: the full width, 60% of the height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (resources.displayMetrics.heightPixels * 0.6).toInt())
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    private fun loadReplies(commentId: Int, type: Int) {
        // Only the first page of 20 is requested; nothing here asks for more.
        HttpApi.post(this)
            .path("book/userComment/bookDetails")
            .param("commentId", commentId)
            .param("userId", UserSession.getInstance().userInfoId)
            .param("limit", 20)
            .param("page", 1)
            .param("interactionType", type)
            .request(object : HttpCallback<HttpData<CommentDetailBean>> {
                override fun onSucceed(result: HttpData<CommentDetailBean>?) {
                    if (result != null && result.code == 0) {
                        // setList replaces the rows, so a reload does not duplicate them.
                        adapter.setList(result.data.userReplyVOs)
                    } else if (result != null) {
                        // Only a non-null failed result shows a message; a null one leaves the
                        // list as it was.
                        ToastUtils.show(result.message)
                    }
                }

                override fun onFail(e: Exception?) {
                    ToastUtils.show(e?.message)
                }
            })
    }

    /** Likes the reply, or takes the like back, as the comment page does; once the server takes it the row follows. */
    private fun like(item: CommentDetailBean.UserReplyVOsDTO, position: Int, type: Int) {
        // Any type other than 2 is sent as history type 1, e.g. type 1 or 3 sends 1, while type 2
        // sends 2.
        HttpApi.post(this)
            .path("book/userCommentHistory/save")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("commentId", item.commentId)
            .param("commentHistoryType", if (type != 2) 1 else 2)
            .request(object : HttpCallbackAdapter<HttpData<Any?>>() {
                override fun onSucceed(result: HttpData<Any?>) {
                    // A non-zero code leaves the row untouched.
                    if (result.code != 0) {
                        ToastUtils.show(result.message)
                        return
                    }
                    // 1 means liked. A liked reply with 5 likes becomes 2 and 4; any other value
                    // counts as not liked and becomes 1 with the count raised.
                    if (item.isThumbUp == 1) {
                        item.isThumbUp = 2
                        item.giveALikeCount = item.giveALikeCount - 1
                    } else {
                        item.isThumbUp = 1
                        item.giveALikeCount = item.giveALikeCount + 1
                    }
                    // The item was changed in place, so redrawing its position shows the new state
                    // without reloading.
                    adapter.notifyItemChanged(position)
                    likeCallBack?.like(position)
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }
}
