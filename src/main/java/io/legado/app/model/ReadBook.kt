package io.legado.app.model

import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi

import app.api.ApiEndpoints
import callback.HttpCallback
import event.ChatEventSender
import event.MessageEvent

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.easyhttp.beans.AutoBuyBean
import io.legado.app.easyhttp.beans.EndVipBean

/**
 * The book the reader has open, shared with the views it shows around a chapter and with the
 * player: the book, its current chapter, the user's listening settings (auto-unlock, coupons, the
 * voice: config/getBookListenCfg, saved by config/saveBookListenCfg), the chosen money pay type and
 * the chapter's tip and vote counts. The open reader is its call-back.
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
    /** The chapter-end banner's VIP material; none keeps the banner's own picture. */
    var mEndVip: EndVipBean? = null
    /** The red packet's picture, and the one the banner took for each material (first seen kept). */
    var redImg: String? = null
    val imgMap = HashMap<String, String>()

    /** Shows the current chapter again (after an unlock). */
    fun loadContent(resetPageOffset: Boolean) {
        callBack?.loadContent(resetPageOffset)
    }

    /** Turns auto-unlock on or off; event 46 tells the unlock panels to show the new state. */
    fun saveAutoStatus() {
        val bean = autoBuyBean ?: return
        saveAutoStatus(if (bean.autoUnlock == 1) 0 else 1, bean.timbreInfo?.id ?: 101) {
            ChatEventSender.getInstance().send(MessageEvent.of(46))
        }
    }

    /** Keeps the voice the user picked for listening. */
    fun saveAutoStatus(voiceId: Int, onSaved: () -> Unit) {
        saveAutoStatus(autoBuyBean?.autoUnlock ?: 0, voiceId, onSaved)
    }

    private fun saveAutoStatus(autoUnlock: Int, voiceId: Int, onSaved: () -> Unit) {
        HttpApi.post(ApplicationLifecycle.getInstance())
            .api(ApiEndpoints.URL_PLAY_UPDATE_AUTO_BUY)
            .param("autoUnlock", autoUnlock)
            .param("timbreId", voiceId)
            .request(object : HttpCallback<HttpData<AutoBuyBean?>> {
                override fun onSucceed(result: HttpData<AutoBuyBean?>?) {
                    if (result != null && result.code == 0 && result.data != null) {
                        autoBuyBean = result.data
                        onSaved()
                    }
                }
            })
    }

    /** Loads the user's listening settings. */
    fun selectAutoStatus() {
        HttpApi.post(ApplicationLifecycle.getInstance())
            .api(ApiEndpoints.URL_PLAY_SELECT_AUTO_BUY)
            .request(object : HttpCallback<HttpData<AutoBuyBean?>> {
                override fun onSucceed(result: HttpData<AutoBuyBean?>?) {
                    if (result != null && result.code == 0 && result.data != null) {
                        autoBuyBean = result.data
                    }
                }
            })
    }

    /** True when none of the chapters is readable yet (no chapters counts too). */
    fun notUnlockBook(chapters: List<BookChapter>?): Boolean = chapters.orEmpty().none { !it.isPay }

    interface CallBack {
        fun updateChapterList(chapters: List<BookChapter>)

        fun loadContent(resetPageOffset: Boolean)

        fun chapterReward()

        fun chapterVote()
    }
}
