/*
 * Binds the home-feed ranking row: up to three rank tabs above a horizontally scrolling four-row
 * grid of books, plus an all-books link in the header. Each bind resets the tab styling to the
 * first tab, loads the first rank's books and sets tab text and visibility from the rank count.
 * Tab clicks restyle the tabs, swap the grid's list and send a click event. The inner RecyclerView
 * keeps its layout manager, adapter, exposure helper and item-click listener across binds, so
 * those long-lived callbacks read the current section from the view's tag rather than from the
 * bound item.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoHomeRecommendBean
import com.zenvalor.read.ui.adapter.HomeRcMultipleAdapter
import com.zenvalor.read.ui.adapter.HotBookListItemAdapter
import com.wp.exposure.RecyclerViewExposureHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import tracker.EventTracker
import exposure.ExposureListener
import util.ReaderNavigator

class HomeRankProvider(override val itemViewType: Int, override val layoutId: Int) :
    BaseAdapter2<VoHomeRecommendBean>() {

    /**
     * Shared by every row this provider binds. It is overwritten whenever a RecyclerView without
     * an adapter is bound, so it refers to the helper created most recently.
     */
    private var exposureHelper: RecyclerViewExposureHelper<in BookBean>? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: BaseViewHolder, item: VoHomeRecommendBean) {
        val recyclerView = helper.getView<RecyclerView>(R.id.itemRecycleView)
        helper.setText(R.id.tvRecommendRight, context.getString(R.string.allbook_title))
        val rightView = helper.getView<TextView>(R.id.tvRecommendRight)
        //从左到右布局时箭头在右侧，否则在左侧
        val isLtr = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                rightView.layoutDirection != View.LAYOUT_DIRECTION_LTR)
        // Puts the arrow at the end side: the right drawable slot in LTR, the left slot otherwise.
        rightView.setCompoundDrawablesWithIntrinsicBounds(
                if (isLtr) 0 else R.drawable.common_icon_black_right, 0,
                if (isLtr) R.drawable.common_icon_black_right else 0, 0
        )
        // Declared before the tab listeners, which capture it and read it at click time, so they
        // see the adapter assigned further down in this same bind.
        var bookRankAdapter: HotBookListItemAdapter? = null
        helper.setVisible(R.id.tvRecommendRight, true)
        helper.getView<View>(R.id.tvRecommendRight).setOnClickListener {
            ARouter.getInstance().build("/home/page_allbook").navigation(context)
            // Sends the all-books click with the owning adapter's referer page name and this
            // section's node name.
            EventTracker.trackAllBookClick(context.applicationContext, (getAdapter() as HomeRcMultipleAdapter).refererPageName, item.nodeName)
        }

        //默认是第一个
        updateTitle(helper, helper.getView(R.id.tvHomeRcTitle))
        helper.getView<TextView>(R.id.tvHomeRcTitle).setOnClickListener {
            //切换标题样式
            updateTitle(helper, helper.getView(R.id.tvHomeRcTitle))
            bookRankAdapter?.setList(item.bookRankVoList[0].rankBookList)
            trackRankClick((getAdapter() as HomeRcMultipleAdapter).refererPageName, item.bookRankVoList[0].rankName)
        }
        helper.getView<TextView>(R.id.tvHomeRcTitleOne).setOnClickListener {
            //切换标题样式
            updateTitle(helper, helper.getView(R.id.tvHomeRcTitleOne))
            // Each tab is tied to a fixed rank index. This one reads index 1, so the list needs at
            // least two ranks when it is clicked; the size switch below hides it when there is
            // only one.
            bookRankAdapter?.setList(item.bookRankVoList[1].rankBookList)
            trackRankClick((getAdapter() as HomeRcMultipleAdapter).refererPageName, item.bookRankVoList[1].rankName)
        }

        helper.getView<TextView>(R.id.tvHomeRcTitleTwo).setOnClickListener {
            //切换标题样式
            updateTitle(helper, helper.getView(R.id.tvHomeRcTitleTwo))
            bookRankAdapter?.setList(item.bookRankVoList[2].rankBookList)
            trackRankClick((getAdapter() as HomeRcMultipleAdapter).refererPageName, item.bookRankVoList[2].rankName)
        }
        if (recyclerView.layoutManager == null) {
            // With horizontal orientation the span count of 4 sets the rows, so books fill four
            // rows and scroll sideways. It is created once and kept while the view is rebound.
            recyclerView.layoutManager = GridLayoutManager(context, 4).apply {
                setOrientation(LinearLayoutManager.HORIZONTAL)
            }
        }
        //绑定adapter
        // The listeners set up on first bind read the current section from this tag.
        recyclerView.tag = item
        // The adapter, exposure helper and click listener are set up only on the first bind of
        // this RecyclerView. Later binds reuse the adapter and only swap its list.
        if (recyclerView.adapter == null) {
            bookRankAdapter = HotBookListItemAdapter()
            recyclerView.adapter = bookRankAdapter

            //埋点曝光
            exposureHelper =
                    RecyclerViewExposureHelper(
                        recyclerView, 50,
                        (getAdapter() as HomeRcMultipleAdapter).lifecycleOwner,
                        null,
                        object : ExposureListener<BookBean>() {
                            /**
                             * 曝光回调
                             */
                            override fun onExposed(
                                    bindExposureData: BookBean, position: Int, firstTime: Boolean
                            ) {
                                // Reports each book only on its first exposure, through the owning
                                // adapter's exposure manager if it has one. The report is tagged
                                // with the node name read from the tag at callback time.
                                if (firstTime) {
                                    val homeRcMultipleAdapter = getAdapter() as HomeRcMultipleAdapter
                                    homeRcMultipleAdapter.expItemManager
                                            ?.exposeBook(bindExposureData, (recyclerView.tag as VoHomeRecommendBean).nodeName)
                                }
                            }
                        })
            // Looks up the book in the adapter at click time, so it follows whatever list the tabs
            // or the latest bind loaded. A null book id is passed on as null.
            bookRankAdapter.setOnItemClickListener { _, _, position ->
                ReaderNavigator.openBookDetail(
                        context,
                        bookRankAdapter?.getItem(position)?.bookIdString,
                        (getAdapter() as HomeRcMultipleAdapter).refererPageName,
                        (recyclerView.tag as VoHomeRecommendBean).nodeName
                )
            }
        } else {
            bookRankAdapter = recyclerView.adapter as HotBookListItemAdapter?
        }
        //默认展示第一个排行
        if (item.bookRankVoList != null) {
            // Loads the first rank's books. An empty rank list makes getOrNull return null, and
            // that null is handed to setList.
            bookRankAdapter?.setList(item.bookRankVoList.getOrNull(0)?.rankBookList)
        }
        // A null or empty list leaves tab text and visibility as the previous bind set them. The else
        // branch shows the first three ranks.
        when (item.bookRankVoList?.size) {
            null, 0 -> {
            }
            // With one rank only the first tab is shown. The other two are hidden, so their
            // listeners, which index 1 and 2, cannot be clicked.
            1 -> {
                //排行布局
                helper.setText(R.id.tvHomeRcTitle, item.bookRankVoList[0].rankName)
                helper.getView<TextView>(R.id.tvHomeRcTitle).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvHomeRcTitleOne).visibility = View.GONE
                helper.getView<TextView>(R.id.tvHomeRcTitleTwo).visibility = View.GONE
            }
            2 -> {
                //排行布局
                helper.setText(R.id.tvHomeRcTitle, item.bookRankVoList[0].rankName)
                helper.setText(R.id.tvHomeRcTitleOne, item.bookRankVoList[1].rankName)
                helper.getView<TextView>(R.id.tvHomeRcTitle).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvHomeRcTitleOne).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvHomeRcTitleTwo).visibility = View.GONE
            }
            else -> {
                //排行布局
                helper.setText(R.id.tvHomeRcTitle, item.bookRankVoList[0].rankName)
                // With three or more ranks only the first three get a tab, so ranks past index 2
                // are never shown.
                helper.setText(R.id.tvHomeRcTitleOne, item.bookRankVoList[1].rankName)
                helper.setText(R.id.tvHomeRcTitleTwo, item.bookRankVoList[2].rankName)
                helper.getView<TextView>(R.id.tvHomeRcTitle).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvHomeRcTitleOne).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvHomeRcTitleTwo).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 更新标题样式
     */
    fun updateTitle(helper: BaseViewHolder, rankTab: TextView) {
        // Resets all three tabs to grey 14sp before enlarging the chosen one, so one tab at most
        // is highlighted after each call.
        helper.getView<TextView>(R.id.tvHomeRcTitle).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        helper.getView<TextView>(R.id.tvHomeRcTitle).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        helper.getView<TextView>(R.id.tvHomeRcTitleOne).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        helper.getView<TextView>(R.id.tvHomeRcTitleOne).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        helper.getView<TextView>(R.id.tvHomeRcTitleTwo).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        helper.getView<TextView>(R.id.tvHomeRcTitleTwo).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        // Matches rankTab by equality against each tab view. A view that is none of the three
        // leaves every tab in the reset style.
        when (rankTab) {
            helper.getView<TextView>(R.id.tvHomeRcTitle) -> {
                helper.getView<TextView>(R.id.tvHomeRcTitle).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                helper.getView<TextView>(R.id.tvHomeRcTitle).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }

            helper.getView<TextView>(R.id.tvHomeRcTitleOne) -> {
                helper.getView<TextView>(R.id.tvHomeRcTitleOne).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                helper.getView<TextView>(R.id.tvHomeRcTitleOne).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }

            helper.getView<TextView>(R.id.tvHomeRcTitleTwo) -> {
                helper.getView<TextView>(R.id.tvHomeRcTitleTwo).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                helper.getView<TextView>(R.id.tvHomeRcTitleTwo).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }
        }
    }

    /**
     * 更新标题埋点
     * @param pageName String
     * @param rankName String
     */
    fun trackRankClick(pageName: String, rankName: String) {
        // Builds the parameter map with the rank name as button_name and the page name as
        // page_name, cast to the mutable map type that track takes.
        EventTracker.track(context, "clk_bb_btn_slyd",
                EventTracker.params()
                        .put("button_name", rankName)
                        .put("page_name", pageName)
                        .build() as MutableMap<String, Any>
        )
    }

    /**
     * 获取曝光帮助类
     * @return RecyclerViewExposureHelper<BookBean>?
     */
    fun getExposureHelper(): RecyclerViewExposureHelper<BookBean>? = exposureHelper as RecyclerViewExposureHelper<BookBean>?
}
