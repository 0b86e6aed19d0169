/*
 * Lists the books assigned to one activity, keeping only one channel type chosen by the fragment's
 * index argument. newInstance stores the index and the activity id in the arguments. initView
 * reads them, derives gender from the index, and wires the adapter and the list. initData and
 * pull-to-refresh both call loadData, which posts to book/activity/assignedBook. onSucceed
 * rebuilds bookList from the matching books, and onEnd either pushes that list into the adapter or
 * shows the empty status. Tapping a book opens it in the reader by its id.
 */
package com.zenvalor.module.chat.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.activity.ChatRecommendActivity
import com.zenvalor.module.chat.adapter.ChatRecommendAdapter
import callback.HttpCallback
import okhttp3.Call
import app.ui.status.StatusView
import util.ReaderNavigator

class ChatRecommendFragment : AppFragment<ChatRecommendActivity?>(), OnRefreshLoadMoreListener,
        StatusView {
    /**
     * Created in initView; until then the safe calls on it do nothing.
     */
    private var adapter: ChatRecommendAdapter? = null

    /**
     * Looked up on first use, so none of these views may be read before the layout is inflated.
     */
    private val mStatusLayout : StatusLayout by lazy {
        findViewById(R.id.statusLayout)
    }

    private val mRefreshLayout:SmartRefreshLayout by lazy {
        findViewById(R.id.refreshLayout)
    }
    private val mRecyclerView:RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler_view)
    }

    /**
     * Tab index from the arguments; 0 selects channel type 1 and gender 1, and any other value
     * selects channel type 2 and gender 2.
     */
    private var index : Int? = 0

    /**
     * Only pageName reads it here, to pick the men's or women's page name.
     */
    private var gender:Int = 1
    private var activityId:Int = 0
    /**
     * Filtered books from the latest successful response; it is cleared before each refill, so a
     * refresh does not duplicate entries.
     */
    private var bookList:MutableList<BookBean>? = ArrayList()

    override fun getStatusLayout(): StatusLayout {
        return mStatusLayout

    }

    override fun getLayoutId(): Int {
        return R.layout.chat_recommend_fm_layout
    }

    override fun initView() {
        // Both values come from the arguments Bundle that newInstance fills, using the same keys.
        index = getIntArg(INDEX_KEY)
        activityId = getIntArg("activityId")
        // For example, index 0 gives gender 1 and index 1 gives gender 2.
        gender = if (index  == 0) 1 else 2
        adapter = ChatRecommendAdapter()
        mRefreshLayout.setOnRefreshLoadMoreListener(this)
        mRecyclerView.layoutManager = LinearLayoutManager(getAttachActivity())
        mRecyclerView.adapter  = adapter
        // The lambda parameter named adapter shadows the field, which is why the body uses
        // this.adapter.
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            try {
                val bookBean = this.adapter?.getItem(position)
                ReaderNavigator.openBook(getAttachActivity(), bookBean?.bookId.toString(),
                    "大神推荐",
                    "大神推荐")

            } catch (e: Exception) {
            }
        }
    }

    override fun initData() {
        showLoading()
        loadData()
    }

    override fun pageName(): String {
        return if (gender == 1) getString(R.string.p_name_recommend_list_men)
        else getString(R.string.p_name_recommend_list_women)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
       // Refresh repeats the same single request, with no page number.
       loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    private fun loadData(){
        // activityEnds is always sent as 0; only activityId changes between instances.
        HttpApi.post(this)
            .api("book/activity/assignedBook")
            .params("activityEnds", 0)
            .params("activityId",  activityId)
            .request(object : HttpCallback<HttpData<List<BookBean>>> {
                override fun onSucceed(data: HttpData<List<BookBean>>?) {
                    if (data != null){
                        if (data.isSuccess) {
                           // Cleared only on success, so a failed request leaves the previous list
                           // for onEnd to show.
                           bookList?.clear()
                           // Index 0 keeps channel type 1, every other index keeps channel type 2
                           if (index == 0) data.data.forEach { if (it.channelType == 1) bookList?.add(it) }
                           else data.data.forEach { if (it.channelType == 2) bookList?.add(it) }
                        }
                    }
                }

                override fun onEnd(call: Call?) {
                    // Called after every request, including the first load, which runs without a
                    // pull gesture.
                    mRefreshLayout.finishRefresh()
                    // Covers both a response with no matching channel type and a list that was
                    // never filled.
                    if (bookList.isNullOrEmpty()) {
                        showEmpty()
                    } else {
                        hideStatus()
                        adapter?.setList(bookList)
                    }
                }

                override fun onFail(e: Exception?) {
                }
            })
    }


    companion object {
        const val INDEX_KEY = "index"
        /**
         * Arguments are set before the fragment is attached, so initView can read them.
         */
        fun newInstance(index: Int ,activityId:Int): ChatRecommendFragment {
            val chatDiscussFragment = ChatRecommendFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX_KEY, index)
            bundle.putInt("activityId", activityId)
            chatDiscussFragment.arguments = bundle
            return chatDiscussFragment
        }
    }


}
