/*
 * Shows one paged list of the square, either topics or posts, depending on the type passed to
 * newInstance. initView picks the adapter by type, and initData shows the loading state and
 * fetches page 1. Pull-to-refresh and load-more move the page counter before fetching again.
 * showPage takes each response and replaces or appends rows. endPage runs at the end of each
 * request and settles the refresh state, the empty view and whether more can load.
 */
package com.zenvalor.module.square.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.square.R
import com.zenvalor.module.square.adapter.SquareItemHeadAdapter
import com.zenvalor.module.square.adapter.SquareTrendsAdapter
import com.zenvalor.module.square.bean.SquareDetailsBean
import com.zenvalor.module.square.bean.SquareTrendsBean
import app.ui.status.StatusView
import app.user.UserSession
import callback.HttpCallback
import okhttp3.Call
import util.RefreshHelper

/**
 * One page of the square: type 0 lists the topics (话题), type 1 the book friends' posts (书友圈)
 * and type 3 the questions (你问我答), 20 a page.
 */
class AllBookFriendFragment : AppFragment<AppActivity>(), OnRefreshLoadMoreListener, StatusView {

    companion object {
        private const val TYPE = "type"
        private const val LIMIT = 20

        /**
         * The type travels in the arguments, so it is there again when the framework recreates the
         * fragment.
         */
        fun newInstance(type: Int): AllBookFriendFragment {
            val fragment = AllBookFriendFragment()
            fragment.arguments = Bundle().apply { putInt(TYPE, type) }
            return fragment
        }
    }

    private val statusLayoutView: StatusLayout? by lazy { findViewById<StatusLayout>(R.id.statuslayout) }
    private val recyclerView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rvSquare) }
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }

    /**
     * loadData and the callbacks read both type and page. Pages count from 1.
     */
    private var type = 0
    private var page = 1
    private lateinit var adapter: BaseQuickAdapter<*, *>

    override fun getLayoutId(): Int {
        return R.layout.square_all_book_friend_fragment
    }

    override fun initView() {
        type = arguments?.getInt(TYPE) ?: 0
        // The adapter class must match the type, because loadData casts the adapter to this same
        // class for the same type.
        adapter = if (type == 0) SquareItemHeadAdapter(attachActivity) else SquareTrendsAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        showLoading()
        loadData()
    }

    override fun getStatusLayout(): StatusLayout {
        // This throws if the layout has no view with the statuslayout id.
        return statusLayoutView!!
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Load-more is turned back on here, because endPage may have turned it off.
        refreshLayout.setEnableLoadMore(true)
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }

    private fun loadData() {
        if (type == 0) {
            // Type 0 asks for the topic list. Any other type asks for the post list and sends the
            // type as contentType, so types 1 and 3 share one endpoint.
            HttpApi.post(this)
                .api("talk/talkGroup/list")
                .param("userId", UserSession.getInstance().userInfoId)
                .param("page", page)
                .param("limit", LIMIT)
                .request(object : HttpCallback<HttpData<List<SquareDetailsBean>>> {
                    override fun onSucceed(result: HttpData<List<SquareDetailsBean>>?) {
                        showPage(adapter as SquareItemHeadAdapter, result)
                    }

                    override fun onEnd(call: Call?) {
                        endPage()
                    }
                })
        } else {
            HttpApi.post(this)
                .api("talk/talkItem/list")
                .param("userId", UserSession.getInstance().userInfoId)
                .param("contentType", type)
                .param("page", page)
                .param("limit", LIMIT)
                .request(object : HttpCallback<HttpData<List<SquareTrendsBean>>> {
                    override fun onSucceed(result: HttpData<List<SquareTrendsBean>>?) {
                        showPage(adapter as SquareTrendsAdapter, result)
                    }

                    override fun onEnd(call: Call?) {
                        endPage()
                    }
                })
        }
    }

    /**
     * Page 1 replaces the list and later pages append.
     */
    private fun <T> showPage(adapter: BaseQuickAdapter<T, *>, result: HttpData<List<T>>?) {
        // A null result, a failed result or a result without data leaves the list as it was.
        if (result != null && result.isSuccess && result.data != null) {
            if (page == 1) {
                adapter.setList(result.data)
            } else {
                adapter.addData(result.data)
            }
        }
    }

    /**
     * A page shorter than the limit ends load-more.
     */
    private fun endPage() {
        RefreshHelper.finish(refreshLayout)
        // The empty state shows only when the adapter holds no rows after the request.
        if (adapter.itemCount == 0) {
            showEmpty()
        } else {
            hideStatus()
        }
        // Load-more stays on while the adapter holds at least page × 20 rows. On page 2, 40 rows
        // keep it on and 33 rows turn it off.
        refreshLayout?.setEnableLoadMore(adapter.itemCount >= page * LIMIT)
    }

    override fun pageName(): String {
        return getString(R.string.home_square)
    }
}
