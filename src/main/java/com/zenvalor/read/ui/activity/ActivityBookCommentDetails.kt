/*
 * Shows one comment's detail page: a header view with the comment, and a paged list of its replies
 * where each reply can be liked, replied to, deleted or used to open its author. initData reads
 * the comment id, the viewed user id and the type from the launch extras, sets the title and calls
 * loadComments. loadComments fills the header and then replaces or appends replies according to
 * the shared page counter. Refresh, a successful reply and the code-9 event reset page to 1 and
 * re-enable load more before reloading, while load more increments page. Successful posts and
 * deletes send a code-9 event with flag true, and the handler for that event reloads the list.
 */
package com.zenvalor.read.ui.activity

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.square.bean.SquareDetailsBean
import com.zenvalor.module.square.fragment.BottomReplyFragment
import com.zenvalor.read.R
import com.zenvalor.read.bean.CommentDetailBean
import com.zenvalor.read.bean.CommentDetailBean.UserReplyVOsDTO
import com.zenvalor.read.databinding.CommentActivityDetailsBinding
import com.zenvalor.read.ui.adapter.CommentDetailsCommentAdapter
import com.zenvalor.read.ui.dialog.CommonDeleteManageDialog
import com.zenvalor.read.widget.CommentDetailsHeadView
import io.legado.app.data.entities.BookCommentBean
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as StatusHost
import app.user.UserSession
import app.ui.status.StatusView
import callback.HttpCallbackAdapter as HttpCallback2
import util.RefreshHelper
import anim.AnimStyles
import commentrequest.CommentRequestUtil
import toast.ToastUtils
import event.ChatEventSender
import event.EventMessage
import com.alibaba.android.arouter.launcher.ARouter
/**
 *comment_/page_user_comment
 */
@Route(path = "/comment_/page_user_comment")
class ActivityBookCommentDetails : AppActivity(), StatusHost, StatusView,
    BottomReplyFragment.CommentActionListener {
    /**
     * Assigned in initView, so no method that reads it may run before initView.
     */
    private lateinit var binding: CommentActivityDetailsBinding

    // 头部视图
    private var headView: CommentDetailsHeadView? = null

    // 列表适配器
    private var commentAdapter: CommentDetailsCommentAdapter? = null
    /**
     * Id of the user whose comment page is viewed; it is sent as viewsUserId and passed to the
     * adapter in initData.
     */
    private var userId = 0
    /**
     * Stays null until the first successful load; the send, chapter-comment and book-comment paths
     * dereference it with !!.
     */
    private var commentBean: CommentDetailBean? = null
    private var type = 0 //1、段评 2、书评 3、章评
    /**
     * Overwritten in initData from the "ID" extra, which also defaults to 1.
     */
    private var commentId = 1
    /**
     * One-based page shared by every load; onLoadMore increments it, and refresh, reply and the
     * code-9 event reset it to 1.
     */
    private var page = 1
    private var limit = 20

    /**
     * Returns 0 because initView inflates the view binding and sets the content view itself.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        binding = CommentActivityDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headView = CommentDetailsHeadView(this)
        val linearLayoutManager = LinearLayoutManager(this)
        // Auto load more is switched off below, so the next page is requested only when the user
        // triggers load more.
        binding.include.refreshHelper.setOnRefreshLoadMoreListener(this)
        binding.include.refreshHelper.setEnableAutoLoadMore(false)
        binding.include.commentList.setLayoutManager(linearLayoutManager)
        commentAdapter = CommentDetailsCommentAdapter()
        commentAdapter!!.addChildClickViewIds(
            R.id.tvContent,
            R.id.tvLike,
            R.id.userHead,
            R.id.commentMore,
            R.id.tvComment
        )
        // Every child click first checks the login state; a user who is not logged in is routed to
        // the login page and none of the actions below run.
        commentAdapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view1: View, i: Int ->
            if (UserSession.getInstance().isNoLogin()) {
                ARouter.getInstance().build("/model_login/Login")
                    .navigation(context)
                return@setOnItemChildClickListener
            }
            if (view1.id == R.id.tvLike) {
                // Sends the like request; the row's like state and count change only after the
                // server answers with code 0.
                saveCommentHistory(commentAdapter?.getItem(i)!!, i)
            }
            if (view1.id == R.id.userHead) {
                ARouter.getInstance()
                    .build("/model_user_setting/interactive_comments")
                    .withLong("userId", commentAdapter?.getItem(i)!!.userId.toLong())
                    .withLong(
                        "followerUserId", UserSession.getInstance().userInfoId
                    )
                    .greenChannel()
                    .navigation(context)
            }
            if (view1.id == R.id.commentMore) {
                // The delete dialog gets the row index, and DeleteCommentListener picks the delete
                // call from the page type.
                CommonDeleteManageDialog.Builder(context)
                    .setData(getString(R.string.common_delete))
                    .setListener(DeleteCommentListener(this@ActivityBookCommentDetails, i))
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(AnimStyles.BOTTOM)
                    .show()
            }
            if (view1.id == R.id.tvComment) {
                val dialog = InputDialog(
                    activity,
                    getString(R.string.common_reply) + "：" + commentAdapter?.getItem(i)!!.nickName
                )
                // Looks the item up again when the text is submitted, so a row that no longer
                // exists at index i sends nothing.
                dialog.setListener { content: String ->
                    commentAdapter?.getItem(i)?.let { replyToComment(it, content) }
                }
                dialog.show()
            }
        }
        // The header is added at index 0, so adapter positions are offset by headerLayoutCount;
        // CommentLikeCallback adds that offset when it refreshes a row.
        commentAdapter?.addHeaderView(headView!!, 0)
        binding.include.commentList.setAdapter(commentAdapter)
        // Type 2 posts a book comment, and every other type posts a chapter comment. Both read
        // commentBean, which is assigned in the same successful load that makes this button
        // visible.
        binding.commentSend.setOnClickListener { view: View? ->
            val dialog = InputDialog(activity, getString(R.string.common_post_your_comments))
            dialog.setListener { content: String ->
                if (type == 2) {
                    sendBookComment(content)
                } else {
                    sendChapterComment(content)
                }
            }
            dialog.show()
        }
    }

    override fun getStatusLayout(): StatusLayout {
        return binding.include.commonStatusLayout
    }

    override fun initData() {
        // The defaults are comment id 1, viewed user 0 and type 2, which is the book-comment
        // layout.
        commentId = getInt("ID", 1)
        userId = getInt("userId", 0)
        type = getInt("type", 2) //1、段评 2、书评 3、章评

        // Types 2 and 3 get the book and chapter titles; any other value, including 1, gets the
        // paragraph title.
        when (type) {
            2 -> {
                binding.titleBar.setCenterTestView(getString(R.string.mine_comment_book_details))
                pageName = getString(R.string.mine_comment_book_details)
            }

            3 -> {
                binding.titleBar.setCenterTestView(getString(R.string.mine_comment_chapter_details))
                pageName = getString(R.string.mine_comment_chapter_details)
            }

            else -> {
                binding.titleBar.setCenterTestView(getString(R.string.mine_comment_paragraph_details))
                pageName = getString(R.string.mine_comment_paragraph_details)
            }
        }
        commentAdapter?.setUpUserId(userId)
        showLoading()
        loadComments()
    }

    /**
     * 加载评论列表
     */
    private fun loadComments() {
        // Each call sends the current page and limit, so callers must set page before calling.
        HttpApi.post(this)
            .path("book/userComment/bookDetails")
            .param("commentId", commentId)
            .param("userId", UserSession.getInstance().userInfoId)
            .param("viewsUserId", userId)
            .param("limit", limit)
            .param("page", page)
            .param("interactionType", type)
            .request(object : HttpCallback<HttpData<CommentDetailBean>> {
                override fun onSucceed(result: HttpData<CommentDetailBean>?) {
                    // A null result returns early, so the status layout keeps whatever state it
                    // had before.
                    if (result == null) return
                    if (result.code == 0) {
                        showContent()
                        commentBean = result.data
                        binding.commentSend.setVisibility(View.VISIBLE)
                        headView?.setData(result.data, type)
                        headView?.setCommentNumber(result.data.replyCount.toInt())
                        // When the reply list is null or empty, the adapter keeps its current
                        // rows.
                        if (result.data.userReplyVOs != null && result.data.userReplyVOs.size > 0) {
                            // Reads the field into a local so the page-1 check uses the page this
                            // response answers.
                            val page: Int = this@ActivityBookCommentDetails.page
                            if (page == 1) {
                                commentAdapter?.setList(result.data.userReplyVOs)
                            } else {
                                commentAdapter?.addData(result.data.userReplyVOs)
                            }
                        }
                    } else {
                        // A non-zero code shows the empty state, hides the send button and toasts
                        // the server message.
                        showEmpty()
                        binding.commentSend.setVisibility(View.GONE)
                        ToastUtils.show(result.message)
                    }
                }

                override fun onEnd(call: Call?) {
                    RefreshHelper.finish(binding.include.refreshHelper)
                    // 已加载条数少于 page * limit 时，禁用加载更多
                    if (limit * page > commentAdapter!!.getItemCount() - commentAdapter!!.headerLayoutCount) {
                        binding.include.refreshHelper.setEnableLoadMore(false)
                    }
                }

                override fun onFail(e: Exception?) {
                    // Undoes the increment from onLoadMore, so a retry requests the same page
                    // again.
                    if (page > 1) page--
                    showError(null)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage) {
        // Code 9 with flag true is the event this class posts after a successful send or delete.
        // It reloads from the first page.
        if (message.code == 9 && message.flag) {
            // Resetting to page 1 makes the success path replace the list instead of appending to
            // it.
            page = 1
            // Load more must be enabled again because onEnd may have disabled it on the last page.
            binding.include.refreshHelper.setEnableLoadMore(true)
            loadComments()
        }
    }

    /**
     * [StatusHost]
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Adds one to page before the request; if the request fails, onFail subtracts it again.
        page++
        loadComments()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Re-enables load more, which onEnd may have turned off at the end of the previous list.
        binding.include.refreshHelper.setEnableLoadMore(true)
        loadComments()
    }

    /**
     * 对指定评论[comment]回复[message]
     *
     * @param comment 被回复的评论
     * @param message 回复内容
     */
    private fun replyToComment(comment: UserReplyVOsDTO, message: String) {
        // When isSecondComment is 0, the reply carries the comment's own rootId and replyId.
        // Otherwise it sends parentId as the root and commentId as the second id.
        HttpApi.post(this)
            .path("book/userComment/replyComment")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("parentId", comment.commentId)
            .param("parentUserId", comment.userId)
            .param("interactionType", type.toString())
            .param("message", message)
            .param("rootId", if (comment.isSecondComment == 0) comment.rootId else comment.parentId)
            .param("secondId", if (comment.isSecondComment == 0) comment.replyId else comment.commentId)
            .request(object : HttpCallback2<HttpData<List<BookCommentBean>>>() {
                override fun onSucceed(bookCommentBeanHttpData: HttpData<List<BookCommentBean>>) {
                    // Any code other than 0 is ignored here, with no toast and no reload.
                    if (bookCommentBeanHttpData.code == 0) {
                        ToastUtils.show(getString(R.string.common_comment_success))
                        // A successful reply reloads from the first page.
                        page = 1
                        binding.include.refreshHelper.setEnableLoadMore(true)
                        loadComments()
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }

    /**
     * [BottomReplyFragment.CommentActionListener]
     */
    override fun likeComment(userId: Int) {
    }

    /**
     * 保存评论历史
     *
     * @param item     评论对象
     * @param position 点赞的position
     */
    private fun saveCommentHistory(item: UserReplyVOsDTO, position: Int) {
        // Type 2 (book) is recorded as history type 2, and every other type as 1.
        val historyType = if (type != 2) 1 else 2
        HttpApi.post(this)
            .path("book/userCommentHistory/save")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("commentId", item.commentId)
            .param("commentHistoryType", historyType)
            .request(CommentLikeCallback(item, this@ActivityBookCommentDetails, position))
    }

    private fun sendChapterComment(content: String) {
        // Posts a level-2 comment under topicOrCommentsId, with chapter and book fields taken from
        // the loaded detail. The refresh happens through the code-9 event that CommentSaveCallback
        // sends.
        HttpApi.post(this)
            .path("book/userComment/save")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("chapterId", commentBean!!.chapterId.toString())
            .param("bookId", commentBean!!.bookSlimVo.bookId.toString())
            .param("commentContent", content)
            .param("level", 2)
            .param("chapterIndex", commentBean!!.chapterIndex.toString())
            .param("parentId", commentBean!!.topicOrCommentsId.toString())
            .param("userName", commentBean!!.nickName)
            .request(CommentSaveCallback())
    }

    private fun sendBookComment(content: String) {
        // Posts a level-2 book comment under topicOrCommentsId. The list reloads through the
        // code-9 event that BookCommentCallback sends.
        HttpApi.post(this)
            .path("book/bookDetailsInfo/comment")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("bookId", commentBean!!.bookSlimVo.bookId.toString())
            .param("commentContent", content)
            .param("level", 2)
            .param("parentId", commentBean!!.topicOrCommentsId)
            .request(BookCommentCallback())
    }

    /**
     * 评论删除监听
     */
    class DeleteCommentListener(private val details: ActivityBookCommentDetails, private val position: Int) :
        CommonDeleteManageDialog.OnSelectedListener<String> {
        /**
         * The dialog is dismissed before the request. The row is looked up again by its stored
         * index at the time of selection.
         */
        override fun onSelected(dialog: BaseDialog?, option: Int, data: String) {
            dialog!!.dismiss()
            when (details.type) {
                // Types 3 and 4 use the chapter delete and type 2 uses the book delete; other
                // values match no branch and send no request.
                4, 3 -> {
                    //章节评论
                    details.deleteChapterComment(
                        details.commentAdapter?.getItem(position)!!.commentId,
                        position
                    )
                }
                2 -> {
                    //书评
                    details.deleteBookComment(
                        details.commentAdapter?.getItem(position)!!.commentId,
                        position
                    )
                }
            }
        }

        override fun onCancel(dialog: BaseDialog?) {
        }
    }

    /**
     * 根据Id删除某章节的评论
     *
     * @param commentId 评论id
     * @param position  删除的位置
     */
    private fun deleteChapterComment(commentId: Int, position: Int) {
        // Code 0 sends the code-9 event, removes the row locally and sets the header count to 0
        // once the adapter reports no items.
        CommentRequestUtil.deleteChapter(this, commentId, object : HttpCallback2<HttpData<Void?>>() {
            override fun onSucceed(result: HttpData<Void?>) {
                if (result.code == 0) {
                    ChatEventSender.getInstance().send(
                        EventMessage.create(
                            9,
                            true
                        )
                    )
                    commentAdapter?.removeAt(position)
                    if (commentAdapter?.itemCount == 0) {
                        headView?.setCommentNumber(0)
                    }
                }
            }

            // A failed request only shows the exception message; the row stays in the list.
            override fun onFail(e: Exception) {
                ToastUtils.show(e.message)
            }
        })
    }

    /**
     * 根据Id删除书评
     *
     * @param bookCommentId 评论id
     * @param position      删除的位置
     */
    private fun deleteBookComment(bookCommentId: Int, position: Int) {
        // Handles success the same way as the chapter delete; a null result or a non-zero code
        // leaves the list unchanged.
        CommentRequestUtil.deleteBook(
            this,
            bookCommentId,
            object : HttpCallback2<HttpData<SquareDetailsBean?>?>() {
                override fun onSucceed(result: HttpData<SquareDetailsBean?>?) {
                    if (result != null) {
                        if (result.code == 0) {
                            ChatEventSender.getInstance().send(
                                EventMessage.create(
                                    9,
                                    true
                                )
                            )
                            commentAdapter?.removeAt(position)
                            if (commentAdapter?.itemCount == 0) {
                                headView?.setCommentNumber(0)
                            }
                        }
                    }
                }

                // Shows the exception message; the row stays in the list.
                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }

    /**
     * 评论点赞回调
     */
    class CommentLikeCallback(
        private val item: UserReplyVOsDTO,
        private val details: ActivityBookCommentDetails,
        private val position: Int
    ) :
        HttpCallback2<HttpData<List<BookCommentBean>>>() {
        override fun onFail(e: Exception) {
            ToastUtils.show(e.message)
        }

        /**
         * The state changes only when the server answers with code 0, and any other code toasts
         * its message.
         */
        override fun onSucceed(result: HttpData<List<BookCommentBean>>) {
            if (result.code == 0) {
                var num = item.giveALikeCount
                // Toggles isThumbUp between 1 and 2 and moves the count the same way. For example,
                // a liked row with count 5 becomes state 2 with count 4.
                if (item.isThumbUp == 1) {
                    item.isThumbUp = 2
                    item.giveALikeCount = --num
                } else {
                    item.isThumbUp = 1
                    item.giveALikeCount = ++num
                }
                // setData takes the data index, but notifyItemChanged takes the adapter position,
                // so the header count is added to it.
                details.commentAdapter?.setData(position, item)
                details.commentAdapter?.notifyItemChanged(position + details.commentAdapter?.headerLayoutCount!!)
            } else {
                ToastUtils.show(result.message)
            }
        }
    }

    /**
     * 书评
     */
    class BookCommentCallback : HttpCallback2<HttpData<List<BookCommentBean>>>() {
        /**
         * 请求成功的回调
         */
        override fun onSucceed(result: HttpData<List<BookCommentBean>>) {
            // Code 0 sends the code-9 event whose handler reloads the list from page 1; any other
            // code is ignored.
            if (result.code == 0) {
                ChatEventSender.getInstance().send(
                    EventMessage.create(
                        9,
                        true
                    )
                )
            }
        }

        /**
         * 请求失败的回调
         */
        override fun onFail(e: Exception) {
            ToastUtils.show(e.message)
        }
    }

    /**
     * 章节评论
     */
    class CommentSaveCallback : HttpCallback2<HttpData<List<BookCommentBean>>>() {
        /**
         * 请求成功的回调
         */
        override fun onSucceed(result: HttpData<List<BookCommentBean>>) {
            // Same as BookCommentCallback: only code 0 sends the code-9 reload event, and other
            // codes are ignored.
            if (result.code == 0) {
                ChatEventSender.getInstance().send(
                    EventMessage.create(
                        9,
                        true
                    )
                )
            }
        }

        /**
         * 请求失败的回调
         */
        override fun onFail(e: Exception) {
            // Shows the exception message; no event is sent, so the list is not reloaded.
            ToastUtils.show(e.message)
        }
    }

}
