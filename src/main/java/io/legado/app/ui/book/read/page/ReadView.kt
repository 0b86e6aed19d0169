package io.legado.app.ui.book.read.page

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import io.legado.app.ui.book.read.page.entities.PageDirection

/**
 * The reader's paged view as the in-page ad (CustomAdLayout) and the chapter-end banner
 * (CustomReceiveCoinsLayout) name it: the reader's call-back their buttons go to, and the page
 * turner an ad tap turns with. This reader (ReadBookActivity) shows a chapter as one text and lays
 * out no pages, so nothing creates this view or its two parts.
 */
class ReadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var callBack: CallBack? = null

    var pageDelegate: PageDelegate? = null

    interface CallBack {
        fun onOpenVip(type: Int)

        fun closeXPAd()

        fun onWatchVideoFreedAd()

        fun adClick()
    }

    fun interface PageDelegate {
        fun keyTurnPage(direction: PageDirection)
    }
}
