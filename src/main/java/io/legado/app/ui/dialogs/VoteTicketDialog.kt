/*
 * Builds a bottom panel in code with the book's name, a line for tickets left and a vote button.
 * Creating the builder already requests the user's remaining tickets. Each tap of the button posts
 * one vote for this book, with the chapter and page name. A successful answer shows a toast and
 * refreshes the count from the same response. Both requests feed showLeft, which reads voteNum
 * from the response map.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import callback.HttpCallback
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import app.user.UserSession
import io.legado.app.data.entities.Book
import toast.ToastUtils

/**
 * Gives a book recommendation tickets: shows the tickets the user has left
 * (book/bookUserVote/userVoteInfo) and gives one per tap of its button (book/bookUserVote/save).
 */
class VoteTicketDialog {

    class Builder(context: Context, private val book: Book, private val chapterId: String?,
                  private val pageName: String?) : BaseDialog.Builder<Builder>(context) {

        /**
         * Empty until a response with a numeric voteNum arrives; a field so that both requests can
         * update it.
         */
        private val left = TextView(context)

        init {
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val panel = LinearLayout(context)
            panel.orientation = LinearLayout.VERTICAL
            panel.setBackgroundColor(0xFFFFFFFF.toInt())
            panel.setPadding(padding, padding, padding, padding)
            val title = TextView(context)
            title.text = "投推荐票 · " + book.bookName
            panel.addView(title)
            left.setPadding(0, padding / 2, 0, padding / 2)
            panel.addView(left)
            val vote = TextView(context)
            vote.text = "投一票"
            vote.gravity = Gravity.CENTER
            vote.setTextColor(0xFFFFFFFF.toInt())
            vote.setBackgroundColor(0xFF6B63FF.toInt())
            vote.setPadding(padding, padding / 2, padding, padding / 2)
            vote.setOnClickListener { vote() }
            panel.addView(vote)
            setContentView(panel)
            setGravity(Gravity.BOTTOM)
            // Runs as soon as the builder exists, before the dialog is shown.
            loadTickets()
        }

        private fun loadTickets() {
            HttpApi.with(ApplicationLifecycle.getInstance()).api("book/bookUserVote/userVoteInfo")
                .param("userId", UserSession.getInstance().userInfoId)
                .request(object : HttpCallback<HttpData<Map<String, Any>>> {
                    override fun onSucceed(data: HttpData<Map<String, Any>>?) {
                        showLeft(data)
                    }
                })
        }

        private fun vote() {
            // Each tap sends a separate request for exactly one vote.
            HttpApi.post(ApplicationLifecycle.getInstance()).api("book/bookUserVote/save")
                .param("userId", UserSession.getInstance().userInfoId)
                .param("bookId", book.id)
                .param("chapterId", chapterId)
                .param("voteNum", 1)
                .param("pageName", pageName)
                .request(object : HttpCallback<HttpData<Map<String, Any>>> {
                    override fun onSucceed(data: HttpData<Map<String, Any>>?) {
                        // Success is judged by isSuccess here, not by a code of 0.
                        if (data != null && data.isSuccess) {
                            ToastUtils.show("投票成功")
                            showLeft(data)
                        } else {
                            ToastUtils.show(data?.msg ?: "投票失败")
                        }
                    }

                    override fun onFail(e: Exception?) {
                        ToastUtils.show(e?.message ?: "投票失败")
                    }
                })
        }

        private fun showLeft(data: HttpData<Map<String, Any>>?) {
            // A missing piece or a non-numeric voteNum leaves the old text; a number is shown as
            // an int, e.g. 3.0 shows as 3.
            val num = data?.data?.get("voteNum") as? Number ?: return
            left.text = "剩余推荐票：" + num.toInt()
        }
    }
}
