/*
 * Shows a paged list of either replies or likes that the current user has received, chosen by the
 * index argument, and opens a detail page for a tapped item based on its message type. initView
 * maps the index to a query type and a message target and builds the adapter. initData then shows
 * the loading state and posts the first list request. Pull-to-refresh sets the page back to 1 and
 * reloads, and load-more is turned off. Tapping an unread item posts a read-status update; on
 * success the list reloads from page 1 and the host activity is told to update the message target.
 */
package com.zenvalor.read.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.CommentData
import com.zenvalor.read.ui.activity.MessageActivity
import com.zenvalor.read.ui.adapter.CommentReplyAdapter
import okhttp3.Call
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.user.UserSession
import app.ui.status.StatusView
import callback.HttpCallbackAdapter as SimpleHttpCallback
import util.finishRefreshSafely

/**
 *    desc   : 评论回复页
 */
class CommentReplyFragment : AppFragment<MessageActivity>(), OnRefreshListener, StatusView {

    companion object {

        const val ARG_URL = "url"
        const val ARG_INDEX = "index"

        /**
         * Only the index goes into the arguments. In initView, index 1 selects the replies list
         * and any other value selects the likes list.
         */
        fun newInstance(index: Int): CommentReplyFragment {
            val args = Bundle()
            args.putInt(ARG_INDEX, index)
            val fragment = CommentReplyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var recyclerView: RecyclerView? = null
    private var statusLayout: StatusLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Sent as the page parameter. Refresh and a successful read update set it back to 1, and it
     * decides whether a response replaces the list or is appended to it.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * After initView this holds the same value as indexMode: 0 for replies, 1 for likes.
     */
    private var queryType: Int? = 0
    private var indexMode: Int? = 0
    /**
     * Passed to the host activity after a message is marked read: 1 for the replies list, 2 for
     * the likes list.
     */
    private var messageTarget: Int? = 0
    /**
     * Not reset between taps, so an unknown message type reuses the previous tap's value. Before
     * any tap it is 0.
     */
    private var commentType: Int? = 0

    /**
     * Only the page is reset here. The response callback then replaces the adapter contents
     * because page is 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestComments()
    }

    override fun onClick(view: View) {
    }

    private var adapter: CommentReplyAdapter? = null

    /**
     * Depends on initView having found hl_status_hint. The StatusView helpers used here, such as
     * showLoading and showError, get their layout from this method.
     */
    override fun getStatusLayout(): StatusLayout {
        return statusLayout!!
    }

    override fun getLayoutId(): Int {
        return R.layout.commentreply_fragment
    }

    override fun initData() {
        showLoading()
        requestComments()
    }

    override fun initView() {
        // The argument is inverted into indexMode. For example, index 1 gives indexMode 0 and
        // messageTarget 1, while index 0 or 2 gives indexMode 1 and messageTarget 2.
        indexMode = getInt(ARG_INDEX)
        indexMode = if (indexMode == 1) {
            messageTarget = 1
            0
        } else {
            messageTarget = 2
            1
        }
        queryType = indexMode
        recyclerView = findViewById(R.id.recycler_view)
        this.refreshLayout = findViewById(R.id.refreshLayout)
        this.statusLayout = findViewById(R.id.hl_status_hint)
        setupRefreshLayout()
        // The adapter receives the mode, so it must be built after indexMode is resolved above.
        adapter = CommentReplyAdapter(indexMode!!)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommentReplyFragment.adapter
        }
        // A tap first maps the item's messageType to a route group, then navigates, then marks the
        // item read if needed. For example, "book_comment_thumbs" maps to 2, falls to the final
        // branch, and opens the user comment page with type 2. Any exception in this handler is
        // caught, so the tap does nothing.
        adapter?.setOnItemClickListener { _, _, i ->
            try {

                // 未知类型时保留上一次的类型
                commentType = when (adapter?.getItem(i)!!.messageType) {
                    "talk_comment" -> 1
                    "talk_thumbs" -> 1
                    "discuss_thumbs" -> 1
                    "dynamic_comment" -> 5
                    "book_comment_thumbs" -> 2
                    "book_comment" -> 2
                    "forum_comment" -> 6
                    "chapter_comment_thumbs" -> 3
                    "chapter_comment" -> 3
                    "paragraph_comment_thumbs" -> 4
                    "paragraph_comment" -> 4
                    else -> commentType

                }

                //话题
                if (commentType == 1) run {
                    // Topic items pass both the parent id and the parent user id, plus the message
                    // list title as the referring page name.
                    ARouter.getInstance().build("/square_/page_topic_details")
                        .withInt("ID", adapter?.getItem(i)!!.parentId)
                        .withInt(
                            "userId",
                            adapter?.getItem(i)!!.parentUserId
                        )
                        .withString(
                            "referer_pageName",
                            getResources().getString(
                                R.string.messageList
                            )
                        )
                        .navigation(this.activity)
                }//动态
                else if (commentType == 5) run {
                    // Dynamic items pass only the parent id and the referring page name.
                    ARouter.getInstance().build("/forum_/page_dynamic_details")
                        //传递的参数
                        .withInt("ID", adapter?.getItem(i)!!.parentId)
                        .withString(
                            "referer_pageName"
                            , getResources().getString(
                                R.string.messageList
                            )
                        )
                        .navigation(this.activity)

                } else if (commentType == 6) {//贴子
                    ARouter.getInstance().build("/forum_/page_forum_details")
                        //传递的参数
                        .withInt("ID", adapter?.getItem(i)!!.parentId)
                        .withString(
                            "referer_pageName"
                            , getResources().getString(
                                R.string.messageList
                            )
                        )
                        .navigation(this.activity)
                } else {//书籍、段评、章评
                    // A copy of commentType, so the null check also covers its use inside withInt.
                    // Groups 2, 3, 4 and a leftover 0 all reach this page, with the group number
                    // passed as "type".
                    val type = commentType
                    if (type != null) {
                        ARouter.getInstance().build("/comment_/page_user_comment")
                            .withInt("type", type)
                            .withInt("ID", adapter?.getItem(i)!!.parentId)
                            .withInt(
                                "userId",
                                adapter?.getItem(i)!!.parentUserId
                            )
                            .navigation(attachActivity)
                    }
                }
                // A readStatus of 0 counts as unread. The read call uses readType 1 and the
                // current queryType.
                if (adapter!!.getItem(i)!!.readStatus == 0) {
                    var messageIds = adapter!!.getItem(i)!!.messageId
                    var messageType = adapter!!.getItem(i)!!.messageType
                    markMessageRead(messageIds, messageType, 1, queryType!!)
                }

            } catch (e: Exception) {

            }
        }

    }

    /**
     * indexMode 1 is the likes list, so its page name differs from the replies list.
     */
    override fun pageName(): String {
        return if (indexMode == 1) {
            getString(R.string.p_name_xxsdhf)
        } else {
            getString(R.string.p_name_xxhz)
        }
    }

    /**
     * Posts the current page, the fixed size of 10 and the queryType. The success callback updates
     * the adapter only when both isSuccess and code 0 hold.
     */
    private fun requestComments() {

        HttpApi.post(this)
            .path("message/queryUserCommentedOrLikeList")
            .param("userId", UserSession.instance.userInfoId)
            .param("page", page)
            .param("limit", pageSize)
            .param("queryType", queryType)
            .request(object :
                HttpCallback<HttpData<CommentData>> {

                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<CommentData>) {
                    if (data.isSuccess){
                        if (data.code==0){
                            // A null or empty msgList on a later page returns early and leaves
                            // the adapter untouched; on page 1 it clears the list.
                            if (data.data?.msgList.isNullOrEmpty() && page != 1){
                                return
                            }
                            // Page 1 replaces the list, including with null when no msgList came
                            // back. Later pages append to it.
                            if (page == 1){
                                adapter!!.setList(data.data?.msgList)
                            }else{
                                adapter!!.addData(data.data!!.msgList)
                            }
                        }
                    }
                }

                // Stops the refresh animation, then picks the empty state or the content from the
                // adapter's item count after any update.
                override fun onEnd(call: Call) {
                    refreshLayout?.finishRefresh()
                    val iconId: Drawable?
                    val hintStr: CharSequence?
                    if (adapter!!.itemCount == 0) {
                        // indexMode 0 is the replies list, so it gets the "no replies" hint. The
                        // likes list gets the "no likes" hint.
                        if (indexMode == 0) {
                            iconId =
                                ContextCompat.getDrawable(activity!!, R.drawable.status_empty_ic)
                            hintStr = "暂未收到任何回复，快去和书友互动吧～"
                        } else {
                            iconId =
                                ContextCompat.getDrawable(activity!!, R.drawable.status_empty_ic)
                            hintStr = "暂未收到任何获赞，快去和书友互动吧～"
                        }
                        showCustomError(iconId, hintStr, null)
                    } else {
                        hideStatus()
                    }
                }

                // If items are already shown they stay visible on failure. The error state appears
                // only when the adapter is empty.
                override fun onFail(e: Exception) {
                    if (null != adapter){
                        if (adapter!!.itemCount==0){
                            showError(null)
                        }
                    }
                }
            })


    }

    /**
     * Reloads whatever page is current, without resetting it, so the page 1 result replaces the
     * list.
     */
    fun reload() {
        requestComments()
    }

    /**
     * Load-more is turned off, so page only changes where it is set in this class.
     */
    private fun setupRefreshLayout(){
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setOnRefreshListener(this)
    }

    //标记消息已读
    //messageIds 消息id
    //messageType 消息类型
    //readType 读取类型
    // queryType 0:已回复    1：收到的赞
    private fun markMessageRead(
        messageIds: Int,
        messageType: String,
        readType: Int,
        queryType: Int
    ) {
        var messageIdss: ArrayList<String> = arrayListOf()
        messageIdss.add(messageIds.toString())
        // Sends the single message id as a string, along with its type, queryType, readType and
        // the user id.
        HttpApi.post(this)
            .path("message/updateMessageReadStatus")
            .param("id",messageIds.toString())
            .param("messageType", messageType)
            .param("queryType", queryType)
            .param("readType", readType)
            .param("userId", UserSession.instance.userInfoId)
            .request(object :
                SimpleHttpCallback<HttpData<Void>>() {
                override fun onSucceed(data: HttpData<Void>?) {
                    // Resetting to page 1 makes the reload replace the list, so the item's updated
                    // read status shows up.
                    this@CommentReplyFragment.page = 1
                    requestComments()
                    // The non-null assertion requires the fragment to still be attached when this
                    // callback runs.
                    attachActivity!!.updateMessageTarget(this@CommentReplyFragment.messageTarget)
                }

                override fun onFail(e: Exception) {
                    // On failure only the refresh indicator is stopped, and the list stays as it
                    // was.
                    refreshLayout.finishRefreshSafely()
                }
            })
    }


}
