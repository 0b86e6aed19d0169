/*
 * Runs a chat home screen: a three-page pager of group lists under a row of text tab titles, plus
 * a create-circle button whose visibility comes from a server check. initView fills titles and
 * wires the button click, then initData builds the pager and tab adapters and starts the check.
 * Both adapters read titles. Event bus messages of type 0 or 22 repeat the check. A button click
 * sends the user either to login or to the create page.
 */
package com.zenvalor.module.chat.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.adapter.FragmentPagerAdapter
import com.zenvalor.base.widget.layout.NestedViewPager
import com.zenvalor.base.widget.view.MediumBoldTextView
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import callback.HttpCallback

import app.user.UserSession

import tracker.EventTracker

import net.lucode.hackware.magicindicator.ViewPagerHelper

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as IndicatorProvider
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as NavigatorTitleView

import event.MessageEvent

import com.alibaba.android.arouter.launcher.ARouter
/**
 * desc   : 聊天首页
 */
@Route(path = "/chat_/page_chat_home_fm")
class ChatHomeFragment : AppFragment<AppActivity>() {

    private var navigator: CommonNavigator? = null
    private var navigatorAdapter: CommonNavigatorAdapter? = null
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    /**
     * Set by initView and read by the navigator adapter's getCount and getTitleView, so reading it
     * before initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var titles: Array<String>

    /**
     * Each lookup runs once, on first access, and lazy then caches the result, including a null
     * result.
     */
    private val viewPager by lazy { findViewById<NestedViewPager>(R.id.chat_home_viewpager) }
    private val tabIndicator by lazy { findViewById<MagicIndicator>(R.id.tabStrip) }
    private val createCircleTv by lazy { findViewById<MediumBoldTextView>(R.id.create_circle_bottom_tv) }

    override fun getLayoutId(): Int {
        return R.layout.chat_home_fragment
    }

    override fun initData() {
        initAdapters()
        checkCanCreate()
    }

    override fun initView() {
        val title1 = getString(R.string.lable_chat_fm_recommend_group)
        val title2 = getString(R.string.lable_chat_fm_create_group)
        val title3 = getString(R.string.lable_chat_fm_my_group)
        // The order here matches the addFragment order in initAdapters, so title index i labels
        // page i.
        titles = arrayOf(title1, title2, title3)
        // Turns off the pager's canScrollHor flag; the title click handlers below switch pages by
        // setting currentItem.
        viewPager?.canScrollHor = false
        setOnClickListener(createCircleTv, createCircleTv)
    }

    override fun onClick(view: View?) {
        when (view) {
            createCircleTv -> {
                onCreateCircleClick()
            }
        }
    }

    override fun pageName(): String {
        return getString(R.string.home_soul_circle)
    }

    // The create button is shown only when the server allows it and the user is logged in
    private fun checkCanCreate() {
        // Asks the server whether this user may create a circle; the answer only changes the
        // button's visibility.
        HttpApi.with(this)
            .api("chat/circle/canCreate")
            .addParam("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpCallback<HttpData<Boolean>> {
                override fun onSucceed(data: HttpData<Boolean>?) {
                    // A null response body leaves the button's visibility as it was.
                    data?.let {
                        // The button is visible only when data is true and the user is logged in.
                        // For example, true with isNoLogin true gives GONE, and a false or null
                        // data also gives GONE.
                        if (it.data != null && it.data == true && !UserSession.getInstance().isNoLogin) {
                            createCircleTv?.visibility = View.VISIBLE
                        } else {
                            createCircleTv?.visibility = View.GONE
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    // Any request failure hides the button instead of keeping its previous state.
                    createCircleTv?.visibility = View.GONE
                }
            })
    }

    private fun onCreateCircleClick() {
        // Logged-out users are routed to the login page, and no tracking event is sent for them.
        if (UserSession.getInstance().isNoLogin) {
            ARouter.getInstance().build("/model_login/Login").navigation(attachActivity)
        } else {
            ARouter.getInstance().build("/chat_/page_chat_create_group").navigation(activity)
            // Tracking runs after navigation has started and passes this page's pageName as the
            // referer.
            EventTracker.trackEvent(
                attachActivity,
                "clk_btn_slyd",
                EventTracker.newParams().put("button_name", "创建圈子")
                    .put("page_name", getString(R.string.lable_chat_home))
                    .put("referer_pageName", pageName())
                    .build() as MutableMap<String, Any>
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        val type = message.type
        // Repeats the check only for types 0 and 22, and only while isLoading is true; all other
        // events are ignored.
        if((type == 0 || type == 22) && isLoading) {
            checkCanCreate()
        }
    }

    private fun initAdapters() {
        // This page order fixes which page each title index selects, so it must stay in step with
        // titles.
        pagerAdapter = FragmentPagerAdapter<AppFragment<*>>(this@ChatHomeFragment).apply {
            this.addFragment(ChatRecommendGroupFragment())
            this.addFragment(ChatCreateGroupFragment())
            this.addFragment(ChatMyGroupFragment())
        }
        viewPager?.let {
            it.adapter = pagerAdapter
        }
        navigator = CommonNavigator(context)
        navigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from titles, not from the pager adapter; if the two sizes
                // differed, some title indexes would point at missing pages.
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): NavigatorTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.chat_page_title, null)
                val title: TextView = customLayout.findViewById(R.id.title)
                title.text = titles[index]
                commonPagerTitleView.setContentView(customLayout)
                // Each title gets its own listener holding its own TextView, so a selection change
                // recolors only that tab.
                commonPagerTitleView.onPagerTitleChangeListener = TitleColorListener(title)
                commonPagerTitleView.setOnClickListener {
                   viewPager?.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IndicatorProvider? {
                // No indicator is drawn; the current tab shows only through its title colors.
                return null
            }

        }
        navigator?.adapter = navigatorAdapter
        tabIndicator?.let {
            it.navigator = navigator
        }
        // Forwards the pager's scroll and selection events to the indicator, which then calls each
        // title's onSelected and onDeselected.
        ViewPagerHelper.bind(tabIndicator, viewPager)
    }



    companion object {
        /**
         * Sets an empty arguments Bundle, so arguments is non-null right after creation.
         */
        fun create(): ChatHomeFragment {
            return ChatHomeFragment().apply {
                this.arguments = Bundle()
            }
        }
    }
}
