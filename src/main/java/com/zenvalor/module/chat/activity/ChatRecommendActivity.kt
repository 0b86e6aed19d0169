/*
 * Shows a recommendation list split into two swipeable pages, one per tab label, with a tab strip
 * kept in step with the pager. initView inflates the binding and sets it as the content view.
 * initData then reads the launch extras, builds the pages and navigator in initTabs, and can move
 * straight to the second page. initData and initTabs use the lateinit binding, so initView must
 * run before them or the access throws. The nested adapter makes the tab titles and the underline
 * indicator, and taps on a title turn the pager.
 */
package com.zenvalor.module.chat.activity

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.adapter.FragmentPagerAdapter
import com.zenvalor.base.widget.view.CustomIndicator
import com.zenvalor.base.widget.view.ScaleTransitionPagerTitleView
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.module.chat.databinding.ChatActivityRecommendListBinding
import com.zenvalor.module.chat.fragment.ChatRecommendFragment
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as IndicatorProvider
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as NavigatorTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import util.DensityUtil

/**
 * 推荐列表，按男生、女生分页
 */
@Route(path = "/chat_/page_chat_recommend")
class ChatRecommendActivity: AppActivity() {

    lateinit var binding: ChatActivityRecommendListBinding
    private var activityId: Int = 0
    private var fragmentAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private var channelType: Int = 1
    /**
     * The content view is set from the view binding in initView, not through a layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // This is read before initTabs because every page fragment is created with activityId.
        activityId = getInt("activityId")
        initTabs(listOf("男生","女生"))
        channelType = getInt("channelType")
        // 2 为女生频道，切到第二页
        if (channelType == 2){
            // This is set after the adapter and the ViewPagerHelper binding exist, so the tab
            // strip also moves to the second tab.
            binding.recommendViewpager.currentItem = 1
        }
    }

    override fun initView() {
        binding = ChatActivityRecommendListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backImg.setOnClickListener {
            finish()
        }
    }


    private fun initTabs(list: List<String>) {
        // The local val shadows the field, and also stores the same adapter in the field so the
        // activity keeps a reference.
        val fragmentAdapter = FragmentPagerAdapter<AppFragment<*>>(this)
            .also { fragmentAdapter = it }
        // Each label gets one ChatRecommendFragment, which receives its index: 0 for the first
        // label and 1 for the second.
        list.forEachIndexed { position, _ ->
            fragmentAdapter.addFragment(ChatRecommendFragment.newInstance(position,activityId))
        }
        binding.recommendViewpager.adapter = fragmentAdapter
        val commonNavigator  = CommonNavigator(this)
        // In adjust mode the titles share the strip width equally and do not scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = ChatRecommendNavigatorAdapter(list,this)
        binding.tabVote.navigator = commonNavigator
        // This runs after the navigator is attached to tabVote, because the title container is
        // built on attach.
        commonNavigator.getTitleContainer().showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // The indicator now follows the pager's scroll and page-select events, so swiping updates
        // the selected tab.
        ViewPagerHelper.bind(binding.tabVote, binding.recommendViewpager)
    }

    /**
     * Supplies one title view per label and a single shared indicator. It holds the activity so
     * that a title tap can set the pager's current page.
     */
    class ChatRecommendNavigatorAdapter(
        private val list: List<String>,
        private val activity: ChatRecommendActivity
    ): CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return list.size
        }
        override fun getIndicator(context: Context?): IndicatorProvider? {
            val indicator = CustomIndicator(context)
            indicator.mode = 2
            // Sizes are given in dp and converted to pixels for the current density: the line is
            // 18dp wide and 2dp tall, sits 4dp offset, and has a 1.5dp corner radius.
            indicator.lineWidth = DensityUtil.dip2px(context, 18.0)
            indicator.lineHeight = DensityUtil.dip2px(context, 2.0)
            indicator.yOffset = DensityUtil.dip2px(context, 4.0)
            indicator.roundRadius = DensityUtil.dip2px(context, 1.5)
            return indicator
        }
        /**
         * Each title gets a colour for its normal state and a colour for its selected state, and
         * is sized at 22sp.
         */
        override fun getTitleView(context: Context?, index: Int): NavigatorTitleView {
            return ScaleTransitionPagerTitleView(context).apply {
                text = list[index]
                normalColor = Color.parseColor("#98845E")
                selectedColor = Color.parseColor("#000000")
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22F)
                // A tap selects the matching page, and ViewPagerHelper then moves the indicator.
                setOnClickListener {
                    activity.binding.recommendViewpager?.currentItem = index
                }
            }
        }
    }
}
