/*
 * Builds the square screen: a tab pager with a title strip, plus a publish button that fans two
 * action buttons out along an arc and pulls them back. Every tap on the publish image, the overlay
 * or either action button calls expandFan and then animateMenu. expandFan moves each button by an
 * offset whose sign comes from menuState. When the last button's horizontal move ends,
 * toggleMenuItems flips menuState and the visibility of the buttons and the date frame.
 * animateMenu chooses its slide and fade from the menuState it reads before that flip.
 */
package com.zenvalor.module.square.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.imageview.ShapeableImageView
import com.zenvalor.base.adapter.FragmentPagerAdapter
import com.zenvalor.base.widget.layout.NestedViewPager
import com.zenvalor.base.widget.view.RoundTextView
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.module.square.R
import util.DateUtils as DateFormatter
import com.alibaba.android.arouter.launcher.ARouter
import util.ScreenUtils
import tracker.EventTracker
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as IndicatorProvider
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as NavigatorTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import kotlin.math.cos
import kotlin.math.sin

@Route(path = "/square_/page_book_fm_square")
class SquareFragment : AppFragment<AppActivity>() {

    companion object {
        /**
         * Attaches an empty Bundle, so the fragment carries no arguments.
         */
        fun newInstance(): SquareFragment {
            val args = Bundle()
            val fragment = SquareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var bookFriendPager: NestedViewPager? = null
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private var publishSubjectView: ShapeableImageView? = null
    private var publishImgView: ShapeableImageView? = null
    private var publishDateView: TextView? = null
    private var publishAnswerView: ShapeableImageView? = null
    private var timeFrame: FrameLayout? = null
    private var indicator: MagicIndicator? = null
    private var publishView: View? = null
    private var lackBookFragment: Fragment? = null

    /**
     * Filled in initData with the subject button first and the answer button second. A button's
     * index sets its angle on the arc, and the last entry's animation end is the one that toggles
     * the menu.
     */
    private val animatedViews: ArrayList<ShapeableImageView> = ArrayList()
    private var refererPageName: String = ""

    /**
     * Arc radius in dp, converted by ScreenUtils.dp before it is used as a pixel offset.
     */
    private var radius: Int = 80
    /**
     * 1 means the fan is closed and -1 means it is open. expandFan also multiplies its offsets by
     * this value, so the same call pushes the buttons out when it is 1 and pulls them back when it
     * is -1.
     */
    private var menuState: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.square_fragment
    }

    /**
     * Dereferences views found in initView with !!, so it throws if it runs before initView.
     */
    override fun initData() {
        animatedViews.add(publishSubjectView!!)
        animatedViews.add(publishAnswerView!!)
    }

    override fun initView() {
        bookFriendPager = findViewById(R.id.book_friend_viewpager)
        bookFriendPager?.canScrollHor = false

        publishSubjectView = findViewById(R.id.publish_subject)
        publishAnswerView = findViewById(R.id.publish_answer)
        publishImgView = findViewById(R.id.publish_img)
        timeFrame = findViewById(R.id.frame_time)
        publishDateView = findViewById(R.id.publish_date)
        publishView = findViewById(R.id.publish_view)
        indicator = findViewById(R.id.book_friend_indicator)

        // 点击
        publishView?.setOnClickListener { onPublishViewClick(it) }

        publishDateView?.text = DateFormatter.today()

        // Titles must be in the same order as the pages that setupTabs adds. The third title is
        // dropped if the lack-book page cannot be built.
        setupTabs(listOf("话题", "书友圈", "拯救书荒", "你问我答"))

        publishImgView?.setOnClickListener { onPublishImgClick(it) }
        publishSubjectView?.setOnClickListener { onPublishSubjectClick(it) }
        publishAnswerView?.setOnClickListener { onPublishAnswerClick(it) }
    }

    override fun pageName(): String {
        return "书架-${getString(R.string.home_square)}"
    }

    /**
     * Acts only while the fan is open, so tapping the overlay closes the menu and never opens it.
     */
    private fun onPublishViewClick(view: View) {
        if (menuState == -1) {
            expandFan(animatedViews)
            animateMenu()
        }
    }

    /**
     * Stays disabled until a button's horizontal move ends in expandFan, so a second tap cannot
     * stack another fan animation.
     */
    private fun onPublishImgClick(view: View) {
        publishImgView?.isEnabled = false
        expandFan(animatedViews)
        animateMenu()
    }

    /**
     * Opens the topic editor, logs the click, then runs the same toggle, which closes the fan
     * while it is open.
     */
    private fun onPublishSubjectClick(view: View) {
        ARouter.getInstance()
            .build("/square_/page_topic_editor")
            .withString("referer_pageName", "书友广场")
            .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
            .navigation(context)
        trackClick(getString(R.string.square_publish_subject))

        expandFan(animatedViews)
        animateMenu()
    }

    private fun onPublishAnswerClick(view: View) {
        ARouter.getInstance()
            .build("/square_/page_book_ask_question")
            .navigation(context)

        expandFan(animatedViews)
        animateMenu()
    }

    /**
     * Each button starts from its current x and y, so the moves are relative. A close returns a
     * button to its start only because it applies the same offset with the opposite sign. Both
     * axes wait 100 ms and then run for 200 ms.
     */
    private fun expandFan(btnList: List<ShapeableImageView>) {
        (0 until btnList.size).forEach {
            btnList[it].visibility = View.VISIBLE
            // With two buttons and menuState 1, button 0 sits at 120°: x moves by 80dp·cos120° ≈
            // -40dp and y by -80dp·sin120° ≈ -69dp, which is up and to the left. Button 1 sits at
            // 170°: about -79dp in x and -14dp in y.
            val translateX = (menuState * ScreenUtils.dp(radius.toFloat())) *
                    cos(computeAngle(btnList.size, it)).toFloat()
            val translateY = -(menuState * ScreenUtils.dp(radius.toFloat())) *
                    sin(computeAngle(btnList.size, it)).toFloat()

            val moveX1 = ObjectAnimator.ofFloat(
                btnList[it], "x",
                btnList[it].x, btnList[it].x + translateX
            )
            moveX1.duration = 200
            moveX1.startDelay = 100
            moveX1.start()

            val moveY1 = ObjectAnimator.ofFloat(
                btnList[it], "y",
                btnList[it].y, btnList[it].y + translateY
            )
            moveY1.duration = 200
            moveY1.startDelay = 100
            moveY1.start()

            moveX1.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    publishImgView?.isEnabled = true
                    // Here "it" is the forEach index, so only the last button's move flips the
                    // state, once per fan.
                    if (it == animatedViews.size - 1) {
                        toggleMenuItems()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
    }

    /**
     * Also hides the date frame when the fan closes and shows it when the fan opens.
     */
    private fun toggleMenuItems() {
        if (menuState == -1) {
            animatedViews.indices.forEach {
                animatedViews[it].visibility = View.INVISIBLE
            }
            menuState = 1
            timeFrame?.visibility = View.INVISIBLE
        } else {
            animatedViews.indices.forEach {
                animatedViews[it].visibility = View.VISIBLE
            }
            menuState = -1
            timeFrame?.visibility = View.VISIBLE
        }
    }

    /**
     * Adds pages in tab order: two AllBookFriendFragment pages, the optional lack-book page from
     * ARouter, and one more AllBookFriendFragment page.
     */
    private fun setupTabs(titles: List<String>) {
        pagerAdapter = FragmentPagerAdapter(this)
        pagerAdapter!!.addFragment(AllBookFriendFragment.newInstance(0))      // 话题
        pagerAdapter!!.addFragment(AllBookFriendFragment.newInstance(1))      // 书友圈
        // 拯救书荒
        try {
            // A failure or a null result leaves lackBookFragment null, and the tab is then
            // skipped.
            lackBookFragment =
                ARouter.getInstance().build("/home/page_save_lack_book")
                    .navigation() as Fragment?
        } catch (e: Exception) {
        }
        // The cast assumes the routed page is an AppFragment, and it throws otherwise.
        lackBookFragment?.let { pagerAdapter!!.addFragment(it as AppFragment<*>) }
        pagerAdapter!!.addFragment(AllBookFriendFragment.newInstance(3))      // 你问我答


        bookFriendPager?.adapter = pagerAdapter

        // 指示器
        val commonNavigator = CommonNavigator(getAttachActivity())

        commonNavigator.isSkimOver = true
        // Keeps the titles in step with the pages. Without the lack-book page, the four titles
        // shrink to three by removing index 2, so title 2 maps to the fourth page.
        commonNavigator.adapter = TitleAdapter(
            titles.filterIndexed { i, _ -> lackBookFragment != null || i != 2 }, this
        )
        indicator?.navigator = commonNavigator

        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        // Binds the title strip to pager scrolling so the selected title follows the current page.
        ViewPagerHelper.bind(indicator, bookFriendPager)
    }

    /**
     * menuState 1 means the fan is still closed at this point, so the date frame slides in and the
     * overlay fades from 0 to 0.7 alpha. Otherwise it slides out and fades to 0.
     */
    private fun animateMenu() {
        val animation = if (menuState == 1) {
            AnimationUtils.loadAnimation(getAttachActivity(), R.anim.enter_bottom_menu)
        } else {
            AnimationUtils.loadAnimation(getAttachActivity(), R.anim.exit_bottom_menu)
        }
        timeFrame?.startAnimation(animation)

        val alphaAnimation: Animation = if (menuState == 1) {
            AlphaAnimation(0.0f, 0.7f)
        } else {
            AlphaAnimation(0.7f, 0.0f)
        }
        alphaAnimation.duration = 300
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // Reads menuState when the 300 ms fade ends. The result depends on whether
            // toggleMenuItems has already flipped it by then.
            override fun onAnimationEnd(animation: Animation?) {
                if (menuState == -1) {
                    publishView?.visibility = View.VISIBLE
                } else {
                    publishView?.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        publishView?.startAnimation(alphaAnimation)
    }

    /**
     * Supplies the tab titles and holds the fragment so that a title tap can change its pager.
     */
    private class TitleAdapter(
        private val titles: List<String>,
        private val fragment: SquareFragment
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int = titles.size

        override fun getTitleView(context: Context?, position: Int): NavigatorTitleView {
            val titleView = CommonPagerTitleView(context)
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.square_pager_title_layout, null)
            val titleTextView: RoundTextView = inflate.findViewById(R.id.title)
            titleTextView.text = titles[position]
            titleView.setContentView(inflate)
            titleView.setOnPagerTitleChangeListener(TitleStyleListener(titleTextView))
            // The title position equals the page index because the titles were filtered to match
            // the added pages.
            titleView.setOnClickListener { onTitleClick(fragment, position, it) }
            return titleView
        }

        /**
         * Returning null means no indicator is drawn under the titles. Only the title colours mark
         * the selection.
         */
        override fun getIndicator(context: Context?): IndicatorProvider? {
            return null
        }

        private fun onTitleClick(fragment: SquareFragment, position: Int, view: View) {
            fragment.bookFriendPager?.currentItem = position
        }

        /**
         * Colours switch all at once on select and deselect, because the enter and leave progress
         * callbacks do nothing.
         */
        private class TitleStyleListener(private val textView: RoundTextView) : CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

            override fun onSelected(index: Int, totalCount: Int) {
                textView.setBackgroundColor(Color.parseColor("#D7D6FE"))
                textView.setTextColor(Color.parseColor("#6B63FF"))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                textView.setBackgroundColor(Color.parseColor("#F7F7F7"))
                textView.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    /**
     * Sends a click event with a fixed event key, the button label, refererPageName and a fixed
     * page name.
     */
    private fun trackClick(buttonName: String) {
        EventTracker.trackEvent(context, "clk_btn_slyd",
            EventTracker.params()
                .put("button_name", buttonName)
                .put("referer_pageName", refererPageName)
                .put("page_name", "书友广场页")
                .build() as MutableMap<String, Any>
        )
    }

    // 按钮从120°起，在50°范围内均匀展开
    private fun computeAngle(total: Int, index: Int): Float {
        // The step is the integer 50 / (total - 1). Two buttons give 120° and 170°, three give
        // 120°, 145° and 170°, and four give a step of 16, so 120°, 136°, 152° and 168°.
        return Math.toRadians((120 + (50 / (total - 1)) * index).toDouble()).toFloat()
    }
}
