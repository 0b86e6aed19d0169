/*
 * Shows the signed-in user's followed groups in a two-column grid, fetched from
 * chat/circle/queryFollowList 20 at a time. initData shows the loading status and fetches page 1.
 * Pull-to-refresh resets the shared page counter to 1 and load-more advances it, and both then
 * call loadData. In loadData's callback, page 1 replaces the adapter's list and later pages are
 * appended. When the request ends, the adapter's item count decides the empty status and whether
 * load-more stays on. Tapping a group opens its info page, and certain MessageEvents trigger an
 * automatic refresh.
 */
package com.zenvalor.module.chat.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.adapter.ChatGroupAdapter
import com.zenvalor.module.chat.bean.GroupBean
import event.MessageEvent
import callback.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.status.StatusView
import app.user.UserSession
import util.RefreshHelper

@Route(path = "/chat_/page_chat_fm_my_group")
class ChatMyGroupFragment : AppFragment<AppActivity>(), OnRefreshLoadMoreListener,
        StatusView {

    /**
     * Assigned in initView; the request callbacks and the click listener use it, so initView must
     * run before initData.
     */
    private lateinit var chatGroupAdapter: ChatGroupAdapter
    /**
     * Looked up on first access, so it must not be read before the layout is inflated;
     * getStatusLayout's !! throws if the view is missing.
     */
    private val mStatusLayout: StatusLayout? by lazy {
        findViewById<StatusLayout>(R.id.statuslayout)
    }
    private val mRecyclerView: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.rvGroup)
    }
    private val mRefreshLayout: SmartRefreshLayout? by lazy {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    override fun getStatusLayout(): StatusLayout {
        return mStatusLayout!!
    }

    /**
     * One-based page number sent with each request; onFail steps it back after a failed later
     * page.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.chat_my_group_fragment
    }

    override fun initView() {
        chatGroupAdapter = ChatGroupAdapter()
        mRecyclerView?.let {
            // Two columns per row, so each page of 20 fills ten rows.
            it.layoutManager = GridLayoutManager(activity, 2)
            it.adapter = chatGroupAdapter
        }
        // The item at the tapped position supplies the id as an Int under "ID" and the owner as a
        // Long under "ownerId".
        chatGroupAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val groupBean =
                    chatGroupAdapter.getItem(position)
            ARouter.getInstance()
                    .build("/chat_/page_chat_group_info")
                    .withInt("ID", groupBean.id)
                    .withLong("ownerId", groupBean.ownerId)
                    .navigation(activity)
        }
        // The fragment itself handles both gestures, so they share the page counter.
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)

    }

    override fun initData() {
        showLoading()
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 makes onSucceed replace the list instead of appending.
        page = 1
        // Load-more is turned back on because onEnd may have disabled it after a short page.
        refreshLayout.setEnableLoadMore(true)
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request so loadData sends the next page number.
        page++
        loadData()
    }

    private fun loadData() {
        // The limit of 20 must match the page * 20 check in onEnd, or load-more is switched off at
        // the wrong time.
        HttpApi.post(this)
            .api("chat/circle/queryFollowList")
            .params("userId", UserSession.getInstance().userInfoId)
            .params("page", page)
            .params("limit", 20)
            .request(object : HttpCallback<HttpData<List<GroupBean>>> {
                override fun onSucceed(result: HttpData<List<GroupBean>>?) {
                    if (result != null) {
                        if (result.isSuccess) {
                            // For example, page 1 replaces the whole list, while page 3 appends
                            // its 20 items after the 40 already shown.
                            if (page == 1) {
                                chatGroupAdapter.setList(result.data)
                            } else {
                                chatGroupAdapter.addData(result.data)
                            }
                        }
                    }
                }

                override fun onEnd(call: Call?) {
                    call?.cancel()
                    RefreshHelper.finish(mRefreshLayout)
                    // The adapter is checked rather than the response, so an empty later page
                    // still shows the groups already listed.
                    if (chatGroupAdapter.itemCount == 0) {
                        showRetryError(R.drawable.status_empty_ic, R.string.mine_no_have_follow_circle, null)
                    } else {
                        hideStatus()
                    }
                    // Fewer items than the pages requested so far means nothing more to load
                    if (chatGroupAdapter.itemCount < page * 20) {
                        // For example, after page 2 the adapter holds 33 items, 33 < 40, so
                        // load-more is turned off; with exactly 40 it stays on.
                        mRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        mRefreshLayout?.setEnableLoadMore(true)
                    }
                }

                override fun onFail(e: Exception?) {
                    // The failed page is undone so the next load-more asks for it again; page 1 is
                    // never decremented, so it stays at least 1.
                    if (page > 1) {
                        page--
                    }
                    // Groups already listed stay visible after a failure; the empty status appears
                    // only when there is nothing to show.
                    if (chatGroupAdapter.itemCount == 0) {
                        showEmpty()
                    }
                }
            })
    }

    override fun pageName(): String {
        return getString(R.string.lable_chat_fm_my_group)
    }

    /**
     * Delivered on the main thread, so the refresh layout can be driven directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        // Only these five event types trigger a refresh, and only while isLoading is true;
        // autoRefresh then runs onRefresh, which reloads from page 1.
        if (message.type == 35 || message.type == 37 || message.type == 42 || message.type == 0 || message.type == 22) {
            if (isLoading) {
                mRefreshLayout?.autoRefresh()
            }
        }
    }


}
