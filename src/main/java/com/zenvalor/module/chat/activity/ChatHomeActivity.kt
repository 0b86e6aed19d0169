/*
 * Builds the chat home screen: a horizontal strip of the groups the signed-in user owns, and a
 * two-page pager (recommended groups, my groups) driven by a tab strip. initView must run before
 * initData, because initData's steps and the network callbacks write through the binding and the
 * hot-list adapter that initView creates. initData reads the referring page name, builds the tabs,
 * asks the server whether a create-group action should appear, and loads the owned groups. An
 * event subscription reloads that list later, and a nested listener restyles each tab title as the
 * pager moves.
 */
package com.zenvalor.module.chat.activity

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvalor.base.adapter.FragmentPagerAdapter
import com.zenvalor.base.widget.view.RoundTextView
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.adapter.ChatHotRcAdapter
import com.zenvalor.module.chat.bean.GroupBean
import com.zenvalor.module.chat.databinding.ChatHomeActivityBinding
import com.zenvalor.module.chat.fragment.ChatMyGroupFragment
import com.zenvalor.module.chat.fragment.ChatRecommendGroupFragment
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.HttpCallback
import app.user.UserSession
import tracker.EventTracker
import json.JsonUtils as EventJson
import event.MessageEvent

/**
 * 主界面
 */
@Route(path = "/chat_/page_chat_home")
class ChatHomeActivity : AppActivity() {
    /**
     * Tab labels: their count sets the navigator's tab count, and their order must match the order
     * of the fragments added in setupTabs.
     */
    private lateinit var titles: Array<String>
    private lateinit var binding: ChatHomeActivityBinding
    private var navigator: CommonNavigator? = null
    private var navigatorAdapter: CommonNavigatorAdapter? = null
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private lateinit var hotRcAdapter: ChatHotRcAdapter

    /**
     * Name of the screen that opened this one; it is sent with the create-group tracking event.
     */
    private var refererPageName = ""

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        // The layout is inflated through view binding and set directly as the content view, so
        // every later view access goes through this binding.
        binding = ChatHomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        titles = arrayOf(getString(R.string.lable_chat_fm_recommend_group), getString(R.string.lable_chat_fm_my_group))
        hotRcAdapter = ChatHotRcAdapter()
        //recycler view 初始化
        binding.hotRecommendList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.hotRecommendList.adapter = hotRcAdapter
        // Tapping an item opens that group's info page, passing the id and owner id of the item at
        // the clicked position.
        hotRcAdapter.setOnItemClickListener { _, _, i1 ->
            val data = hotRcAdapter.getItem(i1)
            ARouter.getInstance().build("/chat_/page_chat_group_info")
                .withInt("ID", data.id).withLong("ownerId", data.ownerId)
                .navigation(activity)
        }
    }

    override fun initData() {
        // A missing extra casts to a null String?, and toString() on null yields the text "null",
        // so the field then holds "null" rather than staying empty.
        refererPageName = (intent.getStringExtra("referer_pageName") as String?).toString()
        setupTabs()
        checkCanCreateGroup()
        loadOwnerGroups()
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    fun onEvent(data: MessageEvent) {
        // Messages with codes 35 or 36 refresh the owned-group list; every other code is ignored.
        when (data.code) {
            35, 36 -> loadOwnerGroups()
        }
    }

    /**
     * 根据用户id，查询相关圈子列表（创建的圈子）
     */
    private fun loadOwnerGroups() {
        // Posts the current user's id as ownerId; the returned groups fill the horizontal hot
        // list, not the pager pages.
        HttpApi.post(this).api("chat/circle/queryOwnerList")
            .param("ownerId", UserSession.getInstance().getUserInfoId())
            .request(object : HttpCallback<HttpData<MutableList<GroupBean>>?> {
                override fun onSucceed(result: HttpData<MutableList<GroupBean>>?) {
                    // A null result leaves visibility untouched, while a non-success response,
                    // null data or an empty list all hide the section.
                    if (result != null) {
                        if (result.isSuccess() && result.getData() != null
                            && result.getData()!!.isNotEmpty()
                        ) {
                            binding.myGroupView.visibility = View.VISIBLE
                            hotRcAdapter.setList(result.getData())
                            // The early return is what keeps the section visible; falling through
                            // to the next line hides it.
                            return
                        }
                        binding.myGroupView.visibility = View.GONE
                    }
                }

                override fun onFail(e: Exception?) {
                    binding.myGroupView.visibility = View.GONE
                }
            })
    }

    /**
     * 创建ViewPager 和 CommonNavigator 适配器
     */
    private fun setupTabs() {
        // The order of addFragment calls sets the page indexes: 0 is recommended groups and 1 is
        // my groups, matching titles.
        pagerAdapter = FragmentPagerAdapter(this)
        pagerAdapter!!.addFragment(ChatRecommendGroupFragment())
        pagerAdapter?.addFragment(ChatMyGroupFragment())
        binding.viewPager.adapter = pagerAdapter

        navigator = CommonNavigator(this)
        navigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = CommonPagerTitleView(context)
                val inflate = LayoutInflater.from(context)
                // Each tab gets its own inflated layout, and the RoundTextView inside it carries
                // the label text.
                val item: View = inflate.inflate(R.layout.chat_page_title, null)
                val titleTV = item.findViewById<RoundTextView>(R.id.title)
                titleTV.text = titles[index]
                simplePagerTitleView.setContentView(item)
                // The listener holds this tab's own title view, so selection changes restyle only
                // that tab.
                simplePagerTitleView.onPagerTitleChangeListener = TitleSelectListener(titleTV, this@ChatHomeActivity)
                // Clicking a tab moves the pager to its index; the page change then reaches the
                // tab strip through the ViewPagerHelper binding below.
                simplePagerTitleView.setOnClickListener { v ->
                    binding.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                // No indicator is drawn under the tabs; the selected tab is shown only by its
                // title styling.
                return null
            }
        }
        navigator?.adapter = navigatorAdapter
        binding.tabStrip.navigator = navigator
        // Forwards the pager's scroll and page-selected callbacks to the tab strip, so the titles
        // follow swipes.
        ViewPagerHelper.bind(binding.tabStrip, binding.viewPager)
    }

    /**
     * 标题栏 选中/未选中 样式监听
     */
    class TitleSelectListener(val titleView: RoundTextView, val activity: ChatHomeActivity) :
        CommonPagerTitleView.OnPagerTitleChangeListener {

        /**
         * Left empty, so styles switch at once on selection instead of blending with scroll
         * progress.
         */
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, isLeftToRight: Boolean) {
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, isLeftToRight: Boolean) {
        }

        override fun onSelected(index: Int, totalCount: Int) {
            // The selected tab is accent-colored, 16sp and bold; deselection returns it to grey,
            // regular 14sp, so the selected label is 2sp larger.
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.color_6B63FF))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            titleView.typeface = Typeface.DEFAULT_BOLD
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.color_999999))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            titleView.typeface = Typeface.DEFAULT
        }
    }

    /**
     * Asks the server whether this user may create a group. Only a non-null true adds the
     * right-hand "+创建圈子" action; false, null data or a failed call leave the bar without it.
     */
    private fun checkCanCreateGroup() {
        val params = HttpApi.post(this).api("chat/circle/canCreate")
            .param("userId", UserSession.getInstance().getUserInfoId())
        params.request(object : HttpCallback<HttpData<Boolean?>?> {
            override fun onSucceed(result: HttpData<Boolean?>?) {
                if (result != null && result.getData() != null) {
                    val canCreate = result.getData()
                    val isCanCreate = canCreate
                    // Null data is excluded by the check above, so the !! cannot throw here.
                    if (isCanCreate!!) {
                        binding.pageActionBar.setRightTextView("+创建圈子")
                        binding.pageActionBar.setViewClickListener(R.id.tv_right) { view2: View? ->
                            if (UserSession.getInstance().isNoLogin()) {
                                ARouter.getInstance().build("/model_login/Login").navigation(this@ChatHomeActivity)
                                return@setViewClickListener
                            }
                            ARouter.getInstance()
                                .build("/chat_/page_chat_create_group").navigation(activity)
                            // The tracking event fires after navigation starts and records the
                            // button name, this page's title and the referring page name.
                            EventTracker.track(
                                this@ChatHomeActivity, "clk_btn_slyd", EventJson.toJson(
                                    EventTracker.builder()
                                        .put("button_name", "创建圈子")
                                        .put("page_name", getString(R.string.lable_chat_home))
                                        .put("referer_pageName", refererPageName)
                                        .build()
                                )
                            )
                        }
                    }
                }
            }

            // A failure is silent: the create action simply never appears.
            override fun onFail(e: Exception?) {
            }
        })
    }

}
