/*
 * Shows search suggestions in a RecyclerView inside a FrameLayout. scheduleSearch stores the
 * keyword and debounces through a main-looper handler, so only input left idle for
 * INPUT_DELAY_TIME milliseconds triggers requestSuggestions, which sends the keyword to the
 * server. A sequence counter shared with clearSuggestions drops late responses once a newer
 * request or a clear has happened. Item clicks go to the registered OnAssociateListener, and
 * release stops pending searches.
 */
package com.zenvalor.read.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.SearchFuzzyBean
import com.zenvalor.read.ui.adapter.FuzzySearchAdapter
import okhttp3.Call
import callback.HttpCallback
import java.lang.ref.WeakReference

class SearchAssociateView : FrameLayout {

    private var fuzzyAdapter: FuzzySearchAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var keyWord = ""
    /**
     * Each request and each clear increments this; a response is applied only if it still equals
     * the value captured when that request was sent.
     */
    private var requestSeq = 0
    private var searchHandler: SearchHandler? = null

    private var associateListener: OnAssociateListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_layout, this)
        try {
            recyclerView = view.findViewById(R.id.recycler_layout)
            fuzzyAdapter = FuzzySearchAdapter()

            recyclerView?.adapter = fuzzyAdapter
        } catch (e: Exception) {

        }
        // The handler posts to the main looper, so requestSuggestions and the adapter updates it
        // leads to run on the UI thread.
        searchHandler = SearchHandler(this)
        fuzzyAdapter!!.setOnItemClickListener { _, _, i ->
            try {
                // 返回点击的参数
                if (associateListener != null && associateListener != null) {
                    associateListener!!.onAssociateSelected(fuzzyAdapter!!.getItem(i))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    interface OnAssociateListener {
        // 点击关联词
        fun onAssociateSelected(bean: SearchFuzzyBean)
    }

    //延迟查询
    fun scheduleSearch(inputStr: String) {
        keyWord = inputStr
        // Removing the pending message first restarts the 500 ms delay, so typing at 0, 200 and
        // 400 ms sends a single request at 900 ms.
        searchHandler?.removeMessages(INPUT_SEARCH)
        searchHandler?.sendEmptyMessageDelayed(INPUT_SEARCH, INPUT_DELAY_TIME.toLong())
    }

    // 清空关联搜索
    fun clearSuggestions() {
        // Bumping the counter invalidates any in-flight response, so it cannot refill the list
        // after the clear.
        requestSeq++
        fuzzyAdapter?.setList(null)
    }

    // 释放资源
    fun release() {
        searchHandler?.removeCallbacksAndMessages(null)
        // Once this is null, the safe calls in scheduleSearch make it do nothing.
        searchHandler = null
    }

    // 搜索
    fun requestSuggestions() {
        // keyWord is captured when the request is sent and used for the highlight. Only the
        // latest request's result is applied.
        val query = keyWord
        val seq = ++requestSeq
        HttpApi.with(ApplicationLifecycle.getInstance())
            .api("search/v2/conjecture/bookList")
            .param("keyWord", query)
            .request(object : HttpCallback<HttpData<List<SearchFuzzyBean>>> {
                override fun onSucceed(result: HttpData<List<SearchFuzzyBean>>?) {
                    // Example: requests 3 and 4 are sent; when the reply to 3 arrives late it sees
                    // requestSeq 4 and is ignored.
                    if (seq != requestSeq) return
                    if (result != null && result.code == 0) {
                        val dataBeans = result.data
                        if (dataBeans != null) {
                            fuzzyAdapter!!.setList(result.data)
                            fuzzyAdapter!!.setKeyword(query)
                        }
                    }
                }

                override fun onEnd(call: Call) {
                    call.cancel()
                }

                override fun onFail(e: Exception?) {
                }

            })
    }

    fun setOnAssociateListener(listener: OnAssociateListener) {
        this.associateListener = listener
    }

    private class SearchHandler internal constructor(associate: SearchAssociateView) :
        Handler(Looper.getMainLooper()) {
        /**
         * The weak reference lets the view be collected while a delayed message is still queued;
         * if it has been collected, the search is skipped.
         */
        private val viewRef: WeakReference<SearchAssociateView> = WeakReference(associate)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val associateView = viewRef.get()
            if (msg.what == INPUT_SEARCH) {
                //搜索请求
                if (associateView != null) associateView.requestSuggestions()
            }
        }

    }

    companion object {
        @JvmStatic
        val LOOPFLAG = 7

        @JvmStatic
        val INPUT_SEARCH = 8

        @JvmStatic
        val INPUT_DELAY_TIME = 500
    }
}
