/*
 * Search screen. Text typed into the edit box goes through onTextChanged, which hides the results
 * and asks the associate view for suggestions. A submit comes from the keyboard action, the search
 * button, a picked suggestion or the start fragment. Each one ends in performSearch, which records
 * the keyword, saves it to the 20-entry history and requests the tab list. A successful response
 * rebuilds the pager with one result fragment per tab. Separately, recommended words fetched in
 * initData rotate through the edit hint every five seconds on a main-looper handler created in
 * initView, and an empty box searches the hint currently shown.
 */
package com.zenvalor.read.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.adapter.FragmentPagerAdapter
import com.zenvalor.base.widget.layout.NestedViewPager
import com.zenvalor.base.widget.view.CustomIndicator
import com.zenvalor.base.widget.view.ScaleTransitionPagerTitleView
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.SearchFuzzyBean
import com.zenvalor.read.bean.SearchTabBean
import com.zenvalor.read.ui.fragment.SearchBookFragment
import com.zenvalor.read.ui.fragment.SearchCircleFragment
import com.zenvalor.read.ui.fragment.SearchStartFragment
import com.zenvalor.read.widget.SearchAssociateView

import java.lang.ref.WeakReference

import callback.HttpCallback

import app.user.UserSession

import util.ClickGuard
import util.StringUtils

import toast.ToastUtils

import net.lucode.hackware.magicindicator.ViewPagerHelper

import util.DensityUtil

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as IndicatorProvider
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as NavigatorTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Registers this activity with ARouter under this path, so other screens open it by route instead
 * of by class.
 */
@Route(path = "/home/page_search")
class SearchActivity : AppActivity(), TextWatcher {


    /**
     * The views are looked up lazily on first access, so they can only be touched after the layout
     * from getLayoutId has been inflated.
     */
    private val searchButton: TextView? by lazy { findViewById<TextView>(R.id.searchBt) }
    private val deleteImage: ImageView? by lazy { findViewById<ImageView>(R.id.titleSearchDeleteIV) }
    private val searchEdit: EditText? by lazy { findViewById<EditText>(R.id.titleSearchET) }
    private val resultLayout: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.searchResultLlt) }
    private val backImage: ImageView? by lazy { findViewById<ImageView>(R.id.back_img) }
    private val associateView: SearchAssociateView? by lazy { findViewById<SearchAssociateView>(R.id.input_associate) }
    private val viewPager: NestedViewPager? by lazy { findViewById<NestedViewPager>(R.id.view_pager) }
    private val magicIndicator: MagicIndicator? by lazy { findViewById<MagicIndicator>(R.id.indicator) }

    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    /**
     * Holds the last searched keyword, which setupTabs passes into every result fragment it
     * creates.
     */
    private var keyword = ""
    /**
     * Holds the server's tab list; setupTabs reads indices 0, 1 and 2 directly, so a response
     * needs at least three entries.
     */
    private var tabs: List<SearchTabBean> = ArrayList()
    
    // 记录联想词选择的搜索类型
    private var searchTabType = 1
    
    // 热搜词列表
    private var hintWords: List<String> = ArrayList()
    /**
     * Points to the next word that WeakHandler will show as the hint; it wraps back to 0 once it
     * reaches hintWords.size.
     */
    private var hintIndex = 0
    private var userManager: UserSession? = null
    /**
     * Gives the delay in milliseconds between hint rotations.
     */
    private val HINT_INTERVAL = 5000

    override fun getLayoutId(): Int = R.layout.search_new_activity

    private var startFragment: SearchStartFragment? =null
    private var fragmentTransaction: FragmentTransaction? =null

    override fun initData() {
        userManager = UserSession.getInstance()
        requestRecommendWords()
    }

    override fun initView() {
        // The start fragment is declared in the layout and may be absent, which is why every later
        // call on it uses a safe call.
        startFragment =supportFragmentManager.findFragmentById(R.id.startFragment)as SearchStartFragment?
        fragmentTransaction = supportFragmentManager.beginTransaction()
        // The hint rotation only starts if this handler exists when the recommended-words response
        // arrives, because that callback sends through handler?.
        handler = WeakHandler(this)
        searchEdit!!.addTextChangedListener(this)
        // IME_ACTION_UNSPECIFIED is accepted together with SEARCH; returning true consumes the
        // action so the keyboard does not handle it further.
        searchEdit!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                submitSearch()
                return@setOnEditorActionListener true
            }
            false
        }
        
        // 搜索联想词选择监听
        associateView?.setOnAssociateListener(object : SearchAssociateView.OnAssociateListener {
            override fun onAssociateSelected(item: SearchFuzzyBean) {
                // 获取联想词名称
                val selectedWord = item.name
                // 保存联想词类型
                searchTabType = item.type
                // setText fires onTextChanged, which shows the associate view and schedules a
                // lookup; hideAssociateView a few lines later hides it again.
                searchEdit!!.setText(selectedWord)
                searchEdit!!.setSelection(searchEdit!!.text.length)
                performSearch(selectedWord)
                hideAssociateView()
                hideKeyboard(searchEdit)
            }
        })
        // 请求焦点，使光标自动定位
        searchEdit!!.requestFocus()
        // 返回按钮点击事件
        backImage?.setOnClickListener { onBackPressed() }
        
        // 删除按钮点击事件
        deleteImage?.setOnClickListener {
            // 清空搜索框
            hideAssociateView()
            hideResultLayout()
            hideKeyboard(searchEdit)
            // Clearing the text last fires onTextChanged with empty content, which also hides the
            // delete button.
            searchEdit?.setText("")
        }
        
        // 搜索按钮点击事件
        searchButton?.setOnClickListener {
            // 防快速点击
            if (ClickGuard.isFastClick(R.id.searchBt, 800L)) return@setOnClickListener
            // Calls within 800 ms on this view id are dropped by ClickGuard, so a double tap does
            // not send two tab requests.
            submitSearch()
        }

        startFragment?.setCallback(object : SearchStartFragment.SearchCallback {
            override fun onSearch(keyword: String) {
                // Setting the text fires onTextChanged and hides the results; performSearch below
                // shows them again only after the request succeeds.
                searchEdit?.setText(keyword)
                searchEdit?.setSelection(keyword.length)

                // 立即关闭键盘
                hideKeyboard(searchEdit)

                // 触发搜索
                performSearch(keyword)
            }

            override fun onClear() {
                hideKeyboard(searchEdit)
            }
        })
    }

    /**
     * The first back press closes the visible results and clears the box; only a back press with
     * no results showing leaves the screen.
     */
    override fun onBackPressed() {
        // 如果搜索结果显示中，点击返回键关闭搜索结果
        if (resultLayout?.visibility == View.VISIBLE) {
            hideResultLayout()
            hideAssociateView()
            searchEdit?.setText("") // 清空搜索框文本
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        hideResultLayout()
        associateView?.release()
        searchEdit!!.removeTextChangedListener(this)
        // Removing the pending messages and nulling the handler stops the hint rotation, because
        // every tick reschedules itself through activity.handler.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }



    /**
     * The keyword is stored before the request so that setupTabs, which runs in the response
     * callback, builds fragments for this search.
     */
    private fun performSearch(keyword: String) {
        this.keyword = keyword
        requestSearchTabs()
        saveSearchHistory(keyword)
        startFragment?.bindHistory() // 搜索后立即刷新历史记录
    }

    /**
     * Keeps the history most-recent-first with no duplicates and at most 20 entries. With a full
     * list of 20 and a new word, index 19 (the oldest) is dropped, then the word is inserted at 0,
     * leaving 20. An existing word is only moved to the front, and empty keywords are ignored.
     */
    private fun saveSearchHistory(keyword: String) {
        if (!StringUtils.isEmpty(keyword)) {
            var historyList = userManager!!.searchHistoryList
            if (historyList == null) {
                historyList = ArrayList()
            }

            if (historyList.contains(keyword)) {
                historyList.remove(keyword)
            } else {
                if (historyList.size >= 20) {
                    historyList.removeAt(19)
                }
            }
            historyList.add(0, keyword)
            userManager!!.saveList(historyList, "search_history")
        }
    }

    /**
     * A failed call, a non-zero code or missing data each hide the suggestions without touching
     * the results. A success makes the results visible and rebuilds the pager from scratch.
     */
    private fun requestSearchTabs() {
        HttpApi.post(this)
            .api("search/v2/searchTabList")
            .request(object : HttpCallback<HttpData<List<SearchTabBean>?>> {
                override fun onSucceed(data: HttpData<List<SearchTabBean>?>?) {
                    if (data == null || data.code != 0) {
                        hideAssociateView()
                        return
                    }
                    
                    if (data.data == null) {
                        hideAssociateView()
                        return
                    }
                    resultLayout?.visibility = View.VISIBLE
                    tabs = data.data!!
                    setupTabs()
                }

                override fun onFail(e: Exception?) {
                    hideAssociateView()
                    ToastUtils.show(R.string.http_network_error)
                }
            })
    }
    /**
     * Every call makes a new adapter and navigator, so repeated searches replace the previous
     * pages. Page 0 is a book fragment and pages 1 and 2 are circle fragments, each built with its
     * tab's tabType and the current keyword.
     */
    private fun setupTabs() {
        // 初始化Fragment适配器
        pagerAdapter = FragmentPagerAdapter(this)
        pagerAdapter!!.addFragment(
            SearchBookFragment.newInstance(
                tabs[0].tabType,
                keyword
            )
        )
        pagerAdapter!!.addFragment(
            SearchCircleFragment.newInstance(
                tabs[1].tabType,
                keyword
            )
        )
        pagerAdapter!!.addFragment(
            SearchCircleFragment.newInstance(
                tabs[2].tabType,
                keyword
            )
        )

        viewPager?.adapter = pagerAdapter

        // 设置MagicIndicator样式（白色背景）
        magicIndicator?.setBackgroundColor(Color.parseColor("#ffffff"))

        // 创建标签适配器
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getIndicator(context: Context?): IndicatorProvider? {
                val indicator = CustomIndicator(context)
                indicator.mode = 2
                // Sizes are given in dp and converted to pixels, so the indicator line looks the
                // same across screen densities.
                indicator.lineWidth = DensityUtil.dp2px(context, 16.0).toFloat()
                indicator.lineHeight = DensityUtil.dp2px(context, 2.0).toFloat()
                indicator.yOffset = DensityUtil.dp2px(context, 1.0).toFloat()
                indicator.roundRadius = DensityUtil.dp2px(context, 1.5).toFloat()
                indicator.setColors(ContextCompat.getColor(activity!!, R.color.color_636BFF))
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): NavigatorTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = tabs[index].getTabName()
                titleView.normalColor = Color.parseColor("#999999")
                titleView.selectedColor = Color.parseColor("#333333")
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                // Tapping a title only changes the pager page; the indicator then follows through
                // the ViewPagerHelper binding.
                titleView.setOnClickListener { v ->
                    selectPage(
                        this@SearchActivity,
                        index,
                        v
                    )
                }
                return titleView
            }
        }
        magicIndicator?.navigator = commonNavigator

        val titleContainer = commonNavigator.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        // Links the pager's scroll callbacks to the indicator so that swiping moves the underline
        // and the title scaling.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        // 根据搜索类型设置默认选中标签
        if (tabs.isNotEmpty() && searchTabType == 7) {
            // 找到对应标签并设置为默认选中
            val circleTab = SearchTabBean().apply {
                tabType = 2
            }
            // indexOf compares each tab with this probe, which sets only tabType to 2, through
            // SearchTabBean's equality; if there is no match, the result is -1 and page 0 is
            // shown.
            val circleTabIndex = tabs.indexOf(circleTab)
            if (circleTabIndex != -1) {
                viewPager?.setCurrentItem(circleTabIndex)
            }else{
                viewPager?.setCurrentItem(0)
            }
            // Resets the type so that a later search that does not come from a type-7 suggestion
            // keeps the pager's default page.
            searchTabType = 1
        }
    }

    /**
     * Sets the pager's current page to the tapped position.
     */
    private fun selectPage(fragment: SearchActivity, position: Int, view: View) {
        viewPager?.currentItem = position
    }

    private fun hideResultLayout() {
        resultLayout?.visibility = View.GONE
    }


    
    /**
     * Hides the suggestion view and empties its suggestion list.
     */
    private fun hideAssociateView() {
        associateView?.visibility = View.GONE
        associateView?.clearSuggestions()
    }
    // 延迟显示热搜词
    internal class WeakHandler(mWeakInter: SearchActivity) : Handler(Looper.getMainLooper()) {
        private val activityRef: WeakReference<SearchActivity> = WeakReference(mWeakInter)

        /**
         * Tick example with words [a, b], where a was already set as the hint: at 5 s it shows a
         * (index becomes 1), at 10 s it shows b (index 2), at 15 s only the index resets to 0, and
         * at 20 s it shows a again. Each tick schedules the next one.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the activity has been collected, the method returns without rescheduling, so
            // the loop ends.
            val activity = activityRef.get() ?: return
            
            if (msg.what == HINT_WHAT && activity.hintWords.isNotEmpty()) {
                // 轮流显示热搜词
                if (activity.hintIndex < activity.hintWords.size) {
                    activity.searchEdit?.setHint(activity.hintWords[activity.hintIndex])
                    activity.hintIndex++
                } else {
                    activity.hintIndex = 0
                }
                // 开始下一个词的计时
                activity.handler?.sendEmptyMessageDelayed(HINT_WHAT, activity.HINT_INTERVAL.toLong())
            }
        }
    }
    /**
     * The handler is created in initView and set to null in onDestroy; a null here stops both the
     * first schedule and every reschedule.
     */
    private var handler: WeakHandler? = null
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    
    /**
     * Every change, including programmatic setText, hides the results first, so results stay
     * visible only when a search request completes after the last edit.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val content = s.toString()
        // 输入内容时隐藏搜索结果
        hideResultLayout()
        
        if (!TextUtils.isEmpty(content)) {
            // 显示清空按钮
            deleteImage?.visibility = View.VISIBLE
            // 显示搜索联想词监听视图
            associateView?.visibility = View.VISIBLE
            // 根据输入内容获取联想词
            associateView?.scheduleSearch(content)
        } else {
            hideAssociateView()
            // 隐藏清空按钮
            deleteImage?.visibility = View.GONE
        }
    }

    /**
     * A failed request is ignored and hintWords stays empty, so the hint keeps its layout value
     * and no rotation starts.
     */
    private fun requestRecommendWords(){
        HttpApi.get(this)
            .api("config/book/recommend")
            .request(object : HttpCallback<HttpData<List<String>>?> {
                override fun onSucceed(data: HttpData<List<String>>?) {
                    // A null body leaves onSucceed early and keeps the previous list.
                    hintWords = data?.data ?: return
                    if (!hintWords.isEmpty()) {
                        // 设置第一个热搜词
                        searchEdit?.hint = hintWords[0]
                        // 开始轮播计时
                        handler?.sendEmptyMessageDelayed(HINT_WHAT, HINT_INTERVAL.toLong())
                    }
                }

                override fun onFail(e: Exception) {

                }

            })
    }
    
    override fun afterTextChanged(s: Editable?) {
    }
    
    // 提交搜索
    private fun submitSearch() {
        // 隐藏键盘
        hideKeyboard(searchEdit)
        // An empty box falls back to the hint. When the hint holds a rotated recommended word,
        // that word is written into the box and searched; when there is no hint, a toast asks for
        // input.
        val content = searchEdit!!.text
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(searchEdit!!.hint)) {
                val strHint = searchEdit!!.hint.toString()
                searchEdit!!.setText(strHint)
                performSearch(strHint)
            } else {
                ToastUtils.show(getString(R.string.search_enter_content))
            }
        } else {
            val keyword = searchEdit!!.text.toString()
            performSearch(keyword)
        }
    }
    /**
     * HINT_WHAT is the message code that both the sender and WeakHandler use to identify rotation
     * ticks.
     */
    companion object{
        @JvmStatic
        val HINT_WHAT: Int = 0x7
    }
}
