/*
 * Shows a banner of book-friend items on the personal page and opens square pages when it is
 * tapped. The init block inflates the layout, connects the banner to its adapter, the host
 * lifecycle and a dot indicator, sets two click handlers, and then calls getData once. getData
 * requests the list and hands it to the adapter, making the banner visible, only when the response
 * code is 0 and the list is non-empty. The host calls stopBanner to pause the banner and refresh
 * to request the list again and resume it.
 */
package com.zenvalor.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.IHttpListener
import com.zenvalor.read.R
import com.zenvalor.read.bean.MineBookFriend
import com.zenvalor.read.ui.adapter.BookFriendBannerAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import io.legado.app.utils.activity
import net.HttpHelper
import com.alibaba.android.arouter.launcher.ARouter
class MineBookFriendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * These stay nullable because they are assigned inside the try below, and every later use goes
     * through ?. so a failed setup never throws again.
     */
    private var bookFriendLayout: RelativeLayout? = null
    private var bookFriendBanner: Banner<MineBookFriend, BookFriendBannerAdapter>? = null
    private var bannerAdapter: BookFriendBannerAdapter? = null

    init {
        val chapterView: View = LayoutInflater.from(context)
            .inflate(R.layout.mine_book_friend_layout, this)
        // A failure anywhere in this block is caught, so construction still finishes and the
        // fields assigned after the failing step stay null.
        try {
            bookFriendLayout = chapterView.findViewById(R.id.book_friend_rlt)
            bookFriendBanner = chapterView.findViewById(R.id.book_friend_banner)
            bannerAdapter = BookFriendBannerAdapter()
            // Registering the banner as an observer of the host activity's lifecycle lets the
            // banner library react to the host's lifecycle events.
            bookFriendBanner?.addBannerLifecycleObserver(activity)//添加生命周期观察者
                ?.setAdapter(bannerAdapter)//设置adapter
                ?.indicator = CircleIndicator(context)//设置小圆点指示器
            // Tapping the section container opens the square page and passes the personal-center
            // page name as the referer.
            bookFriendLayout?.setOnClickListener {
                ARouter.getInstance().build("/square_/page_square_ac")
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                    .withString("referer_pageName", "个人中心页")
                    .navigation(context)
            }
            // The tapped item's id, userId and rewardGold go to the topic detail page under the
            // keys ID, userId and square_gold.
            bookFriendBanner?.setOnBannerListener { data, i ->
                ARouter.getInstance().build("/square_/page_topicdetail")
                    .withInt("ID", data.id)
                    .withInt("userId", data.userId)
                    .withInt("square_gold", data.rewardGold)
                    .withString("referer_pageName", getContext().getString(R.string.p_name_mine))
                    .navigation(activity)
            }
            // Loading here lets the banner fill on first display without the host calling refresh.
            getData()
        } catch (e: Exception) {
        }

    }

    private fun getData() {
        HttpHelper.request(object : IHttpListener<HttpData<List<MineBookFriend>?>> {
            override fun onSucceed(data: HttpData<List<MineBookFriend>?>?) {
                // A response code of 0 is the only success case; a null response or any other code
                // leaves the adapter and the visibility unchanged.
                if (data != null && data.code == 0) {
                    // A null or empty list keeps the previous items and the current visibility, so
                    // a refresh that returns nothing does not clear the banner.
                    if (data.data?.isNotEmpty() == true) {
                        bannerAdapter?.setDatas(data.data)
                        bookFriendBanner?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    fun stopBanner(){
        bookFriendBanner?.stop()
    }
    fun refresh(){
        getData()
        // The request is asynchronous, so start runs on the current items before any new list
        // arrives.
        bookFriendBanner?.start()
    }
}
