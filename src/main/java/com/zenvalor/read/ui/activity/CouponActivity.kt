/*
 * Shows a two-tab coupon screen: a ViewPager holds one CouponUseFragment per tab title, and a
 * MagicIndicator strip above it draws the titles and an underline. initView inflates the binding
 * and then calls setupTabs, which fills the pager, builds the navigator with CouponTabAdapter and
 * binds the indicator to the pager. Tapping a tab goes back through the activity's binding to
 * change the pager page.
 */
package com.zenvalor.read.ui.activity

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.adapter.FragmentPagerAdapter
import com.zenvalor.base.widget.view.CustomIndicator
import com.zenvalor.base.widget.view.ScaleTransitionPagerTitleView
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.read.databinding.ActivityCouponBinding
import com.zenvalor.read.ui.fragment.CouponUseFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import util.DensityUtil
import net.lucode.hackware.magicindicator.ViewPagerHelper as IndicatorHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as IndicatorProvider
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as NavigatorTitleView

@Route(path = "/mine/page_mine_coupon")
class CouponActivity: AppActivity() {
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    lateinit var binding: ActivityCouponBinding
   override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Adds one fragment per title and passes it the title's index, so list order decides what each
     * tab shows: index 0 (待使用) gets newInstance(0) and index 1 gets newInstance(1).
     */
    private fun setupTabs(list: List<String>) {
        pagerAdapter =FragmentPagerAdapter(this)
        for (i in list.indices){
            pagerAdapter!!.addFragment( CouponUseFragment.newInstance(i))
        }
        binding.viewPager.adapter = pagerAdapter
        binding.magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        val navigator = CommonNavigator(this)
        navigator.adjustMode = true // 自适应模式
        navigator.adapter = CouponTabAdapter(list ,this)
        binding.magicIndicator.setNavigator(navigator)
        // titleContainer is created when the navigator is attached, so it is read only after
        // setNavigator.
        val titleContainer = navigator.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // Links pager scrolling to the indicator, so a swipe also moves the highlighted tab.
        IndicatorHelper.bind(binding.magicIndicator,binding.viewPager )
    }

    /**
     * Holds the activity so a tapped tab can reach its binding.
     */
    class CouponTabAdapter( private  val list: List<String>,private  val activity: CouponActivity): CommonNavigatorAdapter() {
        /**
         * The tab count must match the fragments added in setupTabs, since both come from the same
         * list.
         */
        override fun getCount(): Int {
           return list.size
        }

        override fun getTitleView(context: Context?, index: Int): NavigatorTitleView {
            val titleView = ScaleTransitionPagerTitleView(context)
            titleView.text = list[index]
            titleView.setNormalColor(Color.parseColor("#999999"))
            titleView.setSelectedColor(Color.parseColor("#333333"))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            titleView.setOnClickListener { onClickTabItem(activity,index,it) }
            return titleView
        }

        override fun getIndicator(context: Context?): IndicatorProvider {
            val indicator = CustomIndicator(context)
            indicator.mode = 2
            // Sizes are converted from dp to pixels for the current screen.
            indicator.lineWidth = DensityUtil.dp2px(context, 18.0)
            indicator.lineHeight = DensityUtil.dp2px(context, 2.0)
            indicator.yOffset = DensityUtil.dp2px(context, 4.0)
            indicator.roundRadius = DensityUtil.dp2px(context, 1.5)
            return indicator
        }

        private fun onClickTabItem(activity: CouponActivity,index: Int,view :View) {
            // Changing the page also moves the indicator, through the bind made in setupTabs.
            activity.binding.viewPager?.setCurrentItem(index)
        }
    }

    override fun initData() {

    }

    override fun initView() {
        // The binding must be assigned before setupTabs runs, because setupTabs and tab clicks
        // read the lateinit field.
        binding = ActivityCouponBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setupTabs(listOf("待使用","历史卡券") )
    }
}
