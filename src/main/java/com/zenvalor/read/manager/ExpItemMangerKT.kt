package com.zenvalor.read.manager

import android.content.Context
import com.zenvalor.base.info.BookBean
import tracker.EventTracker

/**
 * Book exposure for one page: each book is reported with the page's name and the module it was
 * seen in ("" for none).
 */
class ExpItemMangerKT(private val context: Context, private val pageName: String) {

    fun exposeBooks(books: List<BookBean>?, moduleName: String?) {
        books?.forEach { exposeBook(it, moduleName) }
    }

    fun exposeBook(book: BookBean?, moduleName: String?) {
        if (book != null) reportExposure(book, moduleName)
    }

    fun reportExposure(book: BookBean, moduleName: String?) {
        EventTracker.track(
            context, "exp_item_slyd", EventTracker.params()
                .put("page_name", pageName)
                .put("module_type", moduleName ?: "")
                .put("item_id", book.bookId.toString())
                .put("item_name", book.bookName ?: "")
                .build()
        )
    }
}
