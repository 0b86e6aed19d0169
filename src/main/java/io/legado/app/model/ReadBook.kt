package io.legado.app.model

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.easyhttp.beans.AutoBuyBean

import event.ChatEventSender
import event.MessageEvent

/**
 * The book the reader has open, shared with the views it shows around a chapter: the book, its
 * current chapter, the user's auto-unlock setting and coupons, the chosen money pay type and the
 * chapter's tip and vote counts. The open reader is its call-back.
 */
object ReadBook {
    var book: Book? = null
    var curTextChapter: BookChapter? = null
    var callBack: CallBack? = null
    var autoBuyBean: AutoBuyBean? = AutoBuyBean()
    /** 2 Alipay, 11 WeChat. */
    var unlockChapterRMBPayType = 2
    var mRefererPageName: String = ""
    var tipsCount = 0
    var mVotePicketNum = 0

    /** Shows the current chapter again (after an unlock). */
    fun loadContent(resetPageOffset: Boolean) {
        callBack?.loadContent(resetPageOffset)
    }

    /** Turns auto-unlock on or off; event 46 tells the unlock panels to show the new state. */
    fun saveAutoStatus() {
        autoBuyBean?.let { it.autoUnlock = if (it.autoUnlock == 1) 0 else 1 }
        ChatEventSender.getInstance().send(MessageEvent.of(46))
    }

    interface CallBack {
        fun updateChapterList(chapters: List<BookChapter>)

        fun loadContent(resetPageOffset: Boolean)

        fun chapterReward()

        fun chapterVote()
    }
}
