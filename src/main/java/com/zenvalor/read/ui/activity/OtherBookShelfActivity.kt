/*
 * Shows another user's bookshelf, fetched from the server in pages of pageSize books and listed in
 * a RecyclerView inside a pull-to-refresh layout. initData reads userId and userName from the
 * intent, sets the title and calls loadBooks, which posts userId, page and limit. onSucceed
 * empties the list when page is 1 and then appends the returned books. onEnd stops the refresh,
 * turns load-more on or off from the item count and shows either the list or the empty state.
 * initData uses binding, so initView must have run before it.
 */
package com.zenvalor.read.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.databinding.OtherShelfActivityBinding
import com.zenvalor.read.ui.adapter.OtherBookShelfAdapter
import okhttp3.Call
import callback.HttpCallback
import app.ui.status.StatusView
import util.ReaderNavigator
import util.RefreshHelper

@Route(path = "/home/page_user_info_book_shelf")
class OtherBookShelfActivity : AppActivity(), StatusView {

    private lateinit var binding: OtherShelfActivityBinding

    private var adapter: OtherBookShelfAdapter? = null

    private var userId: String? = null
    private var userName: String? = null

    /**
     * The page sent with the next request. While it is 1, onSucceed replaces the list instead of
     * appending to it.
     */
    private var page: Int = 1
    /**
     * Sent as the limit and reused in onEnd as the expected size of a full page.
     */
    private val pageSize: Int = 100
    override fun initData() {
        userId = getStringExtra("userId")
        userName = getStringExtra("userName")
        // If the intent carried no userName, the string template prints null between the quotes.
        binding.titleBar.setCenterTestView("\u201c$userName\u201d的书架")
        loadBooks()
    }

    override fun initView() {
        binding = OtherShelfActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = OtherBookShelfAdapter()
        binding.recyclerView.adapter = adapter
        // Each refresh requests page 1 again. The page-1 clear in onSucceed
        // therefore replaces the list on every refresh.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadBooks()
        }
        // The tapped row's bookIdString is passed together with a fixed source label and an empty
        // string.
        adapter?.setOnItemClickListener { _, _, position ->
            ReaderNavigator.openBookDetail(
                activity,
                adapter?.getItem(position)?.bookIdString,
                "个人中心页-书架",
                ""
            )
        }
    }

    private fun loadBooks() {
        showLoading()
        HttpApi.get(this)
            .api("user/bookshelf/list")
            .params("userId", userId)
            .params("page", page)
            .params("limit", pageSize)
            .request(object : HttpCallback<HttpData<List<BookBean>>?> {
                override fun onEnd(call: Call) {
                    RefreshHelper.finishRefresh(binding.refreshLayout)

                    // A full page implies more may follow: on page 1, 100 items turn load-more on
                    // and 40 turn it off.
                    if (adapter?.itemCount!! >= pageSize * page) {
                        binding.refreshLayout.setEnableLoadMore(true)
                    } else {
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                    if (adapter?.itemCount!! > 0) {
                        hideStatus()
                    } else {
                        showEmpty()
                    }
                }
                override fun onSucceed(data: HttpData<List<BookBean>>?) {
                    if (data?.code == 0 && data.data != null){
                        if (page == 1) {
                            adapter?.data?.clear()
                        }
                        // This return comes after the page-1 clear, so a refresh that returns no
                        // books leaves the list empty.
                        if (data.data!!.isEmpty()) return
                        adapter?.addData(data?.data!!)
                    }else{
                        // A non-zero code or null data shows the empty state over whatever items
                        // the adapter still holds.
                        showEmpty()
                    }
                }

                override fun onFail(e: Exception) {
                }
            })
    }


    /**
     * No layout resource is used, because initView sets the content from the view binding.
     */
    override fun getLayoutId() = 0

    /**
     * StatusView shows its loading, empty and hidden states in this layout.
     */
    override fun getStatusLayout(): StatusLayout {
        return binding.mStatusLayout
    }

}
