/*
 * Shows mixed search results and picks each row's provider by the bean's dataType, so a dataType
 * other than 1, 7 or 8 has no provider registered here. The book and circle providers are inner
 * classes, so they read the adapter's keyWord at bind time to mark it in the name. setKeyWord
 * should therefore be called before the list is set or refreshed, because rows already bound keep
 * the old mark. Taps navigate straight from each row's click listener.
 */
package com.zenvalor.read.ui.adapter

import app.ui.adapter.SearchResultProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.SearchResultBean
import com.zenvalor.read.widget.SignKeyWordTextView
import imageloader.ImageLoader2
import util.ReaderNavigator

/**
 * Search results: a book row (dataType 1, opens the book in the reader, as the
 * fragments' own book rows do), a circle row (7, opens the circle's detail) and a chapter
 * row (8, SearchResultProvider); names carry the searched keyword marked.
 */
class SearchContentMultipleAdapter : BaseProviderMultiAdapter<SearchResultBean>() {

    /**
     * Null until setKeyWord is called, and passed as is to SignKeyWordTextView.setSignText.
     */
    private var keyWord: String? = null

    fun setKeyWord(keyWord: String?) {
        this.keyWord = keyWord
    }

    init {
        addItemProvider(BookProvider())
        addItemProvider(CircleProvider())
        addItemProvider(SearchResultProvider(TYPE_CONTENT, R.layout.search_result_content_item))
    }

    /**
     * The server's dataType is used directly as the view type, so it must equal TYPE_BOOK,
     * TYPE_CIRCLE or TYPE_CONTENT.
     */
    override fun getItemType(data: List<SearchResultBean>, position: Int): Int = data[position].dataType

    private inner class BookProvider : BaseItemProvider<SearchResultBean>() {
        override val itemViewType = TYPE_BOOK
        override val layoutId = R.layout.search_result_book_item

        override fun convert(helper: BaseViewHolder, item: SearchResultBean) {
            val book = item.bookBean
            helper.getView<SignKeyWordTextView>(R.id.search_book_name).apply {
                text = book.bookName
                setSignText(keyWord)
            }
            helper.setText(R.id.search_book_author, book.author)
            helper.setText(R.id.search_book_desc, book.bookDesc)
            ImageLoader2.with(context).load(book.cover).into(helper.getView(R.id.search_book_cover))
            helper.itemView.setOnClickListener {
                // Opens the book by its string id, passing a fixed string literal and an empty
                // string as the other two arguments.
                ReaderNavigator.openBook(context, book.bookIdString, "搜索页", "")
            }
        }
    }

    private inner class CircleProvider : BaseItemProvider<SearchResultBean>() {
        override val itemViewType = TYPE_CIRCLE
        override val layoutId = R.layout.search_result_circle_item

        override fun convert(helper: BaseViewHolder, item: SearchResultBean) {
            val circle = item.circleBean
            helper.getView<SignKeyWordTextView>(R.id.search_circle_name).apply {
                text = circle.name
                setSignText(keyWord)
            }
            helper.setText(R.id.search_circle_summary, circle.summary)
            ImageLoader2.with(context).load(circle.faceUrl).into(helper.getView(R.id.search_circle_face))
            helper.itemView.setOnClickListener {
                // The circle id is converted with toInt() for the Int extra "ID", and ownerId goes
                // as a Long extra; the route is navigated with the adapter's context.
                ARouter.getInstance().build("/chat_/page_chat_group_info").withInt("ID", circle.id.toInt())
                    .withLong("ownerId", circle.ownerId).navigation(context)
            }
        }
    }

    companion object {
        const val TYPE_BOOK = 1
        const val TYPE_CIRCLE = 7
        const val TYPE_CONTENT = 8
    }
}
