/*
 * Shows the groups owned by the signed-in user in a two-column grid, fetched from the server 20 at
 * a time. initView wires up the adapter, item clicks and the refresh listener, and initData shows
 * the loading state before the first request. Pull-to-refresh sets page back to 1 so the response
 * replaces the list, while load-more moves page forward so results are appended. After each
 * request, onEnd picks the empty or normal status and turns load-more on or off.
 */
package com.zenvalor.module.chat.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.adapter.ChatGroupAdapter
import com.zenvalor.module.chat.bean.GroupBean
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.user.UserSession
import app.ui.status.StatusView
import util.RefreshHelper
import event.MessageEvent

/**
 * ARouter builds this fragment by this path string.
 */
@Route(path = "/chat_/page_chat_fm_my_group")
class ChatCreateGroupFragment: AppFragment<AppActivity>(), StatusView, OnRefreshLoadMoreListener {

    lateinit var chatGroupAdapter: ChatGroupAdapter

    private val mStatusLayout: StatusLayout? by lazy {
        findViewById<StatusLayout>(R.id.statuslayout)
    }

    private val rvGroup: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.rvGroup)
    }

    private val refreshLayout: SmartRefreshLayout? by lazy {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }
    /**
     * A 1-based page index sent with every request; onSucceed uses it to choose between replacing
     * and appending.
     */
    private var page =1
    override fun getLayoutId(): Int {
        return R.layout.chat_my_group_fragment
    }

    override fun pageName(): String {
        return getString(R.string.lable_chat_fm_my_group)
    }

    override fun initView() {
        chatGroupAdapter = ChatGroupAdapter()
        rvGroup?.layoutManager = GridLayoutManager(activity,2)
        rvGroup?.adapter = chatGroupAdapter
        chatGroupAdapter.setOnItemClickListener { adapter, view, position ->
            val item = chatGroupAdapter.getItem(position)
            // Opens the group info page, passing the tapped group's id and owner id as extras.
            ARouter.getInstance()
                .build("/chat_/page_chat_group_info")
                .withInt("ID", item.id)
                .withLong("ownerId", item.ownerId)
                .navigation(activity)
        }
        // The fragment handles both pull-to-refresh and load-more callbacks itself.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        showLoading()
        loadData()
    }

    private fun loadData() {
        HttpApi.post(this)
            .api("chat/circle/queryOwnerList")
            .param("ownerId", UserSession.getInstance().userInfoId)
            .param("page", page)
            .param("limit", 20)
            .request(object : HttpCallback<HttpData<List<GroupBean>>> {
                override fun onSucceed(data: HttpData<List<GroupBean>>?) {
                    if (data!=null && data.isSucceed){
                        // Page 1 replaces the whole list, so a refresh drops stale rows; later
                        // pages are appended to it.
                        if (page == 1)
                            chatGroupAdapter.setList(data.data)
                        else
                            chatGroupAdapter.addData(data.data)
                    }
                }

                // Stops the refresh animation first, then sets the status view from what the
                // adapter now holds.
                override fun onEnd(call: Call?) {
                    call?.cancel()
                    RefreshHelper.finishRefresh(refreshLayout)
                    if (chatGroupAdapter.itemCount == 0){
                        showRetryError(R.drawable.status_empty_ic,R.string.mine_no_have_created_circle, null)
                    }else{
                        hideStatus()
                    }
                    // pages hold 20 items; fewer than a full set means there is nothing more to load
                    if (chatGroupAdapter.itemCount < page*20)
                    {
                        // For example, on page 2 with 35 items, 35 < 40 disables load-more; with
                        // 40 items it stays enabled.
                        refreshLayout?.setEnableLoadMore(false)
                    }else{
                        refreshLayout?.setEnableLoadMore(true)
                    }

                }

                override fun onFail(e: Exception?) {
                    // A failed request only shows the empty state when nothing is listed, so rows
                    // already shown stay visible.
                    if (chatGroupAdapter.itemCount == 0){
                        showRetryError(R.drawable.status_empty_ic,R.string.mine_no_have_created_circle, null)
                    }
                }

            })
    }

    override fun getStatusLayout(): StatusLayout {
        // The layout must contain the statuslayout view, or this throws.
        return mStatusLayout!!
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1
        // Re-enabled here because onEnd may have turned load-more off after the last page.
        refreshLayout.setEnableLoadMore(true)
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page's rows are appended in onSucceed.
        page++
        loadData()
    }

    /**
     * EventBus事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        // Only these message types start a reload of the group list.
        if (message.type == 35
            || message.type == 37
            || message.type == 42
            || message.type == 0
            || message.type == 22
        ) { //刷新群组
            // The reload happens only while isLoading is true; autoRefresh goes through this
            // fragment's onRefresh.
            if (isLoading){
                refreshLayout?.autoRefresh()
            }
        }
    }

}
