/*
 * Binds one home recommend module: its node name becomes the title and its books fill a
 * four-column grid. The grid's layout manager and HotBookListItemAdapter are created only on the
 * first bind of a recycled view and then reused. A rebind only replaces the click listener and the
 * book list.
 */
package app.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoHomeRecommendBean
import com.zenvalor.read.ui.adapter.HomeRcMultipleAdapter
import com.zenvalor.read.ui.adapter.HotBookListItemAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2
import util.ReaderNavigator

/**
 * Binds a recommend module that is a titled list of books, four to a row; a book opens its
 * detail page with the module's name.
 */
class HomeBookModuleProvider(override val itemViewType: Int, override val layoutId: Int) :
    BaseAdapter2<VoHomeRecommendBean>() {

    override fun convert(helper: BaseViewHolder, item: VoHomeRecommendBean) {
        helper.setText(R.id.tvHomeRcTitle, item.nodeName)
        val recyclerView = helper.getView<RecyclerView>(R.id.itemRecycleView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 4)
        }
        var books = recyclerView.adapter as HotBookListItemAdapter?
        if (books == null) {
            books = HotBookListItemAdapter()
            recyclerView.adapter = books
        }
        // The click listener is set again on every bind, so a tap uses the nodeName of the current
        // item. The referer page comes from the HomeRcMultipleAdapter this provider is attached
        // to, and the cast throws under any other adapter.
        books.setOnItemClickListener { _, _, position ->
            ReaderNavigator.openBookDetail(
                context,
                books.getItem(position).bookIdString,
                (getAdapter() as HomeRcMultipleAdapter).refererPageName,
                item.nodeName
            )
        }
        books.setList(item.list)
    }
}
