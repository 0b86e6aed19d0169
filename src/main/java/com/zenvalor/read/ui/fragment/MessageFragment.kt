/*
 * Shows the signed-in user's messages as a paged list inside MessageActivity. loadMessages fetches
 * pages of 20 from "message/list", and the shared page field decides both which page is requested
 * and whether results replace or extend the adapter. Pull-to-refresh and reload reset page to 1,
 * and load-more advances it. Tapping an item routes through its extInfo and, if it is unread,
 * posts its id so the list reloads from page 1. initView must run before initData, because the
 * request callbacks dereference the refresh layout and adapter with !!.
 */
package com.zenvalor.read.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import util.RefreshHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as StatusHost
import callback.HttpCallback as OnHttpListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import router.RouteNavigator
import app.ui.status.StatusView
import app.user.UserSession
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.MessageBean
import com.zenvalor.read.ui.activity.MessageActivity
import com.zenvalor.read.ui.adapter.MessageAdapter
import okhttp3.Call

/**
 * 消息通知
 */
class MessageFragment : AppFragment<MessageActivity>() , StatusHost ,
    StatusView {

    companion object {
        fun newInstance(): MessageFragment {
            return MessageFragment()
        }
    }

    private var mRecyclerView: RecyclerView? = null
    private var statusLayout: StatusLayout? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mAdapter: MessageAdapter? = null
    /**
     * One-based page number, sent with every list request along with a limit of 20.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.message_fragment
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        mRefreshLayout = findViewById(R.id.refreshLayout)
        statusLayout = findViewById(R.id.hl_status_hint)
        initRefresh()

        mAdapter = MessageAdapter()
        // Both the route lookup and the read-status check read the item at the same clicked
        // position.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            val routerContent =
                mAdapter?.getItem(position)?.extInfo
            if (routerContent != null) {
                RouteNavigator.navigate(
                    attachActivity, routerContent.routerUrl, routerContent.params
                )
            }
            val item = mAdapter!!.getItem(position)
            // Only items with readStatus 0 send the update request, so tapping a read item just
            // navigates.
            if (item!!.readStatus == 0) {
                markAsRead(item.id)
            }
        }
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
    }

    override fun initData() {
        // Shows the loading state first; onEnd later switches to the empty view or the content.
        showLoading()
        loadMessages()
    }

    override fun getStatusLayout(): StatusLayout {
        // Throws if called before initView has found the status view.
        return statusLayout!!
    }

    override fun pageName(): String {
        return getString(R.string.mine_notification)
    }

    /**
     * 更新已读状态
     */
    private fun markAsRead(id: Int) {
        // The endpoint takes a list of id strings, so the single id is wrapped in a one-element
        // list.
        val ids = ArrayList<String>()
        ids.add(id.toString() + "")
        HttpApi.with(this)
            .api("message/updateReadStatus")
            .param("ids", ids)
            .request(object : HttpCallback<HttpData<Void?>> {
                override fun onFail(e: Exception) {
                    RefreshHelper.finish(mRefreshLayout)
                }

                override fun onSucceed(message: HttpData<Void?>) {
                    // Code 0 counts as success: the list is refetched from page 1 so the item's
                    // new status shows, and the activity's unread count is set to 0.
                    if (message.getCode() == 0) {
                        page = 1
                        loadMessages()
                        (attachActivity as MessageActivity).updateUnreadCount(0)
                    }
                }
            })
    }

    /**
     * Public way to refetch from the first page, replacing whatever the adapter holds.
     */
    fun reload() {
        page = 1
        loadMessages()
    }


    /**
     * 加载数据
     */
    private fun loadMessages() {
        HttpApi.with(this).api("message/list")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("page", page)
            .param("limit", 20)
            .request(object : OnHttpListener<HttpData<List<MessageBean>>> {
                override fun onSucceed(data: HttpData<List<MessageBean>>) {
                    val list = data.getData()
                    if (list != null) {
                        // Page 1 replaces the list and later pages are appended; null data leaves
                        // the adapter unchanged.
                        if (page == 1) {
                            mAdapter?.setList(list)
                        } else {
                            mAdapter?.addData(list)
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    showEmpty()
                    RefreshHelper.finish(mRefreshLayout)
                }

                override fun onStart(call: Call) {
                }

                // The status view follows the adapter's item count, not this response, so an empty
                // later page still keeps earlier items visible.
                override fun onEnd(call: Call) {
                    if (mAdapter?.itemCount == 0) {
                        showEmpty()
                    } else {
                        hideStatus()
                    }
                    // Only full pages so far mean more may follow
                    mRefreshLayout!!.setEnableLoadMore(mAdapter!!.itemCount >= page * 20)
                    RefreshHelper.finish(mRefreshLayout)
                }
            })
    }

    private fun initRefresh() {
        // The fragment itself receives both the refresh and the load-more callbacks.
        mRefreshLayout!!.setOnRefreshLoadMoreListener(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incrementing first makes the request ask for the next page and makes onSucceed append
        // the result.
        page++
        loadMessages()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the fetched page replace the list instead of appending to it.
        page = 1
        loadMessages()
    }
}
