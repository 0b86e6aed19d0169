/*
 * Runs a paged keyword search for one search tab and shows the results, falling back to a short
 * recommendation list when the first page is empty or fails. newInstance stores the tab type and
 * keyword as arguments, and initView reads them back and wires up the adapters and listeners.
 * loadSearchResults uses those values, so initView must have run before any request is made. Each
 * response is flattened into one row per book, circle or chapter for the multi-type adapter. The
 * page counter, the result buffer and the load-more switch are shared between the refresh
 * callbacks and the request callbacks.
 */
package com.zenvalor.read.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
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
import tracker.EventTracker
import util.ReaderNavigator
import util.RefreshHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as StatusHost
import okhttp3.Call
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.status.StatusView
import app.user.UserSession

/**
 * The fragment is its own refresh and load-more listener, so pull-to-refresh and load-more both
 * end up in loadSearchResults with a different page value.
 */
class SearchBookFragment : AppFragment<SearchActivity>(), StatusView, StatusHost {
    private var recordAdapter: SearchRecordAdapter? = null
    /**
     * Holds 1 only until initView replaces it with the value from the arguments.
     */
    private var tabType: Int? = 1
    private var keyWord: String? = ""
    private var contentAdapter: SearchContentMultipleAdapter? = null

    companion object {
        private const val ARG_TAB_TYPE = "tabType"
        private const val ARG_KEY_WORD = "keyWord"
        private const val ARG_INDEX = "index"
        /**
         * The keyword and tab type are stored under the ARG_ keys because initView reads them back
         * from the arguments with the same keys.
         */
        fun newInstance(tabType: Int, key: String): SearchBookFragment {
            val fragment = SearchBookFragment()
            val args = Bundle()
            args.putInt(ARG_TAB_TYPE, tabType)
            args.putString(ARG_KEY_WORD, key)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getStatusLayout(): StatusLayout? {
        return mStatusLayout
    }

    /**
     * getStatusLayout returns this view, so the loading and hide calls made through StatusView act
     * on it.
     */
    val mStatusLayout by lazy { findViewById<StatusLayout>(R.id.status_layout) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val searchRecordRecyclerView by lazy { findViewById<RecyclerView>(R.id.searchRecordRecycleView) }
    private val noDataView by lazy { findViewById<NestedScrollView>(R.id.labelSearchNoDataView) }
    private val moreRecommendView by lazy { findViewById<TextView>(R.id.more_recommend) }
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refresh_layout) }
    /**
     * The buffer is cleared before each non-empty response is parsed, so on later pages it holds
     * only that page's rows, which addData then appends.
     */
    private var searchResults: MutableList<SearchResultBean> = mutableListOf()
    /**
     * Pages are numbered from 1, and the load-more check in onEnd compares the adapter's item
     * count with page times pageSize.
     */
    private var page = 1
    private var pageSize = 40
    /**
     * The page is raised before the request is sent, and onFail lowers it again so that the next
     * load-more asks for the same page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadSearchResults()
    }

    /**
     * Resetting to page 1 makes the response replace the list through setList instead of being
     * appended.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadSearchResults()
    }

    override fun getLayoutId(): Int = R.layout.search_content_fragment
    override fun initData() {
        showLoading()
        loadSearchResults()
    }

    override fun initView() {
        keyWord = getString(ARG_KEY_WORD)
        tabType = getInt(ARG_TAB_TYPE)
        contentAdapter = SearchContentMultipleAdapter()
        recyclerView?.adapter = contentAdapter
        recordAdapter = SearchRecordAdapter()
        searchRecordRecyclerView?.adapter = recordAdapter
        // Clicking a recommendation opens that book, casting the clicked item to BookBean to read
        // its id.
        recordAdapter!!.setOnItemClickListener { adapter, view, position ->
            ReaderNavigator.openBook(
                activity,
                (recordAdapter!!.getItem(position) as BookBean).bookIdString,
                "搜索页",
                ""
            )
        }
        // The same object is registered twice: as a scroll listener and as a listener that is told
        // when a child view is attached.
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.addOnChildAttachStateChangeListener(scrollListener)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Only tab type 3 pages its results, so every other tab loads a single page with load-more
        // turned off.
        if (tabType != null && tabType == 3) {
            refreshLayout?.setEnableLoadMore(true)
        } else {
            refreshLayout?.setEnableLoadMore(false)
        }
    }
    /**
     * When a row view is attached, this reports the book it shows as viewed. Rows without a book,
     * such as circle or chapter rows, leave through the null return, and any exception thrown
     * along the way is swallowed.
     */
    private val scrollListener: IRecycleScrollState = object : IRecycleScrollState("搜索页", context) {
        override fun onChildViewAttachedToWindow(view: View) {
            recyclerView?.getChildAdapterPosition(view)
            try {
                val position = recyclerView?.getChildAdapterPosition(view)!!
                // A position of -1 means the view is not bound to an adapter position, so there is
                // no item to look up.
                if (position == -1) {
                    return
                }
                val itemData = contentAdapter?.getItem(position) as SearchResultBean?
                val bookIdText = itemData?.bookBean?.bookId?.toString() ?: return
                val bookNameText = itemData?.bookBean?.bookName
                addViewBook(ViewBookEntity(bookIdText, bookNameText, "搜索页"))
            } catch (e: Exception) {
            }
        }
    }

    override fun pageName(): String = this.getString(R.string.search_title)

    /**
     * Requests four recommended books for the current user. On code 0 it shows the no-data view
     * and fills the record list. onEnd runs after both success and failure, and it shows the
     * "more" label only when the record list holds at least one item.
     */
    private fun loadGuessLike() {
        HttpApi.create(this).api("book/manage/guessLike")
            .param("page", 1)
            .param("limit", 4)
            .param("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpCallback<HttpData<List<BookBean>>> {
                override fun onSucceed(data: HttpData<List<BookBean>>?) {
                    data?.let {
                        if (it.code == 0) {
                            noDataView?.visibility = View.VISIBLE
                            val bookList = it.data
                            recordAdapter?.setList(bookList as Collection<BookBean>)
                        }
                    }
                }

                override fun onFail(e: Exception) {
                }

                override fun onEnd(call: Call) {
                    val itemCount = recordAdapter?.itemCount!!
                    if (itemCount > 0) {
                        moreRecommendView?.visibility = View.VISIBLE
                    }
                }

            })
    }

    /**
     * Sends the tab type, keyword, page and page size. It also decides, through loadGuessLike,
     * when recommendations replace results, which only happens for page 1.
     */
    private fun loadSearchResults() {
        HttpApi.create(this).api("search/v2/multipleSearch")
            .param("tabType", tabType)
            .param("keyWord", keyWord)
            .param("page", page)
            .param("limit", pageSize)
            .request(object :
                HttpCallback<HttpData<List<SearchResultBean>>> {
                override fun onSucceed(data: HttpData<List<SearchResultBean>>?) {
                    // A null response on page 1 is treated like an empty result and shows
                    // recommendations instead.
                    if (data == null) {
                        if (page == 1) {
                            loadGuessLike()
                        }
                        return
                    }
                    data.let { response ->
                        if (response.code == 0 || (response.code == 0 && response.data
                                .isNullOrEmpty())
                        ) {//成功
                            // Each group is split into rows by its dataType. For example, a type 1
                            // group with 3 books and a type 7 group with 2 circles become 5 rows,
                            // in that order. A group of any other type is kept whole and inserted
                            // at index 0, and its books are reported as viewed straight away.
                            if (response.data != null && !response.data.isNullOrEmpty()) {
                                searchResults.clear()
                                for (data in response.data) {
                                    when (data.dataType) {
                                        1 -> {
                                            for (bookBean in data.bookList) {
                                                val datax = SearchResultBean()
                                                datax.bookBean = bookBean
                                                datax.dataType = 1
                                                searchResults.add(datax)
                                            }
                                        }

                                        7 -> {
                                            for (circleBean in data.circleList) {
                                                val datax = SearchResultBean()
                                                datax.circleBean = circleBean
                                                datax.dataType = 7
                                                searchResults.add(datax)
                                            }
                                        }

                                        8 -> {
                                            for (bookBean in data.chapterContentVos) {
                                                val datax = SearchResultBean()
                                                datax.contentBean = bookBean
                                                datax.dataType = 8
                                                searchResults.add(datax)
                                            }
                                        }

                                        else -> {
                                            // Inserting at 0 puts these groups ahead of every row
                                            // added so far; of two such groups, the later one ends
                                            // up first.
                                            searchResults.add(0, data)
                                            try {
                                                for (bookBean in data.bookList) {
                                                    scrollListener.addViewBook(
                                                        ViewBookEntity(
                                                            (bookBean.bookId).toString(),
                                                            bookBean.bookName, "搜索页"
                                                        )
                                                    )
                                                }
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }
                                }
                                // Page 1 replaces the adapter's contents, while later pages append
                                // the newly parsed rows.
                                if (page == 1) {
                                    contentAdapter?.setList(searchResults)
                                } else {
                                    contentAdapter?.addData(searchResults)
                                }
                                // Real results hide both the no-data view and the recommendation
                                // label, which an earlier empty search may have left visible.
                                noDataView?.visibility = View.GONE
                                moreRecommendView?.visibility = View.GONE
                                contentAdapter?.setKeyWord(keyWord)
                                scrollListener.checkVisible(200, recyclerView)
                                EventTracker.onEvent(
                                    this@SearchBookFragment.context, "search_slyd",
                                    EventTracker.newParams()
                                        .put("search_content", keyWord)
                                        .put("search_result", "成功")
                                        .build() as MutableMap<String, Any>
                                )
                            } else {
                                // An empty later page changes nothing, and the page counter stays
                                // raised.
                                if (page == 1) {
                                    loadGuessLike()
                                }
                            }
                        } else {
                            if (page == 1) {
                                loadGuessLike()
                            }
                        }
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    // A failed later page rolls the counter back so it can be retried, while a
                    // failed first page shows recommendations.
                    if (page > 1) page-- else loadGuessLike()
                }

                override fun onEnd(call: okhttp3.Call?) {
                    super.onEnd(call)
                    // Cleanup sits here rather than in onSucceed, so it runs after success and failure;
                    // this stops the refresh and hides the loading status started in initData.
                    RefreshHelper.finish(refreshLayout)
                    hideStatus()
                    // For tab 3, load-more stays on only while every requested page came back
                    // full. For example, on page 2 with 40 per page, 70 adapter items is below 80,
                    // so load-more is turned off, while exactly 80 keeps it on. The count is of
                    // flattened rows, not of groups.
                    if (tabType != null && tabType == 3) {
                        val itemCount = contentAdapter?.itemCount!!
                        if (itemCount < page * pageSize) {
                            refreshLayout?.setEnableLoadMore(false)
                        } else {
                            refreshLayout?.setEnableLoadMore(true)
                        }
                    }
                }
            })
    }
}
