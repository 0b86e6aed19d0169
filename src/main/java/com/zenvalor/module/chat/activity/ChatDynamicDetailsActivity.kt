/*
 * Shows one dynamic post with its comment thread. The post is drawn in a DynamicView placed as the
 * first header of a paged comment list, with an empty-state header below it until comments arrive.
 * initData takes the post from the launching intent and loads the first comment page.
 * Swipe-to-refresh reloads both the post details and page one. Comments are fetched ten per page,
 * and a shared page counter decides whether the adapter replaces or appends data and whether
 * load-more stays on. Liking, replying and posting go through HttpApi, and a successful post
 * triggers a full refresh.
 */
package com.zenvalor.module.chat.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.adapter.ChatDynamicCommentAdapter
import com.zenvalor.module.chat.bean.CommentBean
import com.zenvalor.module.chat.bean.DynamicBean
import com.zenvalor.module.chat.bean.Reply
import com.zenvalor.module.chat.databinding.ChatDynamicDetailsActivityBinding
import com.zenvalor.module.chat.fragment.ChatCommentReplyFragment
import com.zenvalor.module.chat.widget.DynamicView
import okhttp3.Call
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener as AdPresenter
import callback.HttpCallback
import app.user.UserSession
import toast.ToastUtils

/**
 * Opened through ARouter at this path; initData expects the post as a serializable "chat_dynamic"
 * extra.
 */
@Route(path = "/chat_/page_chat_dynamic_details")
class ChatDynamicDetailsActivity : AppActivity(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: ChatDynamicDetailsActivityBinding
    /**
     * The content view is set from the view binding inside initView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        binding = ChatDynamicDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The post view is created here and added as header 0 further down, so adapter positions
        // of comments are offset by it.
        dynamicView = DynamicView(this)
        dynamicView?.setOnCommentClickListener {
            //动态内部的评论
            onCommentButtonClick(it)
        }

        binding.layoutRefresh.setOnRefreshListener(this)
        binding.rvComment.layoutManager = LinearLayoutManager(this)
        // Scrolling to the end of the list requests the next page of comments.
        commentAdapter!!.loadMoreModule.setOnLoadMoreListener {
            loadNextPage()
        }
        commentAdapter.setReplyListener(object : ChatDynamicCommentAdapter.ReplyActionListener {
            override fun onReplyClick(desName: Reply, content: String, position: Int) {
                //回复
            }

            // Opens the reply sheet for one comment, passing the comment, the post owner's id and
            // the post id; nothing happens until the post is known.
            override fun showReplyFragment(position: Int) {
                val bean: DynamicBean = dynamicBean ?: return
                val fragment = ChatCommentReplyFragment()
                val bundle = Bundle()
                bundle.putSerializable("body", commentAdapter.getItem(position))
                bundle.putLong("userId", bean.userId)
                bundle.putInt("ID", bean.id)
                fragment.arguments = bundle
                fragment.show(supportFragmentManager, "chatReplyFragment")
                // Closing the sheet refreshes the whole screen so replies made inside it show up
                // in the list.
                fragment.setCancelListener(object : ChatCommentReplyFragment.CancelListener {
                    override fun onCancel() {
                        onRefresh()
                    }
                })
            }

        })

        commentAdapter.addChildClickViewIds(
            R.id.tvContent,
            R.id.tvLike,
            R.id.userHead,
            R.id.tvComment
        )

        commentAdapter.setOnItemChildClickListener(object :
            AdPresenter {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Every child click first requires a logged-in user and otherwise routes to the
                // login page.
                if (UserSession.instance.isNoLogin) {
                    ARouter.getInstance().build("/model_login/Login").navigation(view.context)
                    return
                }
                //评论点赞
                val item: CommentBean = commentAdapter.getItem(position)
                // Comments without user info are ignored for all child actions, so the later
                // branches can read userInfo directly.
                if (item.userInfo == null) {
                    return
                }
                if (view.id == R.id.tvLike) {
                    thumbsUpComment(position)
                }
                //评论头像
                if (view.id == R.id.userHead) {
                    ARouter.getInstance()
                        .build("/model_user_setting/interactive_comments")
                        .withLong("userId", item.userInfo.userId)
                        .withLong("followerUserId", UserSession.instance.userInfoId)
                        .greenChannel()
                        .navigation(context)
                }
                //评论内容
                if (view.id == R.id.tvComment) {
                    //打开评论框回复评论
                    val dialog = InputDialog(activity, activity.getString(R.string.common_reply) + "：" + item.userInfo.nickName)
                    // The tapped comment's id is sent as parentId, so the entered text is posted
                    // as a reply to that comment.
                    dialog.setListener { ss -> //点击确认
                        sendComment(commentAdapter.getItem(position).id, ss)
                    }
                    dialog.show()
                }
            }

        })
        // Header order matters: the post sits at index 0 and the empty-state view at index 1,
        // which loadComments removes again once items are present.
        commentAdapter.addHeaderView(dynamicView, 0)
        emptyView = LayoutInflater.from(context).inflate(R.layout.chat_empty_view, null)
        val tv_loading_: TextView = emptyView.findViewById(R.id.tv_loading_)
        tv_loading_.text = "期待你的第一条评论"
        commentAdapter.addHeaderView(emptyView, 1)
        binding.rvComment.adapter = commentAdapter
        binding.layoutComment.setOnClickListener {
            //底部评论按钮
            onReplyButtonClick(it)
        }
    }

    /**
     * Two requests run side by side: the post details, whose end stops the refresh spinner, and
     * page one of the comments, which replaces the list.
     */
    override fun onRefresh() {
        HttpApi.with(this)
            .post("chat/dynamic/dynamicInfo")
            .put("dynamicId", dynamicBean?.id)
            .request(object : HttpCallback<HttpData<DynamicBean>> {
                override fun onFail(e: Exception?) {
                }

                override fun onSucceed(data: HttpData<DynamicBean>?) {
                    // Failed or unsuccessful detail responses leave the current post on screen
                    // unchanged.
                    if (data != null && data.isSuccess()){
                        dynamicView!!.setDynamicInfo(data.getData())
                        dynamicBean = data.getData()
                    }
                }

                override fun onEnd(call: Call?) {
                    binding.layoutRefresh.isRefreshing = false
                }
            })
        page = 1
        loadComments()
    }

    /**
     * 点赞评论
     */
    fun thumbsUpComment(position: Int) {
        // bean is the adapter's own object, so the counters changed below update the list item in
        // place.
        val bean = commentAdapter.getItem(position)
        HttpApi.with(this)
            .post("chat/dynamic/dynamicThumbsUp")
            .put("id", bean.id)
            .put("thumbsUpType", if (bean.isStar == 1) 2 else 1)
            .request(object : HttpCallback<HttpData<Void>> {
                override fun onFail(e: Exception?) {
                    ToastUtils.show(e?.message)
                }

                override fun onSucceed(data: HttpData<Void>?) {
                    if (data != null) {
                        if (data.isSuccess()) {
                            //修改评论的点赞和未点赞
                            if (bean.isStar == 1) {
                                bean.starNum = bean.starNum - 1
                                bean.isStar = 0
                            } else {
                                bean.starNum = bean.starNum + 1
                                bean.isStar = 1
                            }
                            // Adapter positions count the post header at index 0, so comment
                            // position 3 is redrawn as row 4.
                            commentAdapter.notifyItemChanged(position + 1)
                        } else {
                            ToastUtils.show(data.getMessage())
                        }
                    }
                }
            })
    }

    /**
     * Without the "chat_dynamic" extra the screen closes. Otherwise the passed post is shown at
     * once and its first comment page loaded, and onRefresh later replaces the post with server
     * data.
     */
    override fun initData() {
        val obj = intent
            .getSerializableExtra("chat_dynamic")
        if (obj == null) {
            onBackPressed()
            return
        }
        val bean = obj as DynamicBean
        dynamicView!!.setDynamicInfo(bean)
        dynamicBean = bean
        loadComments()
    }

    private lateinit var dynamicView : DynamicView
    private var dynamicBean: DynamicBean? = null
    var commentAdapter: ChatDynamicCommentAdapter = ChatDynamicCommentAdapter()
    /**
     * 1-based page index shared by loadNextPage, loadComments and onRefresh; each page holds up to
     * 10 comments.
     */
    var page = 1

    private lateinit var emptyView: View

    /**
     * 加载下一页
     */
    fun loadNextPage() {
        // Incremented before the request is sent; loadComments rolls it back if the request fails.
        page++
        loadComments()
    }

    //加载评论列表
    fun loadComments() {
        // The page value at response time decides how the result is used: page 1 replaces the list
        // and later pages append to it.
        HttpApi.with(this)
            .post("chat/dynamic/dynamicCommentList")
            .put("dynamicId", dynamicBean?.id)
            .put("page", page)
            .put("limit", 10)
            .request(object : HttpCallback<HttpData<List<CommentBean>>> {
                override fun onFail(e: Exception?) {
                    // Undoing the increment lets the next load-more ask for the same page again
                    // instead of skipping it.
                    if (page > 1) {
                        page--
                    }
                    ToastUtils.show(e?.message)
                }

                override fun onSucceed(data: HttpData<List<CommentBean>>?) {
                    if (data != null) {
                        if (data.isSuccess()) {
                            if (page == 1) {
                                commentAdapter.setList(data.getData())
                            } else {
                                commentAdapter.addData(data.getData())
                            }
                        }
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onEnd(call: Call?) {
                    commentAdapter.loadMoreModule.loadMoreComplete()
                    if (commentAdapter.itemCount > 1) {
                        commentAdapter.removeHeaderView(emptyView)
                    }
                    // More pages are assumed while every requested page came back full. At page 2,
                    // 20 comments keep load-more on, while 15 comments end it and disable further
                    // loading.
                    if (page * 10 <= commentAdapter.data.size) {
                        commentAdapter.loadMoreModule.loadMoreComplete()
                        commentAdapter.loadMoreModule.isEnableLoadMore = true
                    } else {
                        commentAdapter.loadMoreModule.loadMoreEnd(true)
                        commentAdapter.loadMoreModule.isEnableLoadMore = false
                    }
                }
            })
    }

    /**
     * 发送评论
     */
    fun sendComment(parentId: Int, content: String) {
        // parentId is either the post id for top-level comments or a comment id for replies to
        // that comment.
        HttpApi.with(this)
        .post("chat/dynamic/createDynamicComment")
            .put("dynamicId", dynamicBean?.id)
            .put("parentId", parentId)
            .put("content", content)
            .request(object : HttpCallback<HttpData<Void>> {
                override fun onFail(e: Exception?) {
                    ToastUtils.show(e?.message)
                }

                override fun onSucceed(data: HttpData<Void>?) {
                    if (data != null) {
                        if (data.isSuccess()) {
                            // A successful post reloads the post and page one, which brings the
                            // new comment into the list.
                            onRefresh()
                        } else {
                            ToastUtils.show(data.getMessage())
                        }
                    }
                }
            })
    }

    /**
     * 动态内部的评论
     */
    fun onCommentButtonClick(view: View?) {
        // Top-level comment from the post header; the entered text goes to
        // postDynamicCommentFromDialog.
        val dialog = InputDialog(this, getString(R.string.common_post_your_comments))
        dialog.setListener { ss -> postDynamicCommentFromDialog(ss) }
        dialog.show()
    }

    /**
     * 下方的评论
     */
    fun onReplyButtonClick(view: View?) {
        // Top-level comment from the bottom bar; the entered text goes to postDynamicComment.
        val dialog = InputDialog(this, getString(R.string.common_post_your_comments))
        dialog.setListener { ss -> postDynamicComment(ss) }
        dialog.show()
    }

    /**
     * 评论动态
     *
     * @param comment 评论内容
     */
    fun postDynamicComment(comment: String) {
        // Text entered before the post is known is dropped without a request.
        if (dynamicBean != null) {
            sendComment(dynamicBean!!.id, comment)
        }
    }

    /**
     * Behaves like postDynamicComment, sending the post id as parentId.
     */
    fun postDynamicCommentFromDialog(comment: String) {
        if (dynamicBean != null) {
            sendComment(dynamicBean!!.id, comment)
        }
    }
}
