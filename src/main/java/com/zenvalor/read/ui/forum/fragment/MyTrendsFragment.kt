/*
 * Shows one user's dynamics as a paged list, fetched 20 at a time, with load-more, liking and
 * opening a detail page. initData reads the user id from the arguments and loads page 1, while
 * initView wires the clicks, the list and a hidden footer. The page counter is shared state:
 * load-more raises it, a failed load lowers it again, and a refresh event resets it to 1.
 * onSucceed replaces the list on page 1 and appends to it otherwise. clickedPosition remembers the
 * row that opened a detail page, so a later event can flip that row's like state.
 */
package com.zenvalor.read.ui.forum.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.bean.DynamicBean
import com.zenvalor.read.R
import com.zenvalor.base.widget.StatusLayout
import app.ui.status.StatusView
import com.zenvalor.read.ui.activity.InteractiveCommentsActivity
import com.zenvalor.read.ui.forum.adapter.MyTrendsAdapter
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.user.UserSession
import app.config.AppConstants
import util.RefreshHelper
import com.alibaba.android.arouter.launcher.ARouter
import event.MessageEvent

/**
 *
 * 描述：我的动态列表 fragment
 *
 * */
class MyTrendsFragment :AppFragment<InteractiveCommentsActivity>(), StatusView {
    private val rvDynamic by lazy { findViewById<RecyclerView>(R.id.rv_dynamic) }
    private val statusLayoutView by lazy { findViewById<StatusLayout>(R.id.status_layout) }
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }

    /**
     * Read from the arguments in initData and 0 until then, so loadDynamics must not run before
     * initData sets it.
     */
    private var userId = 0L

    /**
     * Index of the row last opened in the detail page; the event handler checks it against the
     * current list size before using it, since the list may have been reloaded shorter.
     */
    private var clickedPosition = 0

    /**
     * 1-based page sent with each request; onEnd also multiplies it by the page size of 20 to
     * decide whether more pages may exist.
     */
    private var page = 1

    private val adapter: MyTrendsAdapter = MyTrendsAdapter()

    private var emptyView : View? =null
    private var footerView : View? =null

    companion object {
        const val USER_ID_KEY = "userId"

        /**
         * Stores the user id under USER_ID_KEY, which initData reads back with getLong.
         */
        fun newInstance(userId: Long): MyTrendsFragment {
            val bundle = Bundle()
            bundle.putLong(USER_ID_KEY, userId)
            val fragment = MyTrendsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int  = R.layout.my_trends_fragment

    override fun initData() {
        userId = getLong(USER_ID_KEY)
        loadDynamics()
    }

    override fun initView() {
        // Registering both buttons routes taps on them to the child-click listener instead of the
        // row click listener.
        adapter.addChildClickViewIds(R.id.btn_comment, R.id.btn_like)
        adapter.setOnItemClickListener { _, view, position ->
            ARouter.getInstance()
                .build("/chat_/page_chat_dynamic_details")
                .withSerializable("chat_dynamic", adapter.getItem(position))
                .navigation(view.context)
            // Saved so that event type 19 can later update this same row.
            clickedPosition = position
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_comment) {
                ARouter.getInstance()
                    .build("/chat_/page_chat_dynamic_details")
                    .withSerializable("chat_dynamic", adapter.getItem(position))
                    .navigation(view.context)
                clickedPosition = position
            } else if (view.id == R.id.btn_like) {
                // A user who is not logged in is sent to login and no like request is made.
                if (UserSession.getInstance().isNoLogin()) {
                    ARouter.getInstance().build("/model_login/Login")
                        .navigation(view.context)
                    return@setOnItemChildClickListener
                }
                toggleThumbsUp(position)
            }
        }

        rvDynamic.layoutManager = LinearLayoutManager(rvDynamic.context)
        rvDynamic.adapter = adapter

        val layoutInflater = LayoutInflater.from(context)
        val loadingView = layoutInflater.inflate(com.zenvalor.read.R.layout.loading_view, null)
        emptyView = loadingView
        val textView = loadingView.findViewById<TextView>(com.zenvalor.read.R.id.tv_loading_)
        textView.setText(com.zenvalor.read.R.string.publish_content_empty)

        // The page is advanced before the request, and onFail steps it back if the request fails.
        refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            page++
            loadDynamics()
        }
        // The footer is added once and starts hidden; onEnd shows it when the last page has
        // loaded.
        addFooterView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.type) {
            AppConstants.REFRESH_EVENT -> {
                // Restarting at page 1 makes onSucceed replace the rows instead of appending them.
                page = 1
                loadDynamics()
            }
            19 -> {
                // Flips the like state locally without a request, as toggleThumbsUp does on
                // success: isStar 1 with starNum 5 becomes isStar 0 with starNum 4.
                if (adapter != null && clickedPosition < adapter.data.size) {
                    val curDynamic = adapter.getItem(clickedPosition)
                    if (curDynamic.isStar == 1) {
                        curDynamic.starNum = curDynamic.starNum - 1
                        curDynamic.isStar = 0
                    } else {
                        curDynamic.starNum = curDynamic.starNum + 1
                        curDynamic.isStar = 1
                    }
                    adapter.notifyItemChanged(clickedPosition)
                }
            }
        }
    }

    private fun loadDynamics() {
        HttpApi.create(this)
            .api("chat/dynamic/ownerDynamicList")
            .param("page", page)
            .param("limit", 20)
            .param("userId", userId)
            .request(object : HttpCallback<HttpData<List<DynamicBean>>?> {
                override fun onSucceed(result: HttpData<List<DynamicBean>>?) {
                    if (result != null && result.isSuccess()) {
                        adapter.removeEmptyView()
                        // Page 1 replaces the data so that a refresh drops old rows, and later
                        // pages append to it.
                        if (page == 1) {
                            adapter.setList(result.data)
                        } else {
                            adapter.addData(result.data)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onEnd(call: Call?) {
                    RefreshHelper.finishRefresh(refreshLayout)
                    // The footer counts as an item, so a list holding only the footer is treated
                    // as empty.
                    if (adapter == null || adapter.itemCount <= adapter.footerLayoutCount) {
                        showEmpty()
                    } else {
                        hideStatus()
                    }
                    // Load-more stays on only while the data rows fill every page asked for so
                    // far. On page 2, 40 rows keep it on, but 33 rows are fewer than 2 × 20, so it
                    // turns off and the footer shows.
                    if (adapter.itemCount - adapter.footerLayoutCount >= page * 20) {
                        refreshLayout.setEnableLoadMore(true)
                    } else {
                        refreshLayout.setEnableLoadMore(false)
                        val footerLayout = adapter.footerLayout
                        footerLayout?.visibility = View.VISIBLE
                    }
                }

                override fun onFail(e: Exception?) {
                    // Undoes the page++ from load-more so the next attempt asks for the same page;
                    // page 1 is never lowered.
                    if (page > 1) {
                        page--
                    }
                }
            })
    }

    private fun addFooterView() {
        // Without an attached activity there is no context to inflate from, so no footer is added.
        if (activity == null) {
            return
        }
        val layoutInflater = LayoutInflater.from(attachActivity)
        footerView = layoutInflater.inflate(R.layout.bs_page_footer, null)
        if (footerView != null) {
            adapter?.addFooterView(footerView!!)
            val footerLayout = adapter?.footerLayout
            // Stays hidden until onEnd finds that the last page has loaded.
            footerLayout?.visibility = View.GONE
        }
    }

    /**
     * Sends thumbsUpType 2 when isStar is 1 and 1 otherwise, and changes isStar and starNum only
     * after the server reports success, so a failed call leaves the row as it was.
     */
    private fun toggleThumbsUp(position: Int) {
        val curDynamic = adapter.getItem(position)
        HttpApi.create(this)
            .api("chat/dynamic/dynamicThumbsUp")
            .param("id", curDynamic.id)
            .param("thumbsUpType", if (curDynamic.isStar == 1) 2 else 1)
            .request(object : HttpCallback<HttpData<Void>?> {
                override fun onSucceed(result: HttpData<Void>?) {
                    if (result != null && result.isSuccess()) {
                        if (curDynamic.isStar == 1) {
                            curDynamic.starNum = curDynamic.starNum - 1
                            curDynamic.isStar = 0
                        } else {
                            curDynamic.starNum = curDynamic.starNum + 1
                            curDynamic.isStar = 1
                        }
                        adapter.notifyItemChanged(position)
                    }
                }

                override fun onFail(e: Exception?) {}
            })
    }

    /**
     * Returns the status layout from the fragment's view for the StatusView interface.
     */
    override fun getStatusLayout(): StatusLayout {
        return statusLayoutView
    }
}
