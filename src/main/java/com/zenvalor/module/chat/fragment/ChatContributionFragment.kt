/*
 * Shows a circle's gift contribution ranking, with the top three givers on a podium and everyone
 * after them in a paged list. The index argument decides which endpoint feeds the screen: 0 picks
 * the overall ranking and any other value picks the daily one. Refresh and load-more come from
 * SmartRefreshLayout. Both change the shared page counter and then run the same request method.
 * Each page-1 response is split: up to three entries go to bindTopRankers and the rest go to the
 * adapter. Later pages are appended to the list. Tapping a podium slot or a list row opens the
 * interactive comments route for that giver.
 */
package com.zenvalor.module.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.activity.ContributionListActivity
import com.zenvalor.module.chat.adapter.ChatContributionListAdapter
import com.zenvalor.module.chat.bean.ContributionBean
import okhttp3.Call
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as StatusHost
import app.ui.status.StatusView
import app.user.UserSession
import util.RefreshHelper
import imageloader.ImageLoader2

/**
 * StatusHost is an import alias for SmartRefreshLayout's OnRefreshLoadMoreListener, so this
 * fragment receives its own refresh and load-more events.
 */
class ChatContributionFragment : AppFragment<ContributionListActivity?>(), StatusHost, StatusView {

    val mStatusLayout: StatusLayout by lazy { findViewById(R.id.status_layout) }
    private val mRefreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.refreshLayout) }
    val mRecyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private var contributionAdapter: ChatContributionListAdapter? = null

    private var headLayout1: LinearLayout? = null
    private var headLayout2: LinearLayout? = null
    private var headLayout3: LinearLayout? = null
    private var headName1: TextView? = null
    private var headName2: TextView? = null
    private var headName3: TextView? = null
    private var headContribution1: TextView? = null
    private var headContribution2: TextView? = null
    private var headContribution3: TextView? = null

    // 三个头像
    private var avatarImg1: ShapeableImageView? = null
    private var avatarImg2: ShapeableImageView? = null
    private var avatarImg3: ShapeableImageView? = null

    /**
     * These hold the giver ids behind the podium slots and start at 0. openInteractiveComments
     * ignores ids that are not positive, so tapping a slot that was never filled does nothing.
     */
    private var rankOneUserId = 0L
    private var rankTwoUserId = 0L
    private var rankThreeUserId = 0L

    /**
     * Read from the KEY_INDEX argument. Only the value 0 selects loadGiftRankList; every other
     * value, null included, selects loadDayGiftRankList.
     */
    private var dataType: Int? = 0
    private var circleId: Int = 0
    private lateinit var mEmptyView: View

    /**
     * The page number is shared by both request methods and their callbacks. It is sent as "page",
     * with PAGE_SIZE sent as "limit".
     */
    private var page = 1
    private val PAGE_SIZE = 30

    override fun getStatusLayout(): StatusLayout {
        return mStatusLayout
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request is sent, and onFail rolls it back, so a
        // failed load-more asks for the same page on the next attempt.
        page++
        if (dataType == 0) {
            loadGiftRankList()
        } else {
            loadDayGiftRankList()
        }
    }

    /**
     * A pull-to-refresh always restarts at page 1, so the success path rebuilds the podium and
     * replaces the list rather than appending to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        if (dataType == 0) {
            loadGiftRankList()
        } else {
            loadDayGiftRankList()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_contribution_fragment
    }

    /**
     * Also serves as the retry action for a failed first page. It shows the loading state again
     * and reuses the current page value.
     */
    override fun initData() {
        showLoading()
        if (dataType == 0) {
            loadGiftRankList()
        } else {
            loadDayGiftRankList()
        }
    }

    override fun initView() {
        // These keys are the ones newInstance writes into the arguments bundle.
        dataType = getInt(KEY_INDEX)
        circleId = getInt(KEY_CIRCLE_ID)
        contributionAdapter = ChatContributionListAdapter()

        mRefreshLayout.setOnRefreshLoadMoreListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(attachActivity)
        mRecyclerView.setAdapter(contributionAdapter)

        // 初始化头像
        avatarImg1 = findViewById(R.id.contribution_img1)
        avatarImg2 = findViewById(R.id.contribution_img2)
        avatarImg3 = findViewById(R.id.contribution_img3)

        headName1 = findViewById(R.id.head_name1)
        headName2 = findViewById(R.id.head_name2)
        headName3 = findViewById(R.id.head_name3)
        headContribution1 = findViewById(R.id.head_contribution_1)
        headContribution2 = findViewById(R.id.head_contribution_2)
        headContribution3 = findViewById(R.id.head_contribution_3)

        headLayout1 = findViewById(R.id.head_llt1)
        headLayout2 = findViewById(R.id.head_llt2)
        headLayout3 = findViewById(R.id.head_llt3)

        // Inflated with no parent, then attached to the adapter in onEnd whenever the adapter
        // holds no rows.
        mEmptyView = LayoutInflater.from(context).inflate(R.layout.chat_empty_view, null)
        var loadingTxt = mEmptyView.findViewById<TextView>(R.id.tv_loading_)
        loadingTxt.setText("空荡荡的榜单在等一个大方赠送礼物的你(●'◡'●)")

        // headLayout2 holds first place and headLayout1 holds second. That is why the first layout
        // opens rankTwoUserId and the second opens rankOneUserId, matching how bindTopRankers
        // fills the slots.
        headLayout1?.setOnClickListener {
            onRankTwoClick(it)
        }

        headLayout2?.setOnClickListener {
            onRankOneClick(it)
        }

        headLayout3?.setOnClickListener {
            onRankThreeClick(it)
        }

        contributionAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onRankItemClick(adapter, view, position)
        }
    }

    private fun onRankTwoClick(v: View) {
        openInteractiveComments(rankTwoUserId)
    }

    private fun onRankOneClick(v: View) {
        openInteractiveComments(rankOneUserId)
    }

    private fun onRankThreeClick(v: View) {
        openInteractiveComments(rankThreeUserId)
    }

    private fun onRankItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Assumes every adapter item is a ContributionBean. That holds because only server lists
        // of that type are passed to setList and addData.
        val rankingUser: ContributionBean = adapter.getItem(position) as ContributionBean
        openInteractiveComments(rankingUser.rewarderId)
    }


    /**
     * 查询圈子的礼物总榜
     */
    private fun loadGiftRankList() {
        // Posts circleId, page and limit to the overall gift ranking endpoint. The callback
        // decides whether the result replaces or extends the current view based on the page value
        // at the time the response arrives.
        HttpApi.post(this).api("chat/gift/getGiftRankList").params("circleId", circleId)
            .params("page", page).params("limit", PAGE_SIZE)
            .request(object : HttpCallback<HttpData<List<ContributionBean>>> {
                override fun onSucceed(data: HttpData<List<ContributionBean>>?) {
                    // A null body or a response not marked as succeeded is ignored here. The
                    // refresh indicator is still stopped in onEnd.
                    if (data?.data != null && data.isSucceed) {
                        // Example: page 1 returns 30 entries. Indices 0..2 go to the podium and
                        // the other 27 fill the list. With three or fewer entries, the list is
                        // emptied on page 1.
                        if (page == 1) {
                            // 绑定榜单玩家数据信息
                            if (data.data.size > 3) {
                                contributionAdapter?.setList(data.data.subList(3, data.data.size))
                                bindTopRankers(data.data.slice(0..2))
                            } else {
                                // With three or fewer entries the list is cleared, and all entries
                                // go to the podium. For example, 2 entries fill the first and
                                // second slots, and onEnd then shows the empty view under them.
                                contributionAdapter?.setList(null)
                                bindTopRankers(data.data.subList(0, data.data.size))
                            }
                        } else {
                            contributionAdapter?.addData(data.data)
                        }
                        // Only the first page changes the status layout. An empty later page
                        // simply appends nothing.
                        if (page == 1) {
                            if (data.data.isEmpty()) {
                                showCustomError(
                                    ContextCompat.getDrawable(
                                        this@ChatContributionFragment.activity!!, R.drawable.status_empty_ic
                                    ), "暂无人赠送礼物，求赠送/(ㄒoㄒ)/~~", null
                                )
                            } else {
                                hideStatus()
                            }
                        }
                    }
                }

                // Stops the refresh or load-more animation whatever the outcome. If the adapter
                // ended up with no rows, it attaches the empty-list view.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    RefreshHelper.finishRefresh(mRefreshLayout)
                    if (contributionAdapter?.getItemCount() == 0) {
                        contributionAdapter?.setEmptyView(mEmptyView) //recyclerView空状态展示
                    }
                }

                override fun onFail(e: Exception?) {
                    // A failed first page shows the error state with initData as its retry. A
                    // failed later page undoes the increment from onLoadMore, so the next
                    // load-more asks for the same page again.
                    if (page == 1) showError { initData() } else page--
                }
            })
    }

    /**
     * Follows the same flow as loadGiftRankList: podium split on page 1, appending afterwards,
     * empty view in onEnd, and page rollback on failure. The only difference is that it calls the
     * daily ranking endpoint.
     */
    fun loadDayGiftRankList() {
        HttpApi.post(this).api("chat/gift/getDayGiftRankList").params("circleId", circleId)
            .params("page", page).params("limit", PAGE_SIZE)
            .request(object : HttpCallback<HttpData<List<ContributionBean>>> {
                override fun onSucceed(data: HttpData<List<ContributionBean>>?) {
                    if (data?.data != null && data.isSucceed) {
                        if (page == 1) {
                            // 绑定榜单玩家数据信息
                            if (data.data.size > 3) {
                                contributionAdapter?.setList(data.data.subList(3, data.data.size))
                                bindTopRankers(data.data.slice(0..2))
                            } else {
                                contributionAdapter?.setList(null)
                                bindTopRankers(data.data.subList(0, data.data.size))
                            }
                        } else {
                            contributionAdapter?.addData(data.data)
                        }
                        if (page == 1) {
                            if (data.data.isEmpty()) {
                                showCustomError(
                                    ContextCompat.getDrawable(
                                        this@ChatContributionFragment.activity!!, R.drawable.status_empty_ic
                                    ), "暂无人赠送礼物，求赠送/(ㄒoㄒ)/~~", null
                                )
                            } else {
                                hideStatus()
                            }
                        }
                    }
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    RefreshHelper.finishRefresh(mRefreshLayout)
                    if (contributionAdapter?.getItemCount() == 0) {
                        contributionAdapter?.setEmptyView(mEmptyView) //recyclerView空状态展示
                    }
                }

                override fun onFail(e: Exception?) {
                    if (page == 1) showError { initData() } else page--
                }
            })
    }

    /**
     * 绑定调用接口时的榜单玩家数据信息
     */
    private fun bindTopRankers(list: List<ContributionBean>?) {
        // An empty or null list returns early, so the podium keeps whatever it showed before.
        if (list == null || list.isEmpty()) return

        // 初始化 UI
        when (list.size) {
            1 -> {
                ImageLoader2.with(activity).load(list.get(0).rewarderHeadImg).into(avatarImg2)
                headName2?.text = list[0].rewarderNickName
                headContribution2?.text = list[0].giftCoinSumShow
                headLayout1?.visibility = View.GONE
                headLayout2?.visibility = View.VISIBLE
                headLayout3?.visibility = View.GONE
                // Only the first-place id is updated here, so the second and third ids keep their
                // earlier values. Their slots are hidden, so they cannot be tapped.
                rankOneUserId = list[0].rewarderId
            }
            2 -> {
                ImageLoader2.with(activity).load(list.get(0).rewarderHeadImg).into(avatarImg2)
                ImageLoader2.with(activity).load(list.get(1).rewarderHeadImg).into(avatarImg1)

                headName2?.text = list[0].rewarderNickName
                headName1?.text = list[1].rewarderNickName

                headContribution2?.text = list[0].giftCoinSumShow
                headContribution1?.text = list[1].giftCoinSumShow

                rankOneUserId = list[0].rewarderId
                rankTwoUserId = list[1].rewarderId

                headLayout1?.visibility = View.VISIBLE
                headLayout2?.visibility = View.VISIBLE
                headLayout3?.visibility = View.GONE
            }
            else -> {
                headLayout1?.visibility = View.VISIBLE
                headLayout2?.visibility = View.VISIBLE
                headLayout3?.visibility = View.VISIBLE
                ImageLoader2.with(activity).load(list.get(0).rewarderHeadImg).into(avatarImg2)
                ImageLoader2.with(activity).load(list.get(1).rewarderHeadImg).into(avatarImg1)
                ImageLoader2.with(activity).load(list.get(2).rewarderHeadImg).into(avatarImg3)

                headName2?.text = list[0].rewarderNickName
                headName1?.text = list[1].rewarderNickName
                headName3?.text = list[2].rewarderNickName

                headContribution2?.text = list[0].giftCoinSumShow
                headContribution1?.text = list[1].giftCoinSumShow
                headContribution3?.text = list[2].giftCoinSumShow

                rankOneUserId = list[0].rewarderId
                rankTwoUserId = list[1].rewarderId
                rankThreeUserId = list[2].rewarderId
            }
        }
    }

    /**
     * 跳转用户特殊互动评语页
     */
    private fun openInteractiveComments(userId: Long) {
        // Ids that are zero or negative do nothing, which covers podium slots that have not been
        // filled.
        if (userId > 0) {
            // Navigates through ARouter to the interactive comments page. It passes the tapped
            // giver as userId and the signed-in user's id from UserSession as followerUserId.
            ARouter.getInstance().build("/model_user_setting/interactive_comments")
                .withLong("userId", userId).withLong("followerUserId", UserSession.getInstance().getUserInfoId())
                .navigation(context)
        }
    }

    companion object {
        const val KEY_INDEX = "index"
        const val KEY_CIRCLE_ID = "circleId"

        /**
         * index becomes dataType in initView (0 means the overall ranking, anything else the daily
         * one), and circleId is sent with every request.
         */
        fun newInstance(index: Int, circleId: Int): ChatContributionFragment {
            val contributionFragment = ChatContributionFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_INDEX, index)
            bundle.putInt(KEY_CIRCLE_ID, circleId)
            contributionFragment.arguments = bundle
            return contributionFragment
        }
    }
}
