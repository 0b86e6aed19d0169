package io.legado.app.easyhttp

import androidx.lifecycle.LifecycleOwner
import app.api.ApiEndpoints
import callback.HttpCallback
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.base.info.PayBean
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.VoiceTypeBean
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi

/**
 * The reader's requests.
 */
object ReadRequestModule {

    /** Claims the unlock coins a reward ad earns; the answer is the user's new unlock-coin count. */
    @JvmStatic
    fun unlockCoin(owner: LifecycleOwner, userId: Long, callback: HttpCallback<HttpData<String?>>) {
        HttpApi.post(owner)
            .api(ApiEndpoints.URL_UNLOCK_COIN)
            .param("userId", userId)
            .request(callback)
    }

    /**
     * Orders a whole-book unlock paid with money (payType 2 Alipay, 11 WeChat); the answer is the
     * order to pay.
     */
    @JvmStatic
    fun unlockChapterOrder(
        payType: Int,
        chapterId: String,
        bookId: String,
        unlockType: Int,
        unlockNum: Int,
        callback: HttpCallback<HttpData<PayBean>>
    ) {
        HttpApi.post(ApplicationLifecycle.getInstance())
            .api(ApiEndpoints.ORDER_CREATEPAY_API)
            .param("payType", payType)
            .param("chapterId", chapterId)
            .param("bookId", bookId)
            .param("unlockType", unlockType)
            .param("unlockNum", unlockNum)
            .request(callback)
    }

    /** Claims the gold of a chapter-end red packet once its reward video is watched. */
    @JvmStatic
    fun goldAward(owner: LifecycleOwner, userId: Long, chapterId: String, callback: HttpCallback<HttpData<Void?>>) {
        HttpApi.post(owner)
            .api(ApiEndpoints.URL_GOLD_AWARD)
            .param("userId", userId)
            .param("chapterId", chapterId)
            .request(callback)
    }

    /** The listening voices a book offers (config/getTimbreCfg). */
    @JvmStatic
    fun requestVoice(bookId: Int, channelType: Int, callback: HttpCallback<HttpData<List<VoiceTypeBean>>>) {
        HttpApi.post(ApplicationLifecycle.getInstance())
            .api(ApiEndpoints.URL_VOICE_CONFIG)
            .param("bookId", bookId)
            .param("channelType", channelType)
            .request(callback)
    }

    /** A book's details as the player stores it. */
    @JvmStatic
    fun loadBookDetails(owner: LifecycleOwner, bookId: String, callback: HttpCallback<HttpData<Book?>>) {
        HttpApi.post(owner)
            .api("api/book/info/getBookDetailsInfo")
            .param("id", bookId)
            .request(callback)
    }
}
