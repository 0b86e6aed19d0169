/*
 * Binds a search recommendation block: a title and a vertical list of hot-search entries, each
 * opening book detail on click. The inner list's adapter and click listener are created on the
 * first bind and reused afterwards, with only the data replaced.
 */
package app.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.RecommendDetail
import com.zenvalor.read.bean.SearchRecommendBean
import com.zenvalor.read.ui.adapter.HotSearchAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import util.ReaderNavigator

class SearchRecommendProvider(override val itemViewType: Int, override val layoutId: Int) :
    BaseAdapter2<SearchRecommendBean>() {

    override fun convert(helper: BaseViewHolder, item: SearchRecommendBean) {
        //标题
        helper.setText(R.id.topTitle, item.getTitle())
        //recyclerView
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        // Keeps up to 12 off-screen item views cached, and the layout manager below prefetches 12
        // items, to cut rebinding while the list scrolls.
        recyclerView.setItemViewCacheSize(12)
        if (recyclerView.layoutManager == null) {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutManager.setInitialPrefetchItemCount(12)
            recyclerView.layoutManager = layoutManager
        }
        //绑定adapter
        if (recyclerView.adapter == null) {
            val hotSearchAdapter = HotSearchAdapter()
            recyclerView.adapter = hotSearchAdapter
            hotSearchAdapter.setList(item.getDetails())
            // Reads the entry from the adapter at click time, so after a rebind it opens the book
            // from the newest list. The business id becomes the book id, with the search page as
            // referer and an empty node name.
            hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
                val recommendDetail = adapter.getItem(position) as RecommendDetail
                //书籍详情
                ReaderNavigator.openBookDetail(context, recommendDetail.bussinessId.toString(), "搜索页", "")
            }
        } else {
            (recyclerView.adapter as HotSearchAdapter).setList(item.getDetails())
        }
    }
}
