/*
 * Shows a paged feed of posts with a banner carousel above it, plus pull-to-refresh and load-more.
 * initView wires up the list adapter, its click handlers and the banner. initData then starts the
 * feed and banner requests. pageNo is shared by refresh, load-more, delete, the event handler and
 * loadDynamics. loadDynamics remembers which page it asked for, ignores replies that are out of
 * date, and rolls pageNo back when a later page fails. Clicking an item opens a screen picked by
 * its dynamicType, through ARouter. Message events 17 to 19 reload the first page.
 */
package com.zenvalor.read.ui.forum.fragment

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import callback.HttpCallbackAdapter as OnHttpCallListener
import com.zenvalor.module.pexin.view.BannerAdView
import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBannerBean
import com.zenvalor.read.ui.adapter.BookCaseBannerAdapter
import com.zenvalor.read.ui.forum.activity.ForumActivity
import com.zenvalor.read.ui.forum.adapter.ForumDyAdapter
import com.zenvalor.read.ui.forum.bean.DyListBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.user.UserSession
import app.ui.status.StatusView
import callback.HttpCallbackAdapter as HttpCallback2
import util.ReaderNavigator
import util.RefreshHelper
import util.StringUtils
import anim.AnimStyles
import bottomdialog.MenuDialog as ReportDialog
import bottomdialog.ReportDialog as ReportSubmitDialog
import commentdialog.CommentDeleteDialog as CommentRequestUtil
import app.square.http.DynamicApi
import toast.ToastUtils
import tracker.EventTracker
import event.MessageEvent
import com.zenvalor.read.R

class DynamicFragment : AppFragment<ForumActivity>(), StatusView, OnRefreshLoadMoreListener, OnItemClickListener {

    /**
     * Each view is looked up with findViewById on first access and then cached, so it must not be
     * read before the fragment's view exists.
     */
    private val recyclerViewLazy = lazy { findViewById<RecyclerView>(R.id.commonRecycleView) }
    val mRecyclerView: RecyclerView? by recyclerViewLazy
    private val statusLayoutLazy = lazy { findViewById<StatusLayout>(R.id.commonStatusLayout) }
    private val commonStatusLayout: StatusLayout? by statusLayoutLazy
    private val refreshLayoutLazy = lazy { findViewById<SmartRefreshLayout>(R.id.commonRefreshLayout) }
    private val refreshLayout: SmartRefreshLayout? by refreshLayoutLazy
    private val bannerAdViewLazy = lazy { findViewById<BannerAdView>(R.id.forum_banner_ad) }
    private val bannerAdView: BannerAdView? by bannerAdViewLazy
    private val bannerLazy = lazy { findViewById<Banner<ChancesBannerBean, BookCaseBannerAdapter>>(R.id.bookCaseBanner) }
    private val banner: Banner<ChancesBannerBean, BookCaseBannerAdapter>? by bannerLazy

    /**
     * Created in initView. The click handlers use !! on it, so they assume initView has already
     * run.
     */
    private var forumAdapter: ForumDyAdapter? = null
    private var bannerAdapter: BookCaseBannerAdapter? = null

    override fun getLayoutId(): Int = R.layout.dynamic_fragment

    /**
     * The !! throws if the status layout is missing from the layout.
     */
    override fun getStatusLayout(): StatusLayout = commonStatusLayout!!


    /**
     * Page number, starting at 1, of the latest feed request. onLoadMore increments it before the
     * request, failed later pages roll it back, and onEnd compares the row count against pageNo *
     * 10.
     */
    private var pageNo = 1
    /**
     * Set in onItemClick just before the comment page opens. It is a field, so its value carries
     * over from one click to the next.
     */
    private var commentType: Int = 0


    /**
     * Records the page view with the referer value from getString. It then shows the loading state
     * and starts the feed and banner requests side by side, without waiting for either.
     */
    override fun initData() {
        EventTracker.track(activity,"pg_BBS_slyd", EventTracker.builder()
            .put("referer_pageName", getString("referer_pageName")).build() as MutableMap<String, Any>)
        showLoading()
        loadDynamics()
        loadBanners()
    }


    override fun initView() {
        forumAdapter = ForumDyAdapter()
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = forumAdapter
        }
        forumAdapter?.setOnItemClickListener(this)
        // Only these four child view ids trigger the child-click listener below, which branches on
        // them.
        forumAdapter?.addChildClickViewIds(R.id.tvLike, R.id.commentMore, R.id.chapterInfo, R.id.rlBookInfo)
        forumAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.chapterInfo || view.id == R.id.rlBookInfo) {
                if (forumAdapter?.getItem(position) != null) {
                    val mData = forumAdapter!!.getItem(position)
                    // If relevant or bookId is null, the literal text "null" is passed as the book
                    // id.
                    ReaderNavigator.openBook(activity, mData?.relevant?.bookId?.toString() ?: "null", "动态广场")
                }
            }
            if (view.id == R.id.commentMore) {
                val mData = forumAdapter!!.getItem(position)
                // Items posted by the current user get a delete confirmation. Everyone else's
                // items get a one-entry report menu.
                if (mData.userId == UserSession.instance.getUserInfoId()) {
                    val requestUtilDialog = CommentRequestUtil.Builder(activity)
                    requestUtilDialog.show()
                    requestUtilDialog.setOnConfirmListener { dialog ->
                        dialog.dismiss()
                        // Resets to the first page so that the reload after a successful delete
                        // replaces the list instead of appending to it.
                        pageNo = 1
                        deleteDynamic(mData.id)
                    }
                } else {

                    ReportDialog.Builder(attachActivity)
                        .setItem(getString(R.string.common_report))
                        .setListener { dialog, _, _ ->
                            dialog!!.dismiss()
                            // The report is opened with type 7, the current user's id and the
                            // item's id.
                            ReportSubmitDialog.Builder(context)
                                .setReportInfo(7, UserSession.instance.getUserInfoId(), mData.id)
                                .show()
                        }
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(AnimStyles.BOTTOM)
                        .show()
                }

            }
            if (view.id == R.id.tvLike) {
                val forumDetailsBean = forumAdapter?.getItem(position)
                // The !! throws if no item exists at the clicked position.
                toggleLike(forumDetailsBean!!,position)
            }
        }

        refreshLayout?.setOnRefreshLoadMoreListener(this)
        bannerAdapter = BookCaseBannerAdapter()
        bannerAdapter!!.setOnBannerListener { data: ChancesBannerBean?, _: Int ->
            if (data == null) return@setOnBannerListener
            // Type 1 opens a book only when content is non-empty and is numeric (a book id).
            // Types 2–4 route by content, and other types are ignored.
            if (data.bannerType == 1) {
                if (data.content == null || data.content == "") {
                    return@setOnBannerListener
                }
                if (StringUtils.isNumeric(data.content).not()){return@setOnBannerListener}
                ReaderNavigator.openBook(attachActivity, data.content, "动态广场")

            } else if (data.bannerType == 2) {
                // Type 2 treats content as a URL and opens it in the web page route with a
                // slide-in transition.
                ARouter.getInstance().build("/model_web_comment/common_web")
                    .withString("url", data.content)
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                    .navigation(attachActivity)
            } else if (data.bannerType == 3) {
                // Type 3 passes content as the ID extra.
                ARouter.getInstance().build("/home/page_special")
                    .withString("ID", data.content).navigation(attachActivity)
            } else if (data.bannerType == 4) {
                // Type 4 opens the chat home and does not use content.
                ARouter.getInstance().build("/chat_/page_chat_home").navigation(attachActivity)
            }
        }
        // The lifecycle observer lets the banner library start and stop with this fragment's
        // lifecycle.
        banner!!
            .addBannerLifecycleObserver(this).setAdapter(bannerAdapter).setIndicator(CircleIndicator(activity))
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        loadDynamics()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Moves forward before the request. loadDynamics moves it back if that page fails.
        pageNo++
        loadDynamics()
    }

    /**
     * 删除动态
     */
    private fun deleteDynamic(id: Int) {
        // When the reply has code 0, the feed reloads at the current pageNo, which the delete
        // dialog has set to 1. Any other code is ignored, and no onFail is overridden here.
        HttpApi.with(this).api("dynamic/del")
            .param("id", id)
            .param("userId", UserSession.instance.getUserInfoId().toString())
            .request(object : HttpCallback2<HttpData<Void?>?>() {
                override fun onSucceed(data: HttpData<Void?>?) {
                    if (null != data && data.code == 0) {
                        loadDynamics()
                    }
                }
            })
    }


    /**
     * The banner is hidden when the reply is null, has no data, has a non-zero code, or the
     * request fails. Exceptions thrown while filling the adapter are caught and ignored.
     */
    private fun loadBanners() {
        HttpApi.with(this)
            .api("book/banner/queryBookBannerList")
            .param("positionType", "7")
            .request(object : HttpCallback<HttpData<List<ChancesBannerBean>>?> {
                override fun onSucceed(data: HttpData<List<ChancesBannerBean>>?) {
                    try {
                        if (null != data && null != data.data && data.code == 0) {
                            bannerAdapter?.setDatas(data.data)
                        } else {
                            banner?.visibility = View.GONE
                        }
                    } catch (e: java.lang.Exception) {

                    }
                }

                override fun onFail(e: java.lang.Exception) {
                    banner?.visibility = View.GONE
                }
            })
    }


    private fun loadDynamics() {


        // Captures the page for this request so the callback can tell whether pageNo has changed
        // since it was sent.
        val requestPage = pageNo
        DynamicApi.getDynamicList(requestPage, 0, UserSession.instance.getUserInfoId(),this, object : OnHttpCallListener<HttpData<List<DyListBean>>>() {
            override fun onSucceed(data: HttpData<List<DyListBean>>?) {
                if (null == data)
                        return
                val list = data.data
                if (null == list)
                    return
                // Drops replies that are out of date. For example, if a refresh sets pageNo to 1
                // while page 3 is loading, the late page-3 reply is discarded.
                if (requestPage != pageNo)
                    return
                if (data.code == 0) {
                    // Page 1 replaces the list and later pages append to it.
                    if (requestPage == 1) {
                        forumAdapter?.setList(list)
                    } else {
                        forumAdapter?.addData(list)
                    }
                    // 满一页时追加一条广告项
                    if (list.size>=10&&UserSession.instance.isUserAgree()){
                        val advertisingBean = DyListBean()
                        advertisingBean.dynamicType = 99
                        forumAdapter?.addData(advertisingBean)
                    }

                } else if (requestPage > 1) {
                    pageNo--
                }
            }

            override fun onEnd(call: Call?) {
                // Stops the refresh or load-more animation, then shows the empty state or hides
                // the status view depending on the row count.
                RefreshHelper.finish(refreshLayout)
                if (forumAdapter?.itemCount == 0) {
                    showEmpty()
                } else {
                    hideStatus()
                }
                // Load-more stays on while rows >= pageNo * 10. For example, page 2 returning 5
                // rows after 11 gives 16 < 20, so it turns off. The !! throws if the adapter is
                // null.
                refreshLayout?.setEnableLoadMore(forumAdapter?.itemCount!! >= pageNo * 10)
            }

            override fun onFail(e: java.lang.Exception?) {
                // Rolls back only when the failed request is still the current one and is past
                // page 1.
                if (requestPage == pageNo && requestPage > 1) pageNo--
                showEmpty()

            }
        })
    }


    private fun toggleLike(dyListBean: DyListBean, position: Int) {
        // Sends 2 when the item is currently liked (flag 1) and 1 otherwise.
        DynamicApi.likeDynamic(dyListBean.id, if (dyListBean.isGiveTheThumbsUp == 1) 2 else 1,this,
            object : HttpCallback2<HttpData<Void?>?>() {
                override fun onSucceed(data: HttpData<Void?>?) {
                    if (null != data) {
                        if (data.code == 0) {
                            // Uses identity (===), so only the exact object that was clicked
                            // matches. After a reload the list holds new objects, the index is -1,
                            // and the reply is ignored.
                            val index = forumAdapter?.data?.indexOfFirst { it === dyListBean } ?: -1
                            if (index < 0) return
                            val forumDetailsBean = forumAdapter?.getItem(index)
                            // Finds the row again at response time, because the list may have been
                            // reloaded while the request was in flight.
                            if (forumDetailsBean!=null&&forumDetailsBean?.isGiveTheThumbsUp == 0) {
                                forumDetailsBean?.isGiveTheThumbsUp = 1
                                forumDetailsBean?.giveTheThumbsUpNum = forumDetailsBean?.giveTheThumbsUpNum!! + 1
                            } else {
                                forumDetailsBean!!.isGiveTheThumbsUp = 0
                                if (forumDetailsBean!!.giveTheThumbsUpNum > 0) {
                                    forumDetailsBean.giveTheThumbsUpNum = forumDetailsBean.giveTheThumbsUpNum - 1
                                } else {
                                    forumDetailsBean.giveTheThumbsUpNum = 0
                                }
                            }
                            // Writes the row back and redraws only that position.
                            forumAdapter?.setData(index, forumDetailsBean)
                            forumAdapter?.notifyItemChanged(index)
                        } else {
                            ToastUtils.show(data.message)
                        }
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    ToastUtils.show(e?.message)
                }
            })
    }

    /**
     * Routes by dynamicType. When there is no item, the value is -1, which matches no branch.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var bean = forumAdapter?.getItem(position)

        when ( bean?.dynamicType ?: -1) {
            0 -> { // 动态跳转
                ARouter.getInstance().build("/forum_/page_dynamic_details")
                    .withString("referer_pageName","动态广场")
                    .withInt("ID",forumAdapter!!.getItem(position).id)
                    .navigation(activity)
            }
            6 -> {// 跳转话题详情
                ARouter.getInstance().build("/square_/page_topic_details")
                    .withInt("ID", forumAdapter!!.getItem(position).relevant.talkItemId)
                    .navigation(activity)
            }
            9 -> {// 跳转话题组详情
                ARouter.getInstance().build("/square_/page_topicdetail")
                    .withInt("ID", forumAdapter!!.getItem(position).relevant.talkItemGroupId)
                    .withLong("userId", forumAdapter!!.getItem(position).userId)
                    .withString("referer_pageName", pageName())
                    .navigation(activity)
            }
            in 2..5 -> { // 跳转评论页
                // Types 2, 4 and 5 map to comment types 2, 3 and 4.
                when (bean?.dynamicType) {
                    2 -> {
                        commentType = 2
                    }
                    4 -> {
                        commentType = 3
                    }
                    5 -> {
                        commentType = 4
                    }
                }
                // otherUserId is forced with !!, so a null relevant or otherUserId throws here.
                ARouter.getInstance().build("/comment_/page_user_comment")
                    .withInt("type", commentType)
                    .withInt("ID", forumAdapter!!.getItem(position).relevant.commentId)
                    .withInt("userId", forumAdapter?.getItem(position)?.relevant?.otherUserId!!)
                    .navigation(attachActivity)
            }
            8 -> {//跳转贴吧详情
                // Forum details get the forum id and a fixed referer, and navigate from context
                // instead of the activity.
                ARouter.getInstance().build("/forum_/page_forum_details")
                    .withInt("ID",
                        forumAdapter!!.getItem(position).relevant.forumId)
                    .withString("referer_pageName","动态广场")
                    .navigation(context)
            }

        }
    }

    override fun pageName(): String {
        return getString(R.string.p_name_qz_dt)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the banner ad view each time the fragment resumes.
        bannerAdView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the adapter's destroy after the fragment's own teardown.
        forumAdapter?.destroy()
    }

    /**
     * Delivered on the main thread. Event types 17, 18 and 19 each reset to page 1 and reload, and
     * any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        when (message.type) {
            17 -> {
                pageNo = 1
                loadDynamics()
            }
            18->{
                pageNo = 1
                loadDynamics()
            }

            19 ->{
               pageNo = 1
               loadDynamics()
            }
        }
    }

    /**
     * This is an instance method, so it needs an existing fragment to call it on. It returns a new
     * fragment with no arguments set.
     */
    fun newInstance(): DynamicFragment = DynamicFragment()
}
