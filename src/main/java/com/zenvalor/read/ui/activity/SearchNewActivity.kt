/*
 * Search page that shows rotating hint words, hot tags, hot books and the recent-search history,
 * and runs a search in a SearchContentFragment added to the container. Typed text goes through
 * onTextChanged into the associate view's suggestions, and a search can be started by the keyboard
 * action, a suggestion, a label or a history tag. Each of these paths ends in showSearchFragment,
 * which also saves the word and rebuilds the history tags. initData must run before any history
 * click handler, because those handlers use searchHistoryCache with a non-null assertion. A
 * WeakHandler on the main looper resets the hint every hintIntervalMs until onDestroy removes its
 * messages.
 */
package com.zenvalor.read.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.widget.flowlayout.FlowLayout
import com.zenvalor.base.widget.flowlayout.TagAdapter
import com.zenvalor.base.widget.flowlayout.TagFlowLayout
import com.zenvalor.base.widget.layout.NestedLinearLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.GetListLabelBean
import com.zenvalor.read.bean.SearchFuzzyBean
import com.zenvalor.read.ui.adapter.HotSearchAdapter
import com.zenvalor.read.ui.adapter.SearchLabelAdapter
import com.zenvalor.read.ui.fragment.SearchContentFragment
import com.zenvalor.read.widget.SearchAssociateView

import java.lang.ref.WeakReference
import java.util.ArrayList

import app.user.UserSession

import util.ReaderNavigator
import util.StringUtils

import toast.ToastUtils as Toasts

import callback.HttpCallback as ResponseListener

import com.alibaba.android.arouter.launcher.ARouter
@Route(path = "/home/page_search")
class SearchNewActivity : AppActivity(), TextWatcher {

    /**
     * Holds UserSession.getInstance() once initData has run. It is used both to read the history
     * list and to save it under "search_history".
     */
    private var searchHistoryCache: UserSession? = null

    /**
     * SEARCH_HINT_WHAT is the Message.what value that both the first send and each rescheduled
     * hint message use, so removing callbacks stops the whole rotation.
     */
    companion object SearchConstants {

        private const val SEARCH_HINT_WHAT = 7

        @JvmStatic
        fun getSearchHintWhat() = SEARCH_HINT_WHAT
    }

    /**
     * Delay in milliseconds between hint changes. It is converted to Long each time a message is
     * sent.
     */
    private val hintIntervalMs = 5000

    private val recentlySearchLayout by lazy { findViewById<LinearLayout>(R.id.recentlySearchLl) }
    private val recentlySearchTags by lazy { findViewById<TagFlowLayout>(R.id.recentlySearchRlv) }
    private val searchEditText by lazy { findViewById<EditText>(R.id.titleSearchET) }
    private val arrowIv by lazy { findViewById<ImageView>(R.id.iv_arrow) }
    private val recommendRecyclerView by lazy { findViewById<RecyclerView>(R.id.recommandSearchRlv) }
    private val hotSearchRecyclerView by lazy { findViewById<RecyclerView>(R.id.hot_search_rlv) }
    private val hotBookLayout by lazy { findViewById<NestedLinearLayout>(R.id.hot_book_llt) }
    private val associateView by lazy { findViewById<SearchAssociateView>(R.id.input_associate) }
    private val backIv by lazy { findViewById<ImageView>(R.id.back_img) }
    private val clearTextIv by lazy { findViewById<ImageView>(R.id.titleSearchDeleteIV) }
    private val deleteHistoryIv: ImageView by lazy { findViewById<ImageView>(R.id.deleteIv) }
    private var handler: WeakHandler? = null
    private var labelAdapter: SearchLabelAdapter? = null
    private var hotSearchAdapter: HotSearchAdapter? = null
    /**
     * Index of the next hint word the handler will show. It is reset to 0 once it reaches the end
     * of hintWords.
     */
    private var hintIndex = 0 // 当前显示的提示
    private var searchFragment: SearchContentFragment? = null

    private var fragmentManager: FragmentManager? = null
    /**
     * Tab type passed to the next SearchContentFragment. A suggestion selection sets it, and
     * showSearchFragment puts it back to 1 after use.
     */
    private var searchType = 1
    private var hintWords: List<String> = ArrayList()
    private var historyTagAdapter: TagAdapter<*>? = null
    /**
     * Keeps refreshHistoryTags from adding another global layout listener each time it rebuilds
     * the tags.
     */
    private var historyLayoutListenerAdded = false

    override fun getLayoutId(): Int {
        return R.layout.search_new_activity
    }

    override fun initView() {
        // The shared layout's start fragment is SearchActivity's history, tags and rank lists; this
        // page binds its own.
        supportFragmentManager.findFragmentById(R.id.startFragment)?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        hotSearchAdapter = HotSearchAdapter()
        // Clicks on a hot book open its detail page, using the item cast to BookBean.
        hotSearchAdapter!!.setOnItemClickListener { adapter, view, position ->
            ReaderNavigator.openBookDetail(this, (hotSearchAdapter!!.getItem(position) as BookBean).getBookIdString(), "搜索页", "")
        }
        handler = WeakHandler(this)
        hotSearchRecyclerView.setLayoutManager(LinearLayoutManager(this))
        hotSearchRecyclerView.setAdapter(hotSearchAdapter)
        searchEditText.addTextChangedListener(this)
        // IME_ACTION_UNSPECIFIED is handled too, because Enter on some keyboards reports no
        // action. Returning true consumes the event in both branches that search or warn.
        searchEditText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                hideKeyboard(v)

                // If the field is empty but a hint is shown, the hint word is searched. setText
                // fires onTextChanged before showSearchFragment creates the fragment.
                if (TextUtils.isEmpty(searchEditText.getText()) && !TextUtils.isEmpty(searchEditText.getHint())) {
                    val word = searchEditText.getHint().toString()
                    searchEditText.setText(word)
                    showSearchFragment(word)
                } else if (TextUtils.isEmpty(searchEditText.getText())) {
                    Toasts.show(getString(R.string.search_enter_content))
                } else {
                    // The fragment is removed first because showSearchFragment only builds a new
                    // one when searchFragment is null. Without this, a new query would reuse the
                    // old fragment.
                    hideSearchFragment()
                    showSearchFragment(searchEditText.getText().toString())
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        associateView?.setOnAssociateListener(object : SearchAssociateView.OnAssociateListener {


            override fun onAssociateSelected(bean: SearchFuzzyBean) {
                val bookName = bean.name
                // The suggestion's type is stored before the search, so the fragment built next
                // opens on that tab.
                searchType = bean.type
                searchEditText.setText(bookName)
                searchEditText.setSelection(searchEditText.getText().length)
                showSearchFragment(bookName)
                associateView?.visibility = View.GONE
                hideKeyboard(searchEditText)
            }

        })

        searchEditText.requestFocus()
        backIv?.setOnClickListener { onBackPressed() }
        // Clearing the text also fires onTextChanged with an empty word, which hides the clear
        // icon. The explicit calls cover a field that was already empty.
        clearTextIv?.setOnClickListener {
            searchEditText.setText("")
            hideSearchFragment()
            associateView?.visibility = View.GONE
            refreshHistoryTags()
            hideKeyboard(searchEditText)
        }
        deleteHistoryIv.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            // On confirm, the tag layout goes back to limited mode and the arrow is hidden. Then
            // null is saved under the same key saveSearchHistory writes to, and the tags are
            // rebuilt.
            builder.setPositiveButton(getString(R.string.common_confirm)) { di, i ->
                arrowIv?.visibility = View.GONE
                recentlySearchTags!!.setLimit(true)
                searchHistoryCache!!.saveList(null, "search_history")
                refreshHistoryTags()
            }
            builder.setNegativeButton(getString(R.string.common_cancel), null)
            builder.setMessage(R.string.search_sure_clear_search_history)
            val dialog = builder.create()
            dialog.show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
            hideKeyboard(searchEditText)
        }
    }

    override fun onBackPressed() {
        // While a result fragment is attached, Back only returns to the start view by removing the
        // fragment and clearing the input. It closes the activity only when no fragment is
        // attached.
        if (searchFragment != null && searchFragment?.isAdded == true) {
            hideSearchFragment()
            hideAssociateAndClear()
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        hideSearchFragment()
        associateView?.release()
        searchEditText.removeTextChangedListener(this)
        // Passing null removes every pending hint message, so the rotation cannot run after
        // destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun initData() {
        searchHistoryCache = UserSession.getInstance()
        refreshHistoryTags()
        initLabelList()
        loadHotTags()
        loadHotBooks()
        loadRecommendWords()

    }

    /**
     * Any edit, including the programmatic setText calls before a search, first removes the
     * current result fragment. A non-empty word then shows the suggestions and schedules a lookup
     * for them.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val word = s.toString()
        hideSearchFragment()
        if (!TextUtils.isEmpty(word)) {
            clearTextIv?.visibility = View.VISIBLE
            associateView?.visibility = View.VISIBLE
            associateView?.scheduleSearch(word)
        } else {
            associateView?.visibility = View.GONE
            clearTextIv?.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * 加载推荐语句
     */
    private fun loadRecommendWords() {
        // Loads the hint words. On failure, or on an empty list, the hint stays as it is and no
        // rotation starts.
        val getRequest = HttpApi.get(this).path("config/book/recommend")
        getRequest
            .request(object : ResponseListener<HttpData<List<String>>?> {
                override fun onSucceed(data: HttpData<List<String>>?) {
                    hintWords = data?.getData() ?: ArrayList()
                    if (hintWords.isNotEmpty()) {
                        searchEditText?.hint = hintWords[0]
                        // The first word is shown at once and the first rotation message is queued
                        // for 5000 ms later. The handler then reschedules itself.
                        handler?.sendEmptyMessageDelayed(getSearchHintWhat(), hintIntervalMs.toLong())
                    }
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * 加载热门标签
     */
    private fun loadHotTags() {
        // Requests at most 50 hot tags from page 1 for channel type 0. The adapter is only updated
        // when the call succeeds with code 0 and a non-empty list; otherwise it keeps its current
        // items.
        HttpApi.post(this).path("book/node/hotTags")
            .param("channelType", "0").param("page", 1)
            .param("limit", 50)
            .request(object : ResponseListener<HttpData<List<GetListLabelBean>>> {
                override fun onSucceed(data: HttpData<List<GetListLabelBean>>) {
                    if (data.isSuccess() && data.getCode() == 0 && data.getData() != null
                        && data.getData()!!.isNotEmpty()
                    ) {
                        labelAdapter?.setList(data.getData())
                    }
                }

                override fun onFail(e: Exception) {
                }

            })
    }

    private fun initLabelList() {
        labelAdapter = SearchLabelAdapter()
        recommendRecyclerView?.setLayoutManager(GridLayoutManager(this, 2))
        labelAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = labelAdapter?.getItem(position)
            // Labels with nodeType 2 open their URL in the common web page and do not start a
            // search. All other labels search their nodeName.
            if (bean?.nodeType == 2 ) {
                ARouter.getInstance()
                    .build("/model_web_comment/common_web")
                    .withString("url", bean?.getUrl())
                    .withBoolean("isGone", true)
                    .withTransition(
                        R.anim.bs_right_in_activity,
                        R.anim.bs_right_out_activity
                    )
                    .navigation(this)
                return@setOnItemClickListener
            }
            searchEditText.setText(bean?.nodeName)
            searchEditText.setSelection(searchEditText.getText().length)
            hideKeyboard(searchEditText)
            showSearchFragment(bean?.nodeName!!)
        }
        recommendRecyclerView?.setAdapter(labelAdapter)
    }

    /**
     * 加载热门书籍
     */
    private fun loadHotBooks() {
        // Hot books for position type 15. On code 0 with a non-empty list the section is shown and
        // the books are appended. Any other result hides the section, and a failed request leaves
        // it unchanged.
        HttpApi.post(this).path("book/manage/search/recommend").param("positionType", "15")
            .request(object : ResponseListener<HttpData<List<BookBean>>?> {
                override fun onSucceed(data: HttpData<List<BookBean>>?) {
                    if (data!!.getCode() == 0 && data.getData() != null && data.getData()!!.isNotEmpty()) {
                        hotBookLayout?.visibility = View.VISIBLE
                        hotSearchAdapter!!.addData(data.getData()!!)
                    } else {
                        hotBookLayout?.visibility = View.GONE
                    }
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * Holds the activity only through a WeakReference, so a queued delayed message does not keep a
     * finished activity alive. Messages that arrive after the activity is collected are dropped.
     */
    private class WeakHandler(mWeakInter: SearchNewActivity) : Handler(Looper.getMainLooper()) {
        private var activityRef: WeakReference<SearchNewActivity>? = null
        init {
            activityRef = WeakReference<SearchNewActivity>(mWeakInter)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: SearchNewActivity?= activityRef!!.get()
            if (activity == null) return
            // With words [A, B], the hint starts as A with index 0. The ticks then set A and index
            // 1, then B and index 2, then only reset the index to 0, and the next tick sets A
            // again. Each tick reschedules, so the cycle continues while hintWords is non-empty.
            if (msg.what == SearchConstants.getSearchHintWhat() && activity.hintWords.isNotEmpty()) {
                // 更新提示
                if (activity.hintIndex < activity.hintWords.size) {
                    if (activity.searchEditText != null) {
                        activity.searchEditText.hint = activity.hintWords[activity.hintIndex]
                    }
                    activity.hintIndex++
                } else {
                    activity.hintIndex = 0
                }
                activity.handler?.sendEmptyMessageDelayed(SearchConstants.getSearchHintWhat(), activity.hintIntervalMs.toLong())
            }
        }
    }


    /**
     * The fragment is created only when none exists, and it carries the keyword and the current
     * searchType as arguments. The keyword is saved to history and the tags are rebuilt whether or
     * not a fragment was created.
     */
    private fun showSearchFragment(key: String) {
        if (searchFragment == null) {
            searchFragment = SearchContentFragment()
            fragmentManager = supportFragmentManager
            val transaction: FragmentTransaction? = fragmentManager?.beginTransaction()
            val bundle = Bundle()
            bundle.putString(SearchContentFragment.KEY_WORD, key)
            bundle.putInt(SearchContentFragment.KEY_TAB_TYPE, searchType)
            searchFragment?.setArguments(bundle)
            transaction?.add(R.id.container, searchFragment!!)
            transaction?.commit()
            // Reset so that only the search right after a suggestion selection uses that
            // suggestion's type.
            searchType = 1
        }
        saveSearchHistory(key)
        refreshHistoryTags()
    }

    /**
     * Clears the reference after removal, so the next showSearchFragment builds a new fragment
     * with the new keyword.
     */
    private fun hideSearchFragment() {
        if (searchFragment != null && searchFragment!!.isAdded) {
            fragmentManager?.beginTransaction()?.remove(searchFragment!!)?.commit()
            searchFragment = null
        }
    }

    /**
     * setText("") fires onTextChanged, which also hides the clear icon.
     */
    private fun hideAssociateAndClear() {
        associateView?.visibility = View.GONE
        searchEditText?.setText("")
    }

    /**
     * Empty words are not stored. For example, with 20 entries and a new word, index 19 is removed
     * and the word is inserted at 0, leaving 20. A word already in the list is only moved to the
     * front.
     */
    private fun saveSearchHistory(word: String) {
        if (StringUtils.isEmpty(word)) return
        var searchHistory: MutableList<String>? = searchHistoryCache!!.getSearchHistoryList()
        if (searchHistory == null) {
            searchHistory = ArrayList()
        }
        // 避免重复的历史记录，如果存在则移动到最上；最多存20条
        if (searchHistory.contains(word)) {
            searchHistory.remove(word)
        } else if (searchHistory.size >= 20) {
            searchHistory.removeAt(19)
        }
        searchHistory.add(0, word)
        searchHistoryCache!!.saveList(searchHistory, "search_history")
    }

    private fun refreshHistoryTags() {
        // 加载搜索历史记录数据
        val list: List<String>? = searchHistoryCache?.getSearchHistoryList()!!
        // The whole recent-search block is hidden when the history is null or empty.
        recentlySearchLayout?.visibility = if (list != null && list.isNotEmpty()) View.VISIBLE else View.GONE

        // A new adapter is built for each refresh, so the click handler below looks up positions
        // in this same list.
        historyTagAdapter = SearchHistoryTagAdapter(list, this)
        recentlySearchTags?.setAdapter(historyTagAdapter)
        recentlySearchTags?.setOnTagClickListener { view, position, parent ->
            searchEditText?.setText(list!![position])
            searchEditText?.setSelection(searchEditText?.getText()?.length!!)
            hideKeyboard(searchEditText)
            showSearchFragment(list!![position])
        }

        // 给recentlySearchTags添加全局布局监听，在回调中判断标签是否铺满，以决定箭头的显示和图标
        if (!historyLayoutListenerAdded) {
            // The listener runs after every layout pass. When the tags are limited and
            // isLastLine() is true, it shows the arrow with the down icon. Otherwise it only
            // switches the icon to up and leaves the arrow's visibility unchanged.
            historyLayoutListenerAdded = true
            recentlySearchTags?.viewTreeObserver?.addOnGlobalLayoutListener {
                var recentlySearchRlvIsFull = recentlySearchTags?.isLastLine()!!
                if (recentlySearchTags!!.isLimit() && recentlySearchRlvIsFull) {
                    arrowIv?.visibility = View.VISIBLE
                    arrowIv?.setImageResource(R.drawable.icon_search_dowm)
                } else {
                    arrowIv?.setImageResource(R.drawable.icon_search_up)
                }
            }
        }

        // Toggles the limited mode and asks the adapter to redraw, which triggers the layout
        // listener to update the arrow icon.
        arrowIv?.setOnClickListener {
            recentlySearchTags?.setLimit(!recentlySearchTags!!.isLimit())
            historyTagAdapter?.notifyDataChanged()
        }
    }

    /**
     * Renders each history word as a TextView inflated from layout_search_label.
     */
    private class SearchHistoryTagAdapter(
        val list: List<String>?,
        val activity: SearchNewActivity
    ) : TagAdapter<String>(list) {
        override fun getView(parent: FlowLayout, position: Int, data: String?): View {
            // The tag flow layout is passed as the parent only for layout parameters. attachToRoot
            // is false, so TagFlowLayout adds the view itself.
            val tv = LayoutInflater.from(activity).inflate(R.layout.layout_search_label, activity.recentlySearchTags, false) as TextView
            tv.text = data
            return tv
        }

    }

}
