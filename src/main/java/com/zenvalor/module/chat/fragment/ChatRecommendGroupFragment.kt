/*
 * Shows recommended chat groups in a two-column grid, fetched from the server 20 at a time, with
 * pull-to-refresh and load-more. initView sets up the adapter, the click navigation and the
 * refresh listener. initData shows the loading state and fetches the first page. Refresh and
 * load-more share pageIndex: they set or advance it before each request, and the callbacks roll it
 * back if the request fails. Certain event-bus messages trigger an automatic refresh.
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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as StatusHost
import util.RefreshHelper
import app.user.UserSession
import app.ui.status.StatusView
import event.MessageEvent

@Route(path = "/chat_/page_chat_fm_recommend")
class ChatRecommendGroupFragment : AppFragment<AppActivity>(), StatusHost, StatusView {

    /**
     * Each view is looked up only on first read through the delegated properties further down, so
     * they must not be read before the layout is inflated.
     */
    private val statusLayoutLazy = lazy { findViewById<StatusLayout>(R.id.statuslayout) }
    private val recyclerViewLazy = lazy { findViewById<RecyclerView>(R.id.rvGroup) }
    private val refreshLayoutLazy = lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }

    /**
     * One-based page number sent with each request; onEnd also uses it to decide whether more
     * pages exist.
     */
    private var pageIndex = 1

    private lateinit var chatGroupAdapter: ChatGroupAdapter

    override fun initData() {
        showLoading()
        requestGroupList()
    }

    override fun initView() {
        chatGroupAdapter = ChatGroupAdapter()

        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        recyclerView?.adapter = chatGroupAdapter

        // The clicked group's id and ownerId are passed to the group info page.
        chatGroupAdapter.setOnItemClickListener { _, _, i ->
            val item = chatGroupAdapter.getItem(i) as GroupBean
            ARouter.getInstance().build("/chat_/page_chat_group_info")
                    .withInt("ID", item.id)
                    .withLong("ownerId", item.ownerId)
                    .navigation(activity)
        }

        refreshLayoutView?.setOnRefreshLoadMoreListener(this)
    }

    override fun getStatusLayout(): StatusLayout {
        // Throws if the layout has no status view with this id.
        return statusLayoutView!!
    }

    private fun requestGroupList() {
        HttpApi.with(this)
                .url("chat/circle/queryList")
                .param("userId", UserSession.instance.userInfoId)
                .param("page", pageIndex)
                .param("limit", 20)
                .request(object : HttpCallback<HttpData<List<GroupBean>>> {
                    override fun onSucceed(data: HttpData<List<GroupBean>>?) {
                        if (data != null) {
                            if (data.isSuccess) {
                                // Page 1 replaces the whole list, so a refresh drops stale groups;
                                // later pages are appended.
                                if (pageIndex == 1) {
                                    chatGroupAdapter.setList(data.data)
                                } else {
                                    chatGroupAdapter.addData(data.data)
                                }
                            }
                        }
                        // Rolls back the page so the next load-more asks for the same page again:
                        // if page 3 fails, pageIndex returns to 2 and the next load-more requests
                        // 3 again.
                        if ((data == null || !data.isSuccess) && pageIndex > 1) {
                            pageIndex--
                        }
                    }

                    override fun onEnd(call: Call?) {
                        RefreshHelper.finishRefresh(refreshLayoutView)
                        if (chatGroupAdapter.itemCount == 0) {
                            showEmpty()
                        } else {
                            hideStatus()
                        }
                        // fewer items than full pages of 20 means there is nothing more to load
                        if (chatGroupAdapter.itemCount < pageIndex * 20) {
                            // With pageIndex 2 and 35 items, 35 < 40 turns load-more off; exactly
                            // 40 leaves it on, so one more request may return nothing.
                            refreshLayoutView?.setEnableLoadMore(false)
                        } else {
                            refreshLayoutView?.setEnableLoadMore(true)
                        }
                    }

                    override fun onFail(e: Exception?) {
                        // Same rollback as in onSucceed; the load-more flag is left to onEnd.
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                        if (chatGroupAdapter.itemCount == 0) {
                            showEmpty()
                        }
                    }
                })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request; the callbacks undo this on failure.
        pageIndex++
        requestGroupList()
    }

    override fun onRefresh(aa: RefreshLayout) {
        pageIndex = 1
        // Turns load-more back on, since onEnd may have turned it off at the end of an earlier
        // page.
        refreshLayoutView?.setEnableLoadMore(true)
        requestGroupList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        when(message.type) {
            35,
            36,
            37,
            0
            -> {
                // Starts a refresh that reaches onRefresh through the listener set in initView, so
                // the list reloads from page 1.
                refreshLayoutView?.autoRefresh()
            }

            else -> {}
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_rc_group_fragment
    }


    /**
     * These read through the lazy holders above, so each lookup runs once and the result is
     * reused.
     */
    private val statusLayoutView: StatusLayout? by statusLayoutLazy
    private val recyclerView: RecyclerView? by recyclerViewLazy
    private val refreshLayoutView: SmartRefreshLayout? by refreshLayoutLazy

    override fun pageName(): String {
        val title = getString(R.string.lable_chat_fm_recommend_group)
        return title
    }
}
