/*
 * Shows a book's rating summary and its paged list of score comments, and lets a logged-in user
 * rate the book, write a comment, and like, reply to, share, report or delete comments. initView
 * inflates the binding and wires every listener, and initData then loads the book details and the
 * first comment page. Both loaders read binding, bookId and userId, so initView must have run
 * first. The shared page and size fields drive paging: onLoadMore and onRefresh change page,
 * loadComments' onEnd rescales both, and reloadFromFirstPage and the companion delete hook reset
 * them. A successful score, comment or reply reloads the list, and logged-out users who tap a
 * comment control or move the rating bar are routed to the login page instead.
 */
package com.zenvalor.read.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.BaseDialog
import app.callback.BookRatingCommentDeleteListener
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.dialogs.BookCommentInputDialog
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.base.dialogs.ShareForm
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.BookCommentBean
import com.zenvalor.read.bean.BookDetailsBean
import com.zenvalor.read.databinding.BookRatingActivityBinding
import io.legado.app.data.entities.BookCommentListBean
import io.legado.app.ui.book.read.adapter.BookCommentAdapter
import io.legado.app.ui.book.read.dialog.BookCommentDeleteDiaLog
import io.legado.app.ui.book.read.fragment.BookCommentReplyFragment
import java.io.Serializable
import okhttp3.Call
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as StatusHost
import app.user.UserSession
import app.ui.status.StatusView as StatusStateView
import callback.HttpCallback as HttpResultListener
import util.RefreshHelper
import common.ShareCallback as ShareListener
import dialogs.ReportDialog
import dialogs.ShareDialog
import dialogs.ActionSheet
import app.dialog.RatingDialogHolder
import app.dialog.RatingDialogHolder.RatingDialog
import toast.ToastUtils
import event.ChatEventSender
import event.EventMessage
import event.MessageEvent

/**
 *    desc   : 详情 的 评分
 */
@Route(path = "/model_book_comment/comment_rating")
class BookRatingActivity : AppActivity(), StatusHost, StatusStateView {

    /**
     * Set in initView; it is lateinit, so reading any view before initView runs throws.
     */
    private lateinit var binding: BookRatingActivityBinding

    /**
     * Created in initView and read with !! everywhere else, so it is assumed non-null after
     * initView.
     */
    private var commentAdapter: BookCommentAdapter? = null

    //当前登录用户的id,
    private var userId: Long = 0

    //分页参数
    private var page = 1
    /**
     * The first request asks for 20 items; after each comment request ends, onEnd sets this to 10,
     * and reloadFromFirstPage raises it to the current item count for one request.
     */
    private var size = 20

    //书籍id
    private var bookId: String? = ""
    /**
     * Defaults to 1 when the launching intent has no "channelType"; it is only passed on to the
     * comment input dialog.
     */
    private var channelType = 1

    /**
     * Returns the status view inside the binding, so it can only be called once initView has
     * inflated binding.
     */
    override fun getStatusLayout(): StatusLayout = binding.hlStatusHint

    /**
     * The layout comes from the view binding that initView inflates and sets as content, not from
     * a resource id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // The loading state stays until loadComments' onEnd either shows the empty state or hides
        // the status.
        showLoading()
        //请求 书籍详情
        loadBookDetails()
        //请求 书籍 评论
        loadComments()
    }

    override fun initView() {
        binding = BookRatingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // bookId and channelType come from the launch extras; userId is the logged-in user's id at
        // creation time and is not refreshed later.
        bookId = getString("bookId")
        channelType = getInt("channelType", 1)
        userId = UserSession.getInstance().getUserInfoId()
        commentAdapter = BookCommentAdapter()
        //对回复列表 的 对象 进行监听。
        commentAdapter!!.setReplyCall(object : BookCommentAdapter.ReplyCall {
            // A reply typed inside the adapter goes to postReply, which refetches the visible
            // items on success.
            override fun reply(bean: BookCommentListBean, message: String, position: Int) {
                postReply(message, bean, position)
            }

            override fun showReplyFragment(position: Int) {
                val replyFragment = BookCommentReplyFragment()
                val bundle = Bundle()
                // The item must implement Serializable, or this cast throws; the fragment reads it
                // under "body" with type 2.
                bundle.putSerializable("body", commentAdapter!!.getItem(position) as Serializable)
                bundle.putInt("type", 2)
                replyFragment.arguments = bundle
                replyFragment.show(supportFragmentManager, "replyFragment")
            }
        })
        // Only these child views reach the click listener below.
        commentAdapter!!.addChildClickViewIds(
            R.id.tvContent, R.id.tvComment, R.id.tvLike, R.id.userHead, R.id.commentMore, R.id.tvShare
        )
        // Every child click first checks the login state, so no like, reply, delete, report or
        // share runs while logged out.
        commentAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (UserSession.getInstance()
                    .isNoLogin
            ) { // 为true 表示未登录，跳转登录页。
                ARouter.getInstance()
                    .build("/model_login/Login")
                    .navigation(context)

                return@setOnItemChildClickListener
            }
            if (view.id == R.id.tvLike) {
                // Toggles the like on the local item only: with zanFlag 0 and thumbsUp 5 the item
                // becomes zanFlag 1 and 6, and a second tap gives 0 and 5. No like request is sent
                // here; saveCommentHistory is called on both like and unlike.
                val bean = commentAdapter!!.getItem(position)
                var thumbsUp = bean.thumbsUp
                if (bean.zanFlag == 0) {
                    bean.zanFlag = 1
                    thumbsUp++
                } else {
                    bean.zanFlag = 0
                    thumbsUp--
                }
                bean.thumbsUp = thumbsUp
                commentAdapter!!.notifyItemChanged(position)
                saveCommentHistory(bean.id)
            } else if (view.id == R.id.tvContent || view.id == R.id.tvComment) {
                val string = getString(R.string.common_reply)
                // The hint is the localized "reply" text followed by the commenter's name.
                val hint = "$string："+commentAdapter!!.getItem(position).userName
                //对应创建 回复 对话框。
                val dialog = InputDialog(this@BookRatingActivity, hint)
                // A reply here is a level-2 comment whose parent is the tapped comment's id.
                dialog.setListener { content ->
                    postComment(
                        commentAdapter!!.getItem(position).id,
                        2,
                        content!!,
                        position
                    )
                }
                dialog.show()
            } else if (view.id == R.id.commentMore) {
                val bean = commentAdapter!!.getItem(position)
                // The comment's owner gets the delete dialog; anyone else gets a one-item sheet
                // that opens the report dialog for this comment.
                if (bean.userId == UserSession.getInstance().getUserInfoId()) {
                    //删除 当前 评论
                    val builder = BookCommentDeleteDiaLog.Builder(activity)
                    builder.setId(userId, bean.id, 0).show()
                    // The listener's confirm calls onCommentDeleted, which reloads from page 1.
                    builder.setListener(BookRatingCommentDeleteListener(this@BookRatingActivity))
                } else {
                    ActionSheet.Builder(context)
                        .setTitle(getString(R.string.common_report))
                        .setItems(object :
                            ActionSheet.ItemListener<String> {
                            override fun onSelected(
                                dialog: BaseDialog?,
                                position: Int,
                                data: String
                            ) {
                                // Any selected sheet item opens the same report dialog, with
                                // report type 2, the current user id and the comment id.
                                dialog!!.dismiss()
                                ReportDialog.Builder(context)
                                    .setReportType(2, userId, bean.id)
                                    .show()
                            }

                            override fun onCancel(dialog: BaseDialog?) {
                            }
                        }).show()
                }
            } else if (view.id == R.id.tvShare) {
                // The share payload is the comment's id as text; the callbacks only show toasts
                // for cancel, error and success.
                val bean = commentAdapter!!.getItem(position)
                //分享评论
                ShareDialog.Builder(activity)
                    .setPlatforms(ShareForm.WX, ShareForm.WX_PYQ, ShareForm.QQ, ShareForm.COPY_LINK)
                    .setContent(bean.id.toString()).setType(2).setLevel(16)
                    .setCallback(object :
                        ShareListener {
                        override fun onCancel(platform: ShareForm?) {
                            ToastUtils.show(getString(R.string.str_share_cancel))
                        }

                        override fun onError(platform: ShareForm?, t: Throwable?) {
                            ToastUtils.show(t?.message)
                        }

                        override fun onSucceed(platform: ShareForm?) {
                            ToastUtils.show(getString(R.string.str_share_success))
                        }
                    }).show()
            }
        }
        //初始化 列表 并设置 监听， 并进行数据更新。
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = commentAdapter
        binding.recyclerView.adapter = commentAdapter
        //设置 刷新加载事件
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)

        //评分变化时：已登录弹出评分对话框，未登录跳转登录页。
        binding.ratingBar.setOnRatingChangeListener { mark ->
            if (!UserSession.getInstance().isNoLogin) {
                // The bar's value is passed to the dialog as a whole number of stars.
                RatingDialog(this)
                    .setScore(mark.toInt())
                    .setListener(object : RatingDialogHolder.RatingListener {
                        override fun onSubmit(dialog: BaseDialog?, content: String, score: Int) {
                            dialog?.dismiss()
                            // Only a submitted dialog sends the score; the dialog closes first.
                            submitScore(score, content)
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                            dialog?.dismiss()
                            super.onCancel(dialog)
                            // Cancelling clears the stars, so the bar shows no pending rating that
                            // was never sent.
                            binding.ratingBar.setStar(0.0f)
                        }


                    }).show()
            } else {
                ARouter.getInstance()
                    .build("/model_login/Login")
                    .navigation(context)
            }
        }
        // Writing a comment needs no login check here; the hint only changes with whether the list
        // is empty.
        binding.writeCommentButton.setOnClickListener {
            val hintText = if (commentAdapter?.itemCount == 0) {
                "前排沙发给你准备好了~"
            } else {
                "能不能成为神评就看你了~"
            }
            val dialog = BookCommentInputDialog(activity, hintText, channelType)
            dialog.setListener {
                // The typed text is sent as a score-0 entry through submitComment.
                submitComment(it)
            }
            dialog.show()
        }

    }


    /**
     * 点赞后保存评论观看历史
     */
    private fun saveCommentHistory(id: Int) {
        // Records the comment in the user's history with history type 2; the callback is a static
        // nested class, so it holds no reference to this activity.
        HttpApi
            .with(this)
            .api("book/userCommentHistory/save")
            .put("userId", userId)
            .put("commentId", id)
            .put("commentHistoryType", 2)
            .request(SaveHistoryCallback())
    }

    //书籍评论点赞记录
    class SaveHistoryCallback : HttpCallback<HttpData<List<BookCommentBean>>> {
        /**
         * Posts event 9 after any successful response, without checking the result code.
         */
        override fun onSucceed(result: HttpData<List<BookCommentBean>>) {
            ChatEventSender.getDefault()
                .post(EventMessage.create(9, true))
        }

        override fun onFail(e: Exception) {
            ToastUtils.show(e.message)
        }
    }

    //1 获取 书籍详情
    private fun loadBookDetails() {
        HttpApi
            .with(this)
            .api("book/bookDetailsInfo/getBookDetailsInfo")
            .put("id", bookId)
            .put("userId", userId.toString())
            .request(object :
                HttpCallback<HttpData<BookDetailsBean?>> {
                override fun onSucceed(result: HttpData<BookDetailsBean?>) {
                    // A non-zero code or null data is ignored silently, leaving the previous
                    // summary on screen.
                    if (result.code == 0) {
                        val data = result.data
                        if (data != null) {
                            if (data.score != null && data.score.isNotEmpty()) {
                                binding.scoreText.text = data.score.toString()
                            } else {
                                // A missing or empty score is shown as "9.0".
                                binding.scoreText.text = "9.0"
                            }
                            // With no score count the label shows a plain prompt; otherwise the
                            // count is followed by the localized suffix.
                            if (data.scoreTime.isEmpty()) {
                                binding.scoreTimeText.text = getString(R.string.read_comments_book)
                            } else {
                                binding.scoreTimeText.text =
                                    data.scoreTime + getString(R.string.read_have_comments)
                            }
                            // Once the user has scored the book, the rating bar stops taking taps.
                            if (data.isScoreFlag) {
                                binding.ratingBar.setmClickable(false)
                            } else {
                                binding.ratingBar.setmClickable(true)
                            }
                            // Maps the user's score (2, 4, 6, 8 or 10) to 1 to 5 stars; any other
                            // value, such as 0 or 7, shows no stars. For example, a score of 6
                            // shows 3 stars.
                            val i = when (data.userScore) {
                                2 -> {
                                    1
                                }

                                4 -> {
                                    2
                                }

                                6 -> {
                                    3
                                }

                                8 -> {
                                    4
                                }

                                10 -> {
                                    5
                                }

                                else -> {
                                    0
                                }
                            }
                            binding.ratingBar.setStar(i)
                            // A null book name leaves the title empty.
                            binding.actionBar.setCenterTestView(data.bookName ?: "")
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }

    //2 获取评论。
    private fun loadComments() {
        HttpApi
            .with(this)
            .api("book/bookDetailsInfo/userScoreLogList")
            .put("userId", userId)
            .put("bookId", bookId)
            .put("page", page)
            .put("limit", size)
            .request(object :
                HttpCallback<HttpData<List<BookCommentListBean>>> {
                override fun onSucceed(data: HttpData<List<BookCommentListBean>>) {
                    // With a zero total the count label is hidden, and its text is set to the
                    // plain comment label.
                    if (data.count == 0) {
                        binding.commentCountText.visibility = View.GONE
                    } else {
                        binding.commentCountText.visibility = View.VISIBLE
                    }
                    binding.commentCountText.text =
                        if (data.count != 0) {
                            getString(R.string.common_review_all)+" · " + data.count
                        } else {
                            getString(R.string.common_comment)
                        }
                    // Page 1 replaces the whole list, so a refresh or a reload drops stale items;
                    // later pages append.
                    if (page == 1) {
                        commentAdapter?.setList(data.data)
                    } else {
                        commentAdapter?.addData(data.data)
                    }
                }

                override fun onEnd(call: Call?) {
                    // This runs after every comment request. The first load fetches 20 items, and
                    // every later page, refresh or end-of-data check uses 10. It also undoes the
                    // larger size set by reloadFromFirstPage. The page number is first converted so it
                    // counts pages of 10 from the items already requested.
                    page = maxOf(1, page * size / 10)
                    size = 10

                    RefreshHelper.finishRefresh(binding.refreshLayout)
                    if (commentAdapter?.itemCount == 0) {
                        showCustomError(
                            ContextCompat.getDrawable(activity, R.drawable.status_empty_ic),
                            getString(R.string.comment_no_review_yet),
                            null
                        )
                    } else {
                        hideStatus()
                    }
                    // Paging stops when the list holds fewer items than page times size, using the
                    // size just reset to 10. For example, on page 3 with 25 items, 25 < 30, so no
                    // more loads are offered. With 20 items after the first load, page is 2 and
                    // 20 < 20 is false, so load-more stays on.
                    binding.refreshLayout.setNoMoreData(commentAdapter!!.itemCount < page * size)
                }

                override fun onFail(e: Exception) {
                    // Steps page back after a failed load-more, so the next load-more asks for the
                    // same page again.
                    if (page > 1) {
                        page--
                    }
                    // Ends the refresh or load-more animation without changing the list.
                    RefreshHelper.finishRefresh(binding.refreshLayout)
                }
            })
    }

    //评分 提交
    private fun submitScore(mark: Int, commentContent: String) {
        HttpApi
            .with(this)
            .api("book/bookDetailsInfo/score")
            .put("userId", userId.toString())
            .put("bookId", bookId)
            .put("score", mark)
            .put("commentContent", commentContent)
            .request(object :
                HttpCallback<HttpData<Void>> {
                override fun onSucceed(result: HttpData<Void>) {
                    if (result.code == 0) {
                        ToastUtils.show(getString(R.string.common_ratings_success))
                        //讲当前的按钮禁止。
                        binding.ratingBar.setmClickable(false)
                        //对 列表进行更新，
                        page = 1
                        // Resetting page to 1 first makes loadComments replace the list instead of
                        // appending, and loadBookDetails then locks the bar and shows the new
                        // summary.
                        loadComments()
                        loadBookDetails()


                        // Posts event 9 and message event 32 once the score is accepted.
                        ChatEventSender.getDefault()
                            .post(EventMessage.create(9, true))
                        ChatEventSender.getDefault()
                            .post(MessageEvent.create(32))
                    } else {
                        // A rejected score leaves the bar clickable and keeps its stars.
                        ToastUtils.show(result.message)
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                    // A failed request clears the stars, so the bar shows no score that was not
                    // saved.
                    binding.ratingBar.setStar(0.0f)
                }
            })
    }

    /**
     * 发表评论
     */
    private fun submitComment(commentContent: String) {
        // Uses the same endpoint as submitScore with score 0, so a plain comment is posted as an
        // unrated score entry.
        HttpApi
            .with(this)
            .api("book/bookDetailsInfo/score")
            .put("userId", UserSession.getInstance().getUserInfoId().toString()) // 评分人Id
            .put("bookId", bookId) // 书籍Id
            .put("score", 0) // 分数
            .put("commentContent", if (TextUtils.isEmpty(commentContent)) "" else commentContent) // 评论内容
            .request(object :
                HttpResultListener<HttpData<Void>> {
                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }

                override fun onSucceed(data: HttpData<Void>?) {
                    if (data != null && data.code == 0) {
                        ToastUtils.show("发布成功")
                        // After a comment the rating bar is locked, the same as after a score.
                        binding.ratingBar.setmClickable(false)
                        ChatEventSender.getDefault()
                            .post(
                                EventMessage.create(9, true)
                            )
                        page = 1
                        loadComments()
                    } else {
                        ToastUtils.show(data?.message)
                    }
                }

            })
    }

    /**
     * 用于对评论的 回复
     */
    private fun postComment(id: Int, level: Int, message: String, position: Int) {
        // The new comment's parent is the tapped comment, and level tells the server how deep it
        // sits; this caller always passes 2.
        HttpApi
            .with(this)
            .api("book/bookDetailsInfo/comment")
            .put("userId", userId)
            .put("bookId", bookId)
            .put("commentContent", message)
            .put("level", level) // 评论级别
            .put("parentId", id)
            .request(object :
                HttpResultListener<HttpData<BookCommentListBean>> {
                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }

                override fun onSucceed(data: HttpData<BookCommentListBean>) {
                    if (data.code == 0) {
                        // Refetches the visible items rather than only page 1, so the list keeps
                        // its length and the new reply shows up.
                        reloadFromFirstPage()
                    } else {
                        ToastUtils.show(getString(R.string.str_add_comment_fail))
                    }
                }
            })
    }

    /**
     * 对回复内部内容的回复
     */
    private fun postReply(message: String, bean: BookCommentListBean, position: Int) {
        // Which ids are sent depends on isSecondComment: when it is 0, rootId and secondId come
        // from the item's rootId and replyId; otherwise from its parentId and its own id.
        HttpApi
            .with(this)
            .api("book/userComment/replyComment")
            .put("userId", UserSession.getInstance().getUserInfoId())
            .put("parentId", bean.id)//父id
            .put("parentUserId", bean.userId)
            .put("interactionType", "2")
            .put("message", message)
            .put("rootId", if (bean.isSecondComment == 0) bean.rootId else bean.parentId) // 根Id
            .put("secondId", if (bean.isSecondComment == 0) bean.replyId else bean.id) // 二级Id
            .request(object :
                HttpResultListener<HttpData<BookCommentListBean>> {
                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }

                override fun onSucceed(data: HttpData<BookCommentListBean>) {
                    if (data.code == 0) {
                        // As with postComment, a successful reply refetches all items currently
                        // shown.
                        reloadFromFirstPage()
                    } else {
                        ToastUtils.show(getString(R.string.str_add_comment_fail))
                    }
                }
            })
    }

    /**
     * Fetches every visible item in one request. For example, with 35 items the limit is 35, and
     * onEnd then sets page to 3 and size to 10. With an empty list the limit is 0, and maxOf there
     * keeps page at 1.
     */
    fun reloadFromFirstPage() {
        page = 1
        size = commentAdapter!!.itemCount
        loadComments()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // A failed load rolls this back in onFail.
        page++
        loadComments()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the end-of-list flag so load-more works again; onEnd sets it again from the new
        // item count.
        refreshLayout.setNoMoreData(false)
        page = 1
        loadComments()
    }

    companion object {
        /**
         * The delete dialog's confirm ([BookRatingCommentDeleteListener]): closes it and reloads the
         * list from page 1, since the removed item would shift later pages.
         */
        @JvmStatic
        fun onCommentDeleted(activity: BookRatingActivity, dialog: BaseDialog) {
            dialog.dismiss()
            // Only page is reset; size stays at 10 after the first request ends, so a list of 35
            // items is replaced by the first 10.
            activity.page = 1
            activity.loadComments()
        }
    }
}
