/*
 * Shows one tab of search results for a keyword. The tab type and keyword come from the arguments
 * set by newInstance, and the results are fetched page by page from search/v2/multipleSearch.
 * initView reads the arguments and wires up the adapters, the scroll tracker and the refresh
 * listener. initData then shows the loading state and sends the first request. Each response is
 * flattened into one SearchResultBean per book, circle or chapter content, and onEnd picks the
 * status view and decides whether load-more stays on.
 */
package com.zenvalor.read.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
 * The fragment is hosted by SearchActivity and acts as both the status view and the
 * refresh/load-more listener for its SmartRefreshLayout.
 */
class SearchCircleFragment : AppFragment<SearchActivity?>(), StatusView,
    OnRefreshLoadMoreListener {
    private var contentAdapter: SearchContentMultipleAdapter? = null
    private var userInfoHolder: UserSession? = null
    private var recordAdapter: SearchRecordAdapter? = null
    /**
     * Defaults to 1 until initView overwrites it from the arguments; 3 is the only value that
     * turns load-more on.
     */
    private var tabType: Int? = 1
    private var keyWord: String? = ""

    override fun getStatusLayout(): StatusLayout? {
        return mStatusLayout
    }

    /**
     * Kotlin lazy caches its first result, null included, so the first access must come after the
     * layout is inflated.
     */
    val mStatusLayout: StatusLayout? by lazy { findViewById<StatusLayout>(R.id.status_layout) }

    override fun getLayoutId(): Int = R.layout.search_content_fragment

    /**
     * The request sends tabType and keyWord, which initView fills in, so it relies on initView
     * having run first; otherwise the defaults 1 and "" are sent.
     */
    override fun initData() {
        userInfoHolder = UserSession.getInstance()
        showLoading()
        loadSearchResults()
    }

    override fun initView() {
        // This key equals ARG_KEY_WORD, which newInstance writes.
        keyWord = getString("keyWord")
        tabType = getIntArg(ARG_TAB_TYPE)
        // 初始化适配器
        contentAdapter = SearchContentMultipleAdapter()
        recyclerView?.adapter = contentAdapter
        recordAdapter = SearchRecordAdapter()
        searchRecordRecyclerView?.adapter = recordAdapter
        // Tapping a record opens that book with the source label "搜索页" and an empty extra
        // argument.
        recordAdapter!!.setOnItemClickListener { adapter, view, position ->
            ReaderNavigator.openBook(
                getActivity(),
                recordAdapter!!.getItem(position).bookIdString,
                "搜索页",
                ""
            )
        }


        // 设置列表滚动监听
        recyclerView?.addOnScrollListener(scrollState)
        // The same object is both the scroll listener and the child-attach listener, so every
        // result row that comes on screen is reported as a viewed book.
        recyclerView?.addOnChildAttachStateChangeListener(scrollState);

        refreshLayout?.setOnRefreshLoadMoreListener(this)

        // This is only the starting state for tab 3; onEnd re-decides it after each page.
        if (tabType == 3) {
            refreshLayout?.setEnableLoadMore(true)
        } else {
            refreshLayout?.setEnableLoadMore(false)
        }
    }

    public override fun pageName(): String {
        return getString(R.string.search_title)
    }

    private val searchRecordRecyclerViewDelegate: Lazy<RecyclerView?> =
        lazy { findViewById<RecyclerView>(R.id.searchRecordRecycleView) }
    private val searchRecordRecyclerView: RecyclerView?
        get() = searchRecordRecyclerViewDelegate.value

    // 内容 RecyclerView
    private val recyclerViewDelegate: Lazy<RecyclerView?> =
        lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val recyclerView: RecyclerView?
        get() = recyclerViewDelegate.value

    private val refreshLayoutDelegate: Lazy<SmartRefreshLayout?> =
        lazy {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        }
    private val refreshLayout: SmartRefreshLayout?
        get() = refreshLayoutDelegate.value

    /**
     * A reused buffer that is cleared at the start of each non-empty response, so it holds only
     * that response's flattened items.
     */
    private val results: MutableList<SearchResultBean> = ArrayList()
    private fun loadSearchResults() {
        HttpApi.get(this).api("search/v2/multipleSearch")
            .param("tabType", tabType)
            .param("keyWord", keyWord)
            .param("page", page)
            .param("limit", pageSize)
            .request(object : HttpCallback<HttpData<List<SearchResultBean>>?> {
                override fun onSucceed(data: HttpData<List<SearchResultBean>>?) {
                    // A nonzero code, null data or an empty list leaves the adapter unchanged;
                    // onEnd still chooses the status view afterwards.
                    if (data != null && data.code == 0) {
                        val resultBeans: List<SearchResultBean>? = data.data
                        resultBeans?.let {
                            if (it.isNotEmpty()) {
                                results.clear()
                                // 处理不同类型的数据
                                for (result in it) {
                                    // Containers of type 1, 7 and 8 are expanded into one bean per
                                    // element with the same dataType. For example, a type-1 result
                                    // with 3 books plus a type-7 result with 2 circles gives 5
                                    // beans.
                                    when (result.dataType) {
                                        1 -> {
                                            // 处理 books 数据
                                            for (book in result.bookList) {
                                                val searchResult = SearchResultBean()
                                                searchResult.setBookBean(book)
                                                searchResult.dataType = 1
                                                results.add(searchResult)
                                            }
                                        }
                                        7 -> {
                                            // 处理 circles 数据
                                            for (circle in result.circleList) {
                                                val searchResult = SearchResultBean()
                                                searchResult.setCircleBean(circle)
                                                searchResult.dataType = 7
                                                results.add(searchResult)
                                            }
                                        }
                                        8 -> {
                                            // 处理 chapterContents 数据
                                            for (chapterContent in result.chapterContentVos) {
                                                val searchResult = SearchResultBean()
                                                searchResult.setContentBean(chapterContent)
                                                searchResult.dataType = 8
                                                results.add(searchResult)
                                            }
                                        }
                                        else -> {
                                            // 处理其他未知类型
                                            results.add(0, result)
                                            // Any other dataType is kept whole and inserted at the
                                            // front, ahead of the flattened items. Its books are
                                            // reported as viewed at once, and an exception from
                                            // its bookList is ignored.
                                            try {
                                                result.bookList.forEach { book ->
                                                    scrollState.addViewBook(ViewBookEntity("${book.bookId}", book.bookName, "搜索页"))
                                                }
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }
                                }

                                // Page 1 replaces the adapter contents; later pages append to
                                // them.
                                if (page == 1) {
                                    contentAdapter?.setList(results)
                                } else {
                                    contentAdapter?.addData(results)
                                }
                                contentAdapter?.setKeyWord(keyWord)
                                scrollState.checkVisible(200, recyclerView)
                                // The success event is tracked only for code-0 responses with a
                                // non-empty list.
                                EventTracker.track(
                                    context,
                                    "search_slyd",
                                    EventTracker.builder()
                                        .put("search_content", keyWord)
                                        .put("search_result", "成功")
                                        .build() as MutableMap<String, Any?>
                                )
                            }
                        }
                    }
                }

                // Stops the refresh or load-more animation, then shows the empty state when the
                // adapter holds nothing; for example, an empty first page ends on the empty view.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    RefreshHelper.finishLoading(refreshLayout)
                    val itemCount = contentAdapter!!.itemCount
                    if (itemCount > 0) {
                        this@SearchCircleFragment.hideStatus()
                    } else {
                        this@SearchCircleFragment.showEmpty()
                    }
                    if (tabType != null && tabType == 3) {
                        // 判断是否最后一页  没有完全加载完成
                        if (contentAdapter!!.itemCount < page * pageSize) {
                            refreshLayout?.setEnableLoadMore(false)
                        } else {
                            refreshLayout?.setEnableLoadMore(true)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    // A failed later page is requested again on the next load-more.
                    if (page > 1) {
                        page--
                    }
                }
            })
    }

    /**
     * 漫画猜你喜欢
     */
    private fun loadGuessLike() {
        // Requests the first 4 guessed books for the current user and puts them in the record
        // list; failures and the end callback are ignored.
        HttpApi.get(this).api("book/manage/guessLike")
            .param("page", 1)
            .param("limit", 4)
            .param("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpCallback<HttpData<MutableList<BookBean?>?>?> {
                override fun onSucceed(dataList: HttpData<MutableList<BookBean?>?>?) {
                    if (dataList != null && dataList.code == 0) {
                        val resultBeans: MutableList<BookBean?>? = dataList.data
                        recordAdapter?.setList(resultBeans as Collection<BookBean>)
                    }
                }

                override fun onEnd(call: Call) {
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * Resetting page to 1 makes onSucceed replace the list instead of appending to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadSearchResults()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // If this page fails, onFail steps page back down.
        page++
        loadSearchResults()
    }

    /**
     * The page number is 1-based and is sent as "page"; onRefresh, onLoadMore and onFail change
     * it.
     */
    private var page: Int = 1
    /**
     * Sent as "limit" and also used in onEnd's last-page test.
     */
    private var pageSize: Int = 40

    /**
     * Built when the field is initialized, with the label "搜索页" and whatever getContext() returns
     * at that time.
     */
    private val scrollState: IRecycleScrollState =
        object : IRecycleScrollState("搜索页", getContext()) {

            override fun onChildViewAttachedToWindow(view: View) {
                // 获取子控件的位置
                val position = recyclerView?.getChildAdapterPosition(view)

                try {
                    // The view's adapter position picks the row item, whose book id and name are
                    // reported as viewed. Rows with NO_POSITION are skipped, and exceptions thrown
                    // while resolving the item are caught and ignored.
                    val position: Int = recyclerView?.getChildAdapterPosition(view)!!
                    // 防空后执行业务逻辑
                    if (position == RecyclerView.NO_POSITION) return
                    val item = contentAdapter?.getItem(position)
                    addViewBook(
                        ViewBookEntity(
                            item?.bookBean?.bookId.toString(),
                            item?.bookBean?.bookName,
                            "搜索页"
                        )
                    )
                } catch (e: Exception) {
                }
            }
        }

    companion object {
        const val ARG_TAB_TYPE = "tabType"
        const val ARG_INDEX = "index"
        const val ARG_KEY_WORD = "keyWord"

        /**
         * Stores the tab type and keyword under the keys that initView reads.
         */
        fun newInstance(tabType: Int, key: String): SearchCircleFragment {
            val fragment = SearchCircleFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TAB_TYPE, tabType)
            bundle.putString(ARG_KEY_WORD, key)
            fragment.arguments = bundle
            return fragment
        }
    }

}
