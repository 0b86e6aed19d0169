/*
 * Shows a single forum post with its comment list, and lets the user comment, reply, like, delete
 * or report comments. Flow starts in initData, which calls loadDetail; a successful detail load
 * fills the header view and then calls loadComments, which fills the adapter page by page. After
 * posting a comment, loadDetail runs again, so the header and the comment list refresh together.
 * The adapter's child clicks go through CommentChildClickListener, which calls back into this
 * activity's private request methods. The fields detailBean, page and commentAdapter are shared
 * state across all these callbacks.
 */
package com.zenvalor.read.ui.forum.activity

import app.user.UserSession
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import anim.AnimStyles
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import bottomdialog.MenuDialog
import bottomdialog.ReportDialog
import event.ChatEventSender
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.databinding.DynamicActivityDetailsBinding
import com.zenvalor.read.ui.forum.adapter.DyCommentAdapter
import com.zenvalor.read.ui.forum.bean.DyCommentBean
import com.zenvalor.read.ui.forum.bean.DyDetailBean
import com.zenvalor.read.ui.forum.bean.Reply
import com.zenvalor.read.ui.forum.fragment.DyCommentReplyFragment
import com.zenvalor.read.ui.forum.fragment.DyCommentReplyFragment.LikeCommentListener
import com.zenvalor.read.ui.forum.widget.DyanmicDetailsHeadView
import commentdialog.CommentDeleteDialog
import event.MessageEvent
import event.NotifyEvent
import callback.HttpCallback
import callback.HttpCallbackAdapter as HttpCallback2
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshLoadListener
import util.RefreshHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.status.StatusView as StatusHost
import toast.ToastUtils as ToastHelper

/**
 * The route path is how other screens open this activity; they pass the post id as the int extra
 * "ID".
 */
@Route(path = "/forum_/page_dynamic_details")
class DynamicDetailsActivity : AppActivity(), RefreshLoadListener, StatusHost,
    LikeCommentListener {

    private lateinit var binding: DynamicActivityDetailsBinding
    /**
     * Id of the post to show; initData overwrites it from the "ID" extra, falling back to 1.
     */
    private var dynamicId = 1
    /**
     * Stays null until loadDetail succeeds; the comment and reply handlers dereference it with !!,
     * so they rely on that load having finished.
     */
    private var detailBean: DyDetailBean? = null

    private var commentAdapter: DyCommentAdapter? = null
    private var headView: DyanmicDetailsHeadView? = null
    private var refererPageName = ""
    /**
     * One-based comment page sent to getDynamicComment; page 1 replaces the list, while higher
     * pages append to it.
     */
    private var page = 1
    private var pageSize = 20


    /**
     * Returns 0 because the content view is set from the view binding in initView rather than from
     * a layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }


    /**
     * The status layout sits inside the included comment section, so loading, empty and error
     * states cover the comment area.
     */
    override fun getStatusLayout(): StatusLayout {
        return binding.includedComment.commonStatusLayout
    }


    override fun initData() {
        // Reads the post id before the first request, because loadDetail and every later request
        // send dynamicId.
        dynamicId = getInt("ID", 1)
        showLoading()
        loadDetail()
    }

    override fun initView() {

        binding = DynamicActivityDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Falls back to an empty string when the extra is absent, so the field is never null.
        refererPageName = getString("referer_pageName") ?: ""

        headView = DyanmicDetailsHeadView(this)

        val linearLayoutManager = LinearLayoutManager(this)
        // Pull-to-refresh is wired to onRefresh, but load-more starts disabled, so onLoadMore only
        // runs if something enables it later.
        binding.includedComment.refreshLayout.setOnRefreshListener(this)
        binding.includedComment.refreshLayout.setEnableLoadMore(false)


        // The action bar's right button reports the post itself, passing report type 7, the
        // current user's info id and dynamicId.
        binding.actionBar.setViewClickListener(R.id.tv_right) {
            ReportDialog.Builder(getContext())
                .setReportInfo(
                    7,
                    UserSession.getInstance().userInfoId,
                    dynamicId
                )
                .show()
        }

        showLoading()
        binding.includedComment.recyclerView.layoutManager = linearLayoutManager


        commentAdapter = DyCommentAdapter()
        commentAdapter?.setOnCommentListener(object : DyCommentAdapter.OnCommentListener() {
            // A reply from the adapter posts at level 2 with the reply's id as the parent.
            override fun onReply(bean: Reply, comment: String, position: Int) {
                postComment(2, bean.id, comment)
            }

            // Opens the reply sheet for one comment, passing that comment, the post author's id
            // and the post id as arguments; this activity receives its like callback.
            override fun showReplyFragment(position: Int) {

                val fragment = DyCommentReplyFragment()
                fragment.setOnLikeCommentListener(this@DynamicDetailsActivity)
                val bdi = Bundle().apply {
                    putSerializable("body", commentAdapter?.getItem(position))
                    putLong("userId", detailBean!!.userId)
                    putInt("ID", dynamicId)
                }
                fragment.arguments = bdi

                fragment.show(supportFragmentManager, "replyFragment")
            }

        })
        // Only views whose ids are registered here reach the child-click listener below.
        commentAdapter?.addChildClickViewIds(
            R.id.tvContent,
            R.id.tvLike,
            R.id.userHead,
            R.id.tvShare,
            R.id.commentMore,
            R.id.tvComment
        )

        commentAdapter?.setOnItemChildClickListener(DynamicDetailsActivity.CommentChildClickListener(this))
        // Adding the header shifts the adapter positions of the comments by the header count;
        // CommentLikeCallback accounts for this shift when it notifies.
        commentAdapter?.addHeaderView(headView!!)
        binding.includedComment.recyclerView.adapter = commentAdapter


        // A top-level comment is posted at level 1 with the post's own id as parentId.
        binding.commentInputLayout.setOnClickListener {
            val dialog = InputDialog(getActivity(), getActivity().getString(R.string.common_post_your_comments))
            dialog.setListener { content ->
                postComment(1, detailBean!!.id, content)
            }
            dialog.show()
        }


        headView?.setCommentCall(object : DyanmicDetailsHeadView.CommentCall {
            override fun sendComment(content: String) {
                postComment(1, detailBean!!.id, content)
            }

            // After the post is liked from the header, the whole detail is reloaded, and the
            // comments are reloaded along with it.
            override fun onFabulousSucceeded() {
                loadDetail()
            }
        })

    }

    /**
     * Required by LikeCommentListener; the reply fragment can call it, but it does nothing here.
     */
    override fun likeComment(position: Int) {


    }

    /**
     * Fetches the post for dynamicId and the current user; only a response with code 0 triggers
     * loadComments, so comments never load without a detail.
     */
    private fun loadDetail() {
        HttpApi.post(this).api("dynamic/getDynamicDetail")
            .addParam("id", dynamicId)
            .addParam("userId", UserSession.getInstance().userId)
            .request(object : HttpCallback<HttpData<DyDetailBean>> {
                override fun onSucceed(result: HttpData<DyDetailBean>?) {
                    if (result != null) {
                        if (result.code == 0) {
                            this@DynamicDetailsActivity.detailBean = result.data
                            detailBean?.let {
                                // Hands the post author's id to the adapter once the detail is
                                // known, before any comments are bound.
                                commentAdapter?.setUpUserId(it.userId)
                            }
                            binding.commentInputLayout.visibility = View.VISIBLE
                            headView?.setData(result.data)
                            loadComments()
                            showComplete()
                        } else {
                            // A non-zero code hides the comment input and ends any running
                            // refresh, so the user cannot comment on a post that failed to load.
                            showEmpty()
                            binding.commentInputLayout.visibility = View.GONE
                            RefreshHelper.finish(binding.includedComment.refreshLayout)
                            ToastHelper.show(result.message)
                        }
                    }
                }

                // Ends the refresh animation here too; otherwise a failed pull-to-refresh would
                // keep spinning.
                override fun onFail(e: Exception?) {
                    showError(null)
                    RefreshHelper.finish(binding.includedComment.refreshLayout)
                }

                override fun onStart(call: Call?) {
                    super.onStart(call)
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                }

            })
    }

    /**
     * Requests comment page `page` with pageSize items; it is called only from a successful
     * loadDetail or a successful deleteComment.
     */
    private fun loadComments() {

        HttpApi.post(this).api("dynamic/getDynamicComment")
            .addParam("id", dynamicId)
            .addParam("userId", UserSession.getInstance().userId)
            .addParam("limit", pageSize)
            .addParam("page", page)
            .request(object : HttpCallback<HttpData<List<DyCommentBean>>> {
                override fun onSucceed(result: HttpData<List<DyCommentBean>>?) {
                    if (result != null) {
                        if (result.code == 0) {
                            binding.commentInputLayout.visibility = View.VISIBLE
                            // Uses the server's total rather than the loaded list size, so the
                            // count covers pages not yet fetched.
                            headView?.setCommentNumber(result.total)
                            if(page==1){
                                commentAdapter?.setList(result.data)
                            }else{
                                commentAdapter?.addData(result.data)
                            }
                            showComplete()
                        }
                    }
                }

                // Runs after both success and failure, so the refresh always stops.
                override fun onEnd(call: Call?) {
                    RefreshHelper.finish(binding.includedComment.refreshLayout)
                    // 已加载的条数不足一页时关闭加载更多
                    if (page * pageSize > commentAdapter?.itemCount!!) {
                        binding.includedComment.refreshLayout.setNoMoreData(true)
                    }
                }

                override fun onFail(e: Exception?) {
                    showError(null)
                }

                override fun onStart(call: Call?) {
                    super.onStart(call)
                }

            })
    }


    /**
     * Level 1 means a comment on the post, with parentId set to the post id; level 2 means a
     * reply, with parentId set to the comment's id. Both send dynamicId so the server can attach
     * the reply to the post.
     */
    private fun postComment(level: Int, parentId: Int, strCommentContent: String) {
        HttpApi.post(this).api("dynamic/comment")
            .addParam("userId", UserSession.getInstance().userId)
            .addParam("content", strCommentContent)
            .addParam("parentId", parentId)
            .addParam("dynamicId", dynamicId)
            .addParam("level", level)
            .request(object : HttpCallback2<HttpData<Void>>() {
                override fun onSucceed(result: HttpData<Void>) {
                    if (result.code == 0) {
                        // Reloads the detail rather than only the comments, so the header updates
                        // too; the NotifyEvent with type 13 is then broadcast to other listeners.
                        loadDetail()
                        ChatEventSender.getInstance().send(NotifyEvent.create(13))
                    } else {
                        ToastHelper.show(result.message)
                    }
                }

                override fun onFail(e: Exception) {
                    ToastHelper.show(e.message)
                }

            })
    }

    /**
     * On success only the comments reload; the caller resets page to 1 first, so the list is
     * replaced rather than appended.
     */
    private fun deleteComment(id: Int) {

        HttpApi.post(this).api("dynamic/commentDel")
            .addParam("id", id)
            .addParam("userId", UserSession.getInstance().userId)
            .request(object : HttpCallback2<HttpData<Void>>() {
                override fun onSucceed(result: HttpData<Void>?) {
                    if (result != null) {
                        if(result.code==0){
                            loadComments()
                        }
                    }
                }
            })
    }


    /**
     * Resets paging and clears the no-more-data flag set in loadComments before reloading from the
     * detail down.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1
        binding.includedComment.refreshLayout.setNoMoreData(false)
        loadDetail()
    }

    /**
     * Advances the page and then reloads through loadDetail, which passes the new page on to
     * loadComments.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadDetail()
    }


    /**
     * Delivered on the main thread, so the header can be changed directly. Types 11 and 12 switch
     * the header's follow state; all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: NotifyEvent) {
        if (message.type == 11) {
            headView?.onFollowed()
        } else if (message.type == 12) {
            headView?.onUnfollowed()
        }

    }

    /**
     * Handles clicks on views inside each comment row, calling this activity's private methods
     * through the activity reference it is given.
     */
    class CommentChildClickListener(private val activity: DynamicDetailsActivity) :
        OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Users who are not logged in are sent to login before any branch runs, so no action
            // below happens for them.
            if (UserSession.getInstance().isNotLoggedIn()) {
                ARouter.getInstance().build("/model_login/Login")
                    .navigation(activity.getContext())
                return
            }


            // The checks are separate ifs, not else-ifs; since a view has only one id, at most one
            // branch runs.
            if (view.id == R.id.tvLike) {
                activity.toggleCommentLike(
                    activity.commentAdapter?.getItem(position)!!,
                    position
                )

            }
            if (view.id == R.id.tvShare) {
                ToastHelper.show("分享")
            }
            if (view.id == R.id.userHead) {
                ARouter.getInstance().build("/model_user_setting/interactive_comments")
                    .withLong(
                        "userId", activity.commentAdapter?.getItem(
                            position
                        )!!.userInfo.userId
                    )
                    .withLong("followerUserId", UserSession.getInstance().userInfoId).greenChannel()
                    .navigation(activity.getContext())


            }

            // The dialog title is the localized reply prefix plus the comment author's name.
            if (view.id == R.id.tvComment) {
                val dialog = InputDialog(
                    activity.getActivity(),
                    activity.getActivity().getString(R.string.common_reply) + "：" + activity.commentAdapter?.getItem(
                        position
                    )!!.userInfo.userName
                )
                dialog.setListener { content ->
                    val parentId = activity.commentAdapter?.getItem(position)?.id
                    if (parentId != null) {
                        activity.postComment(2, parentId, content)
                    }
                }

                dialog.show()
            }

            // Own comments offer deletion; anyone else's comments offer a report menu that passes
            // report type 8 and the comment id.
            if (view.id == R.id.commentMore) {

                val item = activity.commentAdapter!!.getItem(position)
                if (item.userInfo.userId ==
                    UserSession.getInstance().userInfoId
                ) {//如果是自己的评论


                    val builder = CommentDeleteDialog.Builder(activity.getActivity())
                    builder.show()
                    builder.setOnConfirmListener { dialog ->
                        //删除提交请求
                        dialog.dismiss()
                        // Resetting page before the delete makes the reload after it replace the
                        // whole list.
                        activity.page = 1
                        activity.deleteComment(item.id)
                    }

                } else {
                    // 底部弹窗

                    MenuDialog.Builder(activity.getContext()!!)
                        .setItem(activity.getActivity().getString(R.string.common_report))
                        .setListener { dialog, _, _ ->
                            dialog!!.dismiss()
                            //举报的弹窗
                            ReportDialog.Builder(activity.getContext())
                                .setReportInfo(
                                    8,
                                    UserSession.getInstance().userInfoId,
                                    item.id
                                )
                                .show()
                        }
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(AnimStyles.ANIM_BOTTOM)
                        .show()

                }
            }
        }

    }


    /**
     * giveALikeType is 1 when the comment is not yet liked (isGiveTheThumbsUp == 0) and 2
     * otherwise, so one call toggles the like state; the local item changes only in the callback.
     */
    private fun toggleCommentLike(item: DyCommentBean, position: Int) {

        HttpApi.post(this).api("dynamic/v2/fabulous")
            .addParam("userId", UserSession.getInstance().userId)
            .addParam("id", item.id)
            .addParam("giveALikeType", if (item.isGiveTheThumbsUp == 0) 1 else 2)
            .addParam("giveALikeSource", 2)
            .request(
                CommentLikeCallback(
                    item,
                    this,
                    position
                )
            )
    }


    /**
     * Holds the clicked item and its data position, so that after the server confirms, it can
     * update that one row without reloading.
     */
    class CommentLikeCallback(
        private val item: DyCommentBean,
        private val activity: DynamicDetailsActivity,
        private val position: Int
    ) :
        HttpCallback2<HttpData<Void>>() {

        override fun onSucceed(result: HttpData<Void>) {
            if (result.code == 0) {
                // The like is mirrored locally: for example, a liked comment with 4 likes becomes
                // unliked with 3, and an unliked comment with 4 likes becomes liked with 5.
                var thumbsUpNum = item.giveTheThumbsUpNum
                if (item.isGiveTheThumbsUp == 1) {
                    //取消
                    item.isGiveTheThumbsUp = 0
                    thumbsUpNum--
                } else {
                    item.isGiveTheThumbsUp = 1
                    thumbsUpNum++
                }
                item.giveTheThumbsUpNum = thumbsUpNum
                activity.commentAdapter?.setData(position, item)
                // The position is a data index, so the header count is added to reach the adapter
                // position; with one header, item 0 refreshes row 1.
                activity.commentAdapter?.notifyItemChanged(
                    position + activity.commentAdapter?.headerLayoutCount!!
                )
                // After the row update, a NotifyEvent with type 19 is broadcast to other
                // listeners.
                ChatEventSender.getInstance().send(NotifyEvent.create(19))
            } else {
                ToastHelper.show(result.message)
            }
        }

        override fun onFail(e: Exception) {
            ToastHelper.show(e.message)
        }

    }
}
