/*
 * Shows one book's tip ranking list for the rank type chosen by an index. newInstance stores the
 * index and book id as fragment arguments, and initView reads them back and wires a
 * RewardListAdapter into the RecyclerView. Every resume posts a request to "book/tips/rank". On
 * success, the rank goes to the host BookRewardListActivity and the record list goes into the
 * adapter. onEnd then sets the status layout to empty or hidden, and pageName turns the same index
 * into a page title.
 */
package io.legado.app.ui.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import io.legado.app.R
import io.legado.app.adapter.RewardListAdapter
import io.legado.app.easyhttp.beans.BookRewardBean
import io.legado.app.ui.activity.BookRewardListActivity
import okhttp3.Call
import app.ui.status.StatusView
import app.user.UserSession

/**
 * 书本打赏记录
 */
class BookRewardListFragment: AppFragment<BookRewardListActivity>(), StatusView {
    companion object {
        private const val INTENT_KEY_INDEX = "index"

        /**
         * Only this factory puts the index and "bookId" into the arguments that initView reads, so
         * a fragment built another way keeps the defaults.
         */
        fun newInstance(index: Int, bookId: String): BookRewardListFragment {
            val fragment = BookRewardListFragment()
            val bundle = Bundle()
            bundle.putInt(INTENT_KEY_INDEX, index)
            bundle.putString("bookId", bookId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mRecyclerView: RecyclerView? by lazy { findViewById(R.id.recycler_view) }
    private var mRewardListAdapter: RewardListAdapter? = null
    private val mStatusLayout: StatusLayout? by lazy { findViewById(R.id.hl_status_hint) }
    /**
     * Stays 3 until initView overwrites it from the arguments; it is sent as rankType and also
     * selects the page name.
     */
    private var index: Int = 3
    private var mBookId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.reader_bookrewardlist_fragment
    }

    override fun getStatusLayout(): StatusLayout {
        return mStatusLayout!!
    }

    override fun initView() {
        // The loading state set here stays until the request's onEnd replaces it with empty or
        // hidden.
        showLoading()
        mBookId = getString("bookId")
        index = getInt(INTENT_KEY_INDEX)
        mRewardListAdapter = RewardListAdapter()
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(attachActivity)
            adapter = mRewardListAdapter
        }
    }

    override fun initData() {

    }

    /**
     * Called from onResume, so each return to this fragment fetches the list again.
     */
    fun getBookRewardList() {
        HttpApi.with(this).url("book/tips/rank")
            .params("bookId", mBookId)
            .params("rankType", index)
            .params("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpCallback<HttpData<BookRewardBean?>> {
                private var failed = false

                override fun onSucceed(data: HttpData<BookRewardBean?>) {
                    // A response that arrives after the host activity is gone or destroyed is
                    // dropped, so the cast below only runs on a live activity.
                    if (data?.isSucceed() == true && activity != null && !activity!!.isDestroyed) {
                        val activity = activity as BookRewardListActivity
                        // The rank reaches the host before the list checks, so the host updates
                        // even when the record list is null or empty.
                        activity.update(data.getData()!!.getRank())
                        if (data.data!!.tipsRecordList == null) {
                            return
                        }
                        val list = data.data!!.tipsRecordList
                        // A null or empty record list returns without touching the adapter, so
                        // items loaded earlier stay visible.
                        if (list.isEmpty()) {
                            return
                        }
                        mRewardListAdapter!!.setNum(0)
                        mRewardListAdapter!!.setList(data.data!!.tipsRecordList)
                    }
                }

                override fun onFail(e: kotlin.Exception) {
                    // onEnd reads this flag, so a failed request hides the status instead of
                    // showing the empty state.
                    failed = true
                    context?.let { Toast.makeText(it, e.message ?: e.toString(), Toast.LENGTH_SHORT).show() }
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    // Empty versus loaded state is decided from the adapter's item count, so a
                    // list loaded earlier keeps the status hidden; a failed request never shows empty.
                    if (mRewardListAdapter!!.itemCount == 0 && !failed) {
                        showEmpty()
                    } else {
                        hideStatus()
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        getBookRewardList()
    }

    override fun pageName(): String {
        // Indexes 2, 3 and 4 get their own titles, and any other value uses the generic one; for
        // example, the default index 3 gives p_name_dsb_rb.
        return when (index) {
            2 -> {
                getString(R.string.p_name_dsb_zb)
            }
            3 -> {
                getString(R.string.p_name_dsb_rb)
            }
            4 -> {
                getString(R.string.p_name_dsb_zhoub)
            }
            else -> {
                getString(R.string.p_name_dsb)
            }
        }
    }

}
