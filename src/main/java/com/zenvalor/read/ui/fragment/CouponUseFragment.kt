/*
 * Shows a paged coupon list inside CouponActivity, and the tab index passed to newInstance chooses
 * which dataType is requested. initView wires the adapter and the click handling, and initData
 * shows the loading status and fetches page 1. Refresh, load-more and a type-27 MessageEvent each
 * reset or advance the shared page counter before calling loadCoupons. loadCoupons replaces the
 * list on page 1 and appends otherwise. Its onEnd then chooses between the empty, error or hidden
 * status and decides whether load-more stays enabled.
 */
package com.zenvalor.read.ui.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.base.decoration.RecyclerViewItemDecoration
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.CouponBean
import com.zenvalor.read.ui.activity.CouponActivity
import com.zenvalor.read.ui.adapter.CouponAdapter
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
import request.CommentRequestUtil
import event.MessageEvent

class CouponUseFragment : AppFragment<CouponActivity>(),
    OnRefreshLoadMoreListener, StatusView {
    val mStatusLayout: StatusLayout by lazy { findViewById<StatusLayout>(R.id.couponStatusLayout) }
    private val mRefreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }
    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    private var adapter: CouponAdapter? = null
    /**
     * Holds the ARG_INDEX argument read in initView; index 0 maps to dataType 1 and any other
     * value maps to 2.
     */
    private var index: Int? = 0
    /**
     * One-based page number sent with each request; while it is 1, results replace the adapter
     * list instead of being appended.
     */
    private var page: Int = 1
    private val pageSize: Int = 20

    //1-待使用，2为历史记录
    private var dataType = 1

    override fun getStatusLayout(): StatusLayout {
        return mStatusLayout
    }

    companion object {
        const val ARG_INDEX = "index"
        /**
         * Stores the index in the arguments bundle so that initView can read it back through
         * getIntArg.
         */
        fun newInstance(index: Int): CouponUseFragment {
            val fragment = CouponUseFragment()
            val args = Bundle()
            args.putInt(ARG_INDEX, index)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_use_coupon
    }

    override fun initView() {
        index = getIntArg(ARG_INDEX)
        // Only index 0 gives dataType 1; for example, index 1 or 5 both yield 2.
        dataType = if (index == 0) 1 else 2

        adapter = CouponAdapter()
        mRefreshLayout.setOnRefreshLoadMoreListener(this)
        mRecyclerView.addItemDecoration(
            RecyclerViewItemDecoration.Builder(getAttachActivity())
            .setColor("#F3F3F3")
            .setSize(1)
            .setFirstDivider(false)
            .setLastDivider(false)
            .setLeftPadding(resources.getDimension(R.dimen.dp_10).toInt())
            .setRightPadding(resources.getDimension(R.dimen.dp_10).toInt()).build())
        mRecyclerView.layoutManager = LinearLayoutManager(getAttachActivity())
        mRecyclerView.adapter = adapter
        // Child clicks reach the listener below only for view ids registered here, so taps on
        // coupon_use_rtv are delivered.
        adapter!!.addChildClickViewIds(R.id.coupon_use_rtv)
        adapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.coupon_use_rtv) {
                val bean = adapter!!.getItem(position) as CouponBean
                // Coupons whose type is not 3 are used directly through CommentRequestUtil; type 3
                // instead opens the book list route with showChooseBtn set and the coupon id
                // passed as ID.
                if (bean.type != 3) {
                    CommentRequestUtil.useCoupon(bean.id, null, null)
                }else{
                    ARouter.getInstance().build("/home/page_allbook")
                        .withBoolean("showChooseBtn",true).withInt("ID",bean.id)
                        .navigation(context)
                }
            }
        }
    }

    override fun initData() {
        showLoading()
        loadCoupons()
    }

    /**
     * Delivered on the main thread; only event type 27 is handled, and it reloads from page 1 so
     * the list is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.type) {
            27 -> {
                page = 1
                loadCoupons()
            }
        }
    }
    override fun pageName(): String {
        // The name depends on dataType, so it reflects the tab only after initView has set it.
        return if (dataType == 1) getString(R.string.p_name_kq_dsy) else getString(R.string.p_name_kq_lskq)
    }

    /**
     * 加载卡券列表
     */
    fun loadCoupons() {
        HttpApi.post(this)
            .api("user/coupon/list")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("dataType", dataType)
            .param("page", page)
            .param("limit", pageSize)
            .request(object : HttpCallback<HttpData<List<CouponBean>>> {
                // Per-request flag that lets onEnd tell a failed request apart from a successful
                // but empty result.
                private var failed = false

                override fun onSucceed(data: HttpData<List<CouponBean>>) {
                    // A response that is unsuccessful or carries a nonzero code leaves the adapter
                    // unchanged, so onEnd judges the state from the items already shown.
                    if (data.isSuccess && data.code == 0) {
                        if (page == 1) {
                            adapter!!.setList(data.data)
                        } else {
                            adapter!!.addData(data.data)
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    failed = true
                    // The error status is shown only when nothing is displayed yet, so a failed
                    // load-more keeps the current items visible.
                    if (adapter != null && adapter!!.itemCount == 0) {
                        showError(null)
                    }
                }

                override fun onEnd(call: Call) {
                    mRefreshLayout?.finishRefresh()
                    // An empty list shows the no-content status unless the request failed, and
                    // any items hide the status layout.
                    if (adapter!!.itemCount == 0 && !failed) {
                        showCustomError(
                            ContextCompat.getDrawable(getAttachActivity(), R.drawable.status_empty_ic),
                            getString(R.string.no_content), null
                        )
                    } else if (adapter!!.itemCount > 0) {
                        hideStatus()
                    }
                    // Load-more stays enabled only while the adapter holds at least page times
                    // pageSize items; for example, on page 2 with 35 items, 35 is less than 40, so
                    // it is turned off.
                    mRefreshLayout.setEnableLoadMore(adapter!!.itemCount >= page * pageSize)
                    RefreshHelper.finish(mRefreshLayout)
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances the shared page before fetching, so onSucceed appends the new results.
        page++
        loadCoupons()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes onSucceed replace the list instead of appending to it.
        page = 1
        loadCoupons()
    }
}
