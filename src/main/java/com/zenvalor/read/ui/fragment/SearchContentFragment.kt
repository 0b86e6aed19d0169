/*
 * Shows search results for one keyword and tab, fetched page by page from a search endpoint, and
 * falls back to a short recommendation list when the first page returns nothing usable. initView
 * reads the arguments and wires two adapters, the scroll listener and the refresh layout. initData
 * then issues the first request, and refresh or load-more reset or advance `page` before calling
 * loadSearchResults. The success handler flattens grouped server records into one row per item in
 * the shared `results` list before giving it to the adapter. onEnd closes the refresh state and
 * decides whether load-more stays enabled.
 */
package com.zenvalor.read.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.info.ViewBookEntity
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.action.IRecycleScrollState
import com.zenvalor.read.bean.SearchResultBean
import com.zenvalor.read.ui.activity.SearchActivity
import com.zenvalor.read.ui.adapter.SearchContentMultipleAdapter
import com.zenvalor.read.ui.adapter.SearchRecordAdapter
import okhttp3.Call
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.user.UserSession
import app.ui.status.StatusView
import util.ReaderNavigator
import util.RefreshHelper
import tracker.EventTracker

/**
 * 搜索结果页fragment
 */
class SearchContentFragment : AppFragment<SearchActivity>(), StatusView,
    OnRefreshLoadMoreListener {

    companion object {

        const val KEY_TAB_TYPE = "tabType"
        const val KEY_WORD = "keyWord"
        const val KEY_INDEX = "index"

        /**
         * Only the tab type and keyword are written into the arguments; KEY_INDEX is declared but
         * not stored here.
         */
        fun newInstance(tabType: Int, key: String): SearchContentFragment {
            val fragment = SearchContentFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TAB_TYPE, tabType)
            bundle.putString(KEY_WORD, key)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both defaults are replaced in initView by the values read back from the arguments.
     */
    private var tabType: Int? = 1
    private var keyWord: String? = ""
    /**
     * `by lazy` caches the first lookup result, including null, so the first access must come
     * after the layout exists.
     */
    val mStatusLayout: StatusLayout? by lazy { findViewById<StatusLayout>(R.id.status_layout) }
    private val recyclerView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val searchRecordRecyclerView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.searchRecordRecycleView) }
    private val noDataView: NestedScrollView? by lazy { findViewById<NestedScrollView>(R.id.labelSearchNoDataView) }
    private val moreRecommendView: TextView? by lazy { findViewById<TextView>(R.id.more_recommend) }
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.refresh_layout) }

    /**
     * Reused buffer that holds only the rows built from the latest response; it is cleared before
     * each non-empty response is flattened.
     */
    private val results: MutableList<SearchResultBean> = mutableListOf()
    /**
     * One-based page number sent with each search; onEnd also multiplies it by `limit` to estimate
     * how many rows should exist.
     */
    private var page = 1
    private var limit = 40
    private var multipleAdapter: SearchContentMultipleAdapter? = null
    private var recordAdapter: SearchRecordAdapter? = null

    /**
     * Reads from the recommendation adapter, not the search results, so it is only valid for
     * clicks on the recommendation list.
     */
    private fun openBookDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: BookBean = recordAdapter!!.getItem(position) as BookBean
        ReaderNavigator.openBook(getActivity(), item.getBookIdString(),
            "搜索页", "")
    }

    override fun getStatusLayout(): StatusLayout? = mStatusLayout

    override fun getLayoutId(): Int = R.layout.search_content_fragment

    override fun initView() {
        keyWord = getString(KEY_WORD)
        tabType = getInt(KEY_TAB_TYPE)
        multipleAdapter = SearchContentMultipleAdapter()
        recyclerView?.setAdapter(multipleAdapter)

        recordAdapter = SearchRecordAdapter()
        searchRecordRecyclerView?.setAdapter(recordAdapter)
        recordAdapter!!.setOnItemClickListener { adapter, view, position ->
            openBookDetail(adapter, view, position)
        }
        // The same object is registered twice so it sees both scrolling and each row attaching to
        // the window.
        recyclerView?.addOnScrollListener(scrollState)
        recyclerView?.addOnChildAttachStateChangeListener(scrollState)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // 只有内容类型支持加载更多
        if (tabType == null || tabType != 3) {
            // For example, tabType 1 starts with load-more disabled and tabType 3 starts with it
            // enabled; for tab 3, onEnd re-decides this after every response.
            refreshLayout?.setEnableLoadMore(false)
        } else {
            refreshLayout?.setEnableLoadMore(true)
        }
    }

    override fun initData() {
        // The loading state shown here is cleared by hideStatus in the request's onEnd.
        showLoading()
        loadSearchResults()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request and is lowered again in onFail if the request fails.
        page++
        loadSearchResults()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes a successful response replace the list through setList instead of
        // appending.
        page = 1
        loadSearchResults()
    }

    override fun pageName(): String = getString(R.string.search_title)

    /**
     * Reports an exposure event for each result row as it attaches; a position of -1 means the
     * view has no adapter position and is skipped, and any exception is swallowed so reporting
     * cannot break layout.
     */
    private val scrollState: IRecycleScrollState =
        object : IRecycleScrollState("搜索页", context) {
            override fun onChildViewAttachedToWindow(view: View) {
                val position: Int? = recyclerView?.getChildAdapterPosition(view)
                try {
                    val position: Int = recyclerView?.getChildAdapterPosition(view)!!
                    if (position == -1) return

                    val item = multipleAdapter?.getItem(position)
                    val bookId = item?.bookBean?.bookId.toString()
                    addViewBook(ViewBookEntity(bookId, item?.bookBean?.bookName, "搜索页"))
                } catch (e: Exception) {
                }
            }
        }

    /**
     * 搜索结果
     */
    private fun loadSearchResults() {
        // Sends tab type, keyword, page and limit to the search endpoint on every call, whether
        // from first load, refresh or load-more.
        HttpApi.with(this).api("search/v2/multipleSearch")
            .param("tabType", tabType)
            .param("keyWord", keyWord)
            .param("page", page)
            .param("limit", limit)
            .request(object : HttpCallback<HttpData<MutableList<SearchResultBean>>> {
                override fun onSucceed(data: HttpData<MutableList<SearchResultBean>>?) {
                    data?.apply {
                        // Only code 0 with a non-empty list counts as a result; any other code,
                        // null data or an empty list falls through to the fallback below.
                        if (getCode() == 0) {
                            getData()?.let { result ->
                                if (result.isNotEmpty()) {
                                    // Clearing first means that on later pages addData receives
                                    // only the new page's rows.
                                    results.clear()
                                    result.forEach {
                                        // Groups of type 1, 7 and 8 are split into one row per
                                        // book, circle or chapter content, keeping the group's
                                        // type. For example, a type-1 group with 3 books followed
                                        // by a type-8 group with 2 contents yields 5 rows in that
                                        // order.
                                        when (it.dataType) {
                                            1 -> {
                                                it.bookList.forEach { item ->
                                                    val searchResultBean = SearchResultBean()
                                                    searchResultBean.bookBean = item
                                                    searchResultBean.dataType = 1
                                                    results.add(searchResultBean)
                                                }
                                            }
                                            7 -> {
                                                it.circleList.forEach { item ->
                                                    val searchResultBean = SearchResultBean()
                                                    searchResultBean.circleBean = item
                                                    searchResultBean.dataType = 7
                                                    results.add(searchResultBean)
                                                }
                                            }
                                            8 -> {
                                                it.chapterContentVos.forEach { content ->
                                                    val searchResultBean = SearchResultBean()
                                                    searchResultBean.contentBean = content
                                                    searchResultBean.dataType = 8
                                                    results.add(searchResultBean)
                                                }
                                            }
                                            else -> {
                                                // Any other type is kept as a whole group and
                                                // inserted at the front. If two such groups arrive,
                                                // the later one ends up first, ahead of all
                                                // flattened rows.
                                                results.add(0, it)
                                                //添加搜索结果曝光事件
                                                try {
                                                    // The books inside such a group are reported as
                                                    // viewed right away rather than through row
                                                    // attachment; any exception is ignored.
                                                    it.bookList.forEach { item ->
                                                        scrollState.addViewBook(
                                                            ViewBookEntity(
                                                                item.bookId.toString(),
                                                                item.bookName, "搜索页"
                                                            )
                                                        )
                                                    }
                                                } catch (e: Exception) {

                                                }

                                            }
                                        }
                                    }
                                    // The first page replaces the adapter contents; later pages
                                    // append.
                                    if (page == 1) {
                                        multipleAdapter?.setList(results)
                                    } else {
                                        multipleAdapter?.addData(results)
                                    }

                                    noDataView?.visibility = View.GONE
                                    moreRecommendView?.visibility = View.GONE
                                    multipleAdapter?.setKeyWord(keyWord)
                                    // Asks scrollState to re-check which rows of recyclerView are
                                    // visible after the list changes.
                                    scrollState.checkVisible(
                                        200L,
                                        recyclerView
                                    )
                                    //埋点数据
                                    EventTracker.track(
                                        context, "search_slyd",
                                            EventTracker.builder()
                                                .put("search_content", keyWord)
                                                .put("search_result", "成功")
                                                .build()
                                    )
                                    // Returning here skips the recommendation fallback used for an
                                    // empty first page.
                                    return
                                }
                            }
                        }
                    }
                    // The fallback only runs for the first page; an empty or failed later page
                    // leaves the current list as it is.
                    if (page == 1) {
                        loadGuessLike()
                    }
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    // Runs when the request finishes, so the refresh or load-more spinner is
                    // closed and the loading status hidden in both outcomes.
                    RefreshHelper.finishRefresh(refreshLayout)
                    hideStatus()
                    if (tabType != null && tabType == 3) {
                        // Fewer rows than page × limit means the last page was short. For example,
                        // with page 2, limit 40 and 70 rows, 70 < 80 disables load-more, while 80
                        // rows keep it enabled. Group rows inserted at the front count toward this
                        // total.
                        if (multipleAdapter!!.getItemCount() < page * limit) {
                            refreshLayout?.setEnableLoadMore(false)
                        } else {
                            refreshLayout?.setEnableLoadMore(true)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    // Undoes the increment from onLoadMore so a retry asks for the same page; page
                    // 1 is never lowered.
                    if (page > 1) {
                        page--
                    }
                }
            })
    }

    /**
     * 猜你喜欢 设置默认热门内容
     */
    private fun loadGuessLike() {
        // Requests the first 4 recommended books for the current user id.
        HttpApi.with(this).api("book/manage/guessLike")
            .param("page", 1)
            .param("limit", 4)
            .param("userId", UserSession.instance.getUserInfoId())
            .request(object : HttpCallback<HttpData<List<BookBean>>?> {
                override fun onSucceed(data: HttpData<List<BookBean>>?) {
                    data?.apply {
                        if (getCode() == 0) {
                            // The no-data view is shown and the list is set whenever the code is
                            // 0, even if the returned list is empty or null.
                            noDataView?.visibility = View.VISIBLE
                            recordAdapter?.setList(getData())
                        }
                    }
                }

                override fun onEnd(call: Call) {
                    // The "more recommend" label appears only when at least one recommendation was
                    // loaded.
                    if (recordAdapter?.getItemCount()!! > 0) {
                        moreRecommendView?.visibility = View.VISIBLE
                    }
                }

                // Failures are ignored, so the no-data view and the label both stay hidden.
                override fun onFail(e: Exception) {}
            })
    }

}
