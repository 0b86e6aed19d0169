/*
 * Builds the screen shown before a search runs, with saved search history and server-supplied hot
 * tags shown as flow-layout chips, and a horizontal ranked recommendation list. initView sets up
 * the list and the clear button. initData then reads history from UserSession, binds it, and fires
 * two POST requests whose successful replies fill the recommendation adapter or rebuild the
 * hot-tag adapter. Chip taps go to the SearchCallback that the host registers through setCallback,
 * except hot tags of nodeType 2, which open a web page through ARouter. A global-layout listener
 * on the history flow keeps the expand/collapse arrow matched to the flow's limit state.
 */
package com.zenvalor.read.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.base.widget.flowlayout.FlowLayout
import com.zenvalor.base.widget.flowlayout.TagAdapter
import com.zenvalor.base.widget.flowlayout.TagFlowLayout
import com.zenvalor.base.widget.view.RoundTextView
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.GetListLabelBean
import com.zenvalor.read.bean.SearchRecommendBean
import com.zenvalor.read.ui.activity.SearchActivity
import com.zenvalor.read.ui.adapter.SearchRecommendMultiAdapter

import okhttp3.Call

import com.alibaba.android.arouter.launcher.ARouter

import callback.HttpCallback

import app.user.UserSession

import app.ui.status.StatusView

import util.ScreenUtils

/**
 * 搜索前面的页面
 */
class SearchStartFragment : AppFragment<SearchActivity>(), StatusView {

    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val deleteIv: ImageView by lazy { findViewById(R.id.deleteIv) }
    private val historyFlow:TagFlowLayout by lazy { findViewById(R.id.recentlySearchRlv) }
    private val hotFlow:TagFlowLayout by lazy { findViewById(R.id.hotSearchTag) }
    private val arrowIv:ImageView by lazy { findViewById(R.id.iv_arrow) }
    private val historyLayout:LinearLayout by lazy { findViewById(R.id.recentlySearchLl) }
    private var recommendAdapter:SearchRecommendMultiAdapter? = null
    private var searchHistory: UserSession? = null
    private var callback: SearchCallback? = null
    val mStatusLayout: StatusLayout by lazy { findViewById(R.id.status_layout) }
    private var hotSearchList:List<GetListLabelBean> = ArrayList()
    private var historyAdapter: TagAdapter<*>? = null
    private var hotTagAdapter: TagAdapter<*>? = null
    /**
     * Kept in a field so bindHistory can remove this same instance before adding it again. A new
     * lambda on each bind could not be removed, so listeners would pile up.
     */
    private val historyLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateArrow() }


    override fun getStatusLayout(): StatusLayout {
        return mStatusLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.search_start_fragment
    }

    /**
     * Only creates views and listeners; data arrives later in initData.
     */
    override fun initView() {
        recommendAdapter = SearchRecommendMultiAdapter()
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Lets the horizontal list prefetch four items ahead while scrolling.
        layoutManager.initialPrefetchItemCount = 4
        recyclerView.run {
            adapter = recommendAdapter
            setItemViewCacheSize(5)
            setHasFixedSize(true)
            this.layoutManager = layoutManager
        }

        deleteIv.setOnClickListener {
            showClearDialog(it)
        }
    }

    /**
     * The confirm action hides the arrow, puts the flow back in limited mode and saves a null list
     * under "search_history". It then rebinds, so the history section hides once the stored list
     * is empty.
     */
    private fun showClearDialog(it: View) {
        val dialog = AlertDialog.Builder(attachActivity)
        dialog.setPositiveButton(attachActivity.getString(R.string.common_confirm)) { _, _ ->
            arrowIv?.visibility = View.GONE
            historyFlow.setLimit(true)
            searchHistory!!.saveList(null, "search_history")
            bindHistory()
        }
        dialog.setNegativeButton(attachActivity.getString(R.string.common_cancel), null)
        dialog.setMessage(R.string.search_sure_clear_search_history)
        val dialog1 = dialog.create()
        dialog1.show()
        // getButton only returns the dialog buttons after show(), so the colours are applied at
        // this point.
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(Color.BLUE)
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(Color.BLACK)
        callback?.onClear()
    }

    override fun pageName(): String {
        return getString(R.string.search_title)
    }

    override fun initData() {
        searchHistory = UserSession.getInstance()
        bindHistory()
        loadHotTags()
        loadRankList()
    }

    //加载排行榜数据
    private fun loadRankList() {
        // The loading state stays up until onEnd hides it, whether the request succeeds or fails.
        showLoading()
        HttpApi.post(this).api("hotsearch/rankList")
            .request(object : HttpCallback<HttpData<List<SearchRecommendBean>>> {
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    hideStatus()
                }

                override fun onSucceed(data: HttpData<List<SearchRecommendBean>>?) {
                    // A null body, a non-zero code or null data leaves the adapter's current list
                    // unchanged.
                    val response = data ?: return
                    if (response.getCode() == 0) {
                        val list = response.getData() ?: return
                        recommendAdapter?.setList(list)
                    }
                }

                // Failures are dropped and nothing is shown; onEnd still clears the loading state.
                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * onSearch receives the chip text to search for; onClear is fired from the clear-history
     * dialog.
     */
    interface SearchCallback{
        // 开始搜索
        fun onSearch(key:String)
        fun onClear()
    }

    fun setCallback(call:SearchCallback){
        this.callback = call
    }

    private fun loadHotTags() {
        // Asks for the first page of at most 50 tags for channelType "0".
        HttpApi.post(this)
            .api("book/node/hotTags")
            .put("channelType", "0")
            .put("page", 1)
            .put("limit", 50)
            .request(object : HttpCallback<HttpData<List<GetListLabelBean>>> {
                override fun onSucceed(data: HttpData<List<GetListLabelBean>>) {
                    if (data.isSuccess()){
                        // Only a non-empty list replaces hotSearchList and rebinds. After an empty
                        // reply the flow keeps its previous tags, or none on first load.
                        if (data.getCode() == 0 && data.getData() != null && data.getData()!!.isNotEmpty()){
                            hotSearchList = data.getData()!!
                            bindHotTags()
                        }
                    }
                }

                override fun onFail(e: Exception) {
                }
            })
    }


    private fun bindHotTags() {
        // A new adapter is built on each bind over the current hotSearchList, so the click
        // handler's indexes match the chips shown.
        hotTagAdapter = object : TagAdapter<GetListLabelBean>(hotSearchList) {
            override fun getView(parent: FlowLayout, position: Int, s: GetListLabelBean?): View {
                val inflate = LayoutInflater.from(attachActivity).inflate(R.layout.layout_search_label, hotFlow, false) as RoundTextView
                inflate.text = s?.nodeName
                // The first three tags (positions 0, 1 and 2) get the heat icon, 4dp icon padding,
                // radius 17 and the tinted colours. Later tags keep the layout's default look.
                if (position <3){
                    inflate.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_heat,0,0,0)
                    inflate.compoundDrawablePadding = ScreenUtils.dp2px(4)
                    inflate.setCornerRadius(17)
                    inflate.setBackgroundColor(Color.parseColor("#FFF4F1"))
                    inflate.setTextColor(Color.parseColor("#FA3F1E"))
                }
                return inflate
            }
        }
        hotFlow?.adapter = hotTagAdapter
        hotFlow.setOnTagClickListener { view, position, parent ->
            val adapter = hotTagAdapter
            // The adapter is assigned just above, so the cast is reached only after a bind.
            val item = adapter?.getItem(position) as GetListLabelBean
            if (item.nodeType != 2) {
                callback?.onSearch(hotSearchList[position].nodeName)
            }else{
                ARouter.getInstance().build("/model_web_comment/common_web")
                    .withString("url",item.url)
                    .withBoolean("isGone",true)
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                    .navigation(context)
            }
        }
    }

    //绑定历史记录
    fun bindHistory() {
        // searchHistory must already be set by initData; the !! throws if it or the list is null.
        val historyList = searchHistory?.searchHistoryList!!
        // The whole history section is hidden when there is nothing to show.
        historyLayout.visibility = if (historyList == null || historyList.isEmpty()) View.GONE else View.VISIBLE
        historyAdapter = object : TagAdapter<String>(historyList) {
            override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                val item = LayoutInflater.from(activity).inflate(R.layout.layout_search_label, historyFlow, false) as TextView
                item.text = s
                return item
            }
        }
        historyFlow.adapter = historyAdapter
        // The lambda captures this bind's historyList, so every rebind must also replace the
        // listener.
        historyFlow.setOnTagClickListener { view, position, parent ->
            callback?.onSearch(historyList[position])
        }
        // Removing before adding keeps exactly one layout listener after repeated binds.
        historyFlow.viewTreeObserver?.removeOnGlobalLayoutListener(historyLayoutListener)
        historyFlow.viewTreeObserver?.addOnGlobalLayoutListener(historyLayoutListener)
        arrowIv.setOnClickListener {
            // Flipping the limit and notifying forces a relayout. That fires
            // historyLayoutListener, which calls updateArrow.
            historyFlow.setLimit(!historyFlow.isLimit())
            historyAdapter?.notifyDataChanged()
        }
    }

    /**
     * The arrow is made visible, with the down icon, only when the flow is limited and isLastLine
     * is true. Otherwise only the icon switches to up and visibility is left as it was. So after
     * expanding, the arrow stays visible with the up icon, and only the clear dialog hides it.
     */
    private fun updateArrow(){
        val lastLine = historyFlow.isLastLine
        if (historyFlow.isLimit() && lastLine){
            arrowIv.visibility = View.VISIBLE
            arrowIv.setImageResource(R.drawable.icon_search_dowm)
        }else{
            arrowIv.setImageResource(R.drawable.icon_search_up)
        }
    }
}
