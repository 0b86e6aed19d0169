/*
 * Shows one feedback conversation and lets the user reply with text or an uploaded image. initData
 * reads the thread's "ID" and "reply_status" extras, loads the messages and marks the thread as
 * read. Pull-to-refresh loads further pages. Sending follows one path: the send button or a picked
 * image goes through uploadImage, then sendFeedback, and on success loadMessages runs again.
 * Before each send, page is reset to 1 and scrollToBottom is set, so the reload replaces the whole
 * list and jumps to the last message. The progress dialog opened before a send or upload is closed
 * in the request callbacks.
 */
package com.zenvalor.read.ui.activity

import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.http.model.FileContentResolver
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.IHttpListener
import com.zenvalor.lib.http.model.ProgressManger
import com.zenvalor.lib.http.model.apis.UploadFileApi
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.MsgBean
import com.zenvalor.read.databinding.FeedbackChatActivityBinding
import com.zenvalor.read.ui.adapter.MesAdapter
import callback.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.user.UserSession
import picture.PictureSelectorHelper
import util.RefreshHelper
import net.HttpHelper
import toast.ToastUtils
import util.StringUtils
import lists.ListUtils
import java.io.File
import okhttp3.Call

@Route(path = "/model_user_setting/feedBackChatActivity")
class ChatActivity : AppActivity, OnRefreshListener {
    constructor(){}

    private lateinit var binding: FeedbackChatActivityBinding
    private var messages:ArrayList<MsgBean>?=null

    private var adapter:MesAdapter?=null

    private var imageUri: Uri? = null

    override fun getLayoutId(): Int=R.layout.feedback_chat_activity

    override fun initView() {
        binding = FeedbackChatActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Set before the first load, so the initial messages open scrolled to the newest entry;
        // loadMessages clears the flag after it scrolls once.
        scrollToBottom = true
         messages = ArrayList()
        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
         adapter = MesAdapter()

        binding!!.recyclerView.layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.adapter = adapter
        binding!!.refreshLayout.setOnRefreshListener(this)

        // Sending needs non-empty trimmed text. Resetting page to 1 makes the reload after sending
        // replace the history instead of appending to it.
        binding!!.sendButton.setOnClickListener { v: View? ->
            val content = StringUtils.trim(
                binding!!.inputText.text
            ).toString()
            if (content.isEmpty()) {
                ToastUtils.show(getString(R.string.mine_content_feedback))
                return@setOnClickListener
            }
            scrollToBottom = true
            page = 1
            sendFeedback(true)
        }

        adapter?.addChildClickViewIds(R.id.left_ivImgage,R.id.rightIvImgage)
        // Tapping either image view of a row previews that message's image list, starting at its
        // first image.
        adapter?.setOnItemChildClickListener { _, _, position ->
            val bean: MsgBean? = adapter?.getItem(position) as MsgBean?
            val imgList = bean?.feedbackContentMap?.imgList
            PictureSelectorHelper.preview(
                this,
                0,
                PictureSelectorHelper.toMediaList(imgList)
            )
        }

        binding!!.pickImageButton.setOnClickListener {
            PictureSelectorHelper.select(
                this,
                object : OnResultCallbackListener<LocalMedia> {
                    // Only the first selected item is uploaded. A null or empty result is reported
                    // as an upload failure.
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (result == null || result.isEmpty()) {
                            ToastUtils.show(getString(R.string.mine_Image_uploading_failed))
                            return
                        }
                        uploadLocalMedia(result[0])
                    }

                    override fun onCancel() {}
                })
        }

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The soft keyboard is hidden as soon as the user starts dragging the list, not
                // after the scroll ends.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 键盘收起
                    imm!!.hideSoftInputFromWindow(
                        binding!!.inputText.windowToken,
                        0
                    )
                }
            }
        })
    }

    override fun initData() {
        // Both values come from the launching extras and must be read before loadMessages and
        // markFeedbackRead, because both return early when feedbackId is null.
        feedbackId = getInt("ID")
        replyStatus = getInt("reply_status")
        loadMessages()
        markFeedbackRead()
        // A reply_status of 1 shows a reply button, which hides itself and reveals the reply
        // panel. Any other value hides both.
        if (replyStatus == 1) {
            binding!!.replyButton.visibility = View.VISIBLE
            binding!!.replyButton.setOnClickListener { v: View? ->
                binding!!.replyButton.visibility = View.GONE
                binding!!.replyPanel.visibility = View.VISIBLE
            }
        } else {
            binding!!.replyButton.visibility = View.GONE
            binding!!.replyPanel.visibility = View.GONE
        }
    }

    /**
     * The progress dialog shown here stays open into sendFeedback(false), which does not show it
     * again and closes it in onEnd. On code 0 the returned URL is queued in imagePaths, so the
     * following send goes out with contentType 3.
     */
    private fun uploadImage(file: File, deleteFile: Boolean) {
        imageUri = if (file is FileContentResolver) {
            (file as FileContentResolver).contentUri
        } else {
            Uri.fromFile(file)
        }
        ProgressManger.show(this)

        HttpApi.with(this)
            .api(UploadFileApi("common/upload/uploadImg").setImage(file))
            .request(
                object : HttpCallback<HttpData<String>>{
                    override fun onSucceed(data: HttpData<String>) {
                        try {
                            if (data.code==0) {
                                val url=data.data
                                imageUri = Uri.parse(url as String?)
                                imagePaths.add(url)
                                scrollToBottom = true
                                page = 1
                                sendFeedback(false)
                            }else{
                                ProgressManger.dismiss()
                                ToastUtils.show(getString(R.string.mine_Image_uploading_failed))
                            }
                        } catch (e: Exception) {
                            ToastUtils.show(getString(R.string.mine_Image_uploading_failed))
                            ProgressManger.dismiss()
                            e.printStackTrace()
                        }
                        // The file is deleted after any success callback, even when the server
                        // code is non-zero. onFail never deletes it.
                        if (deleteFile) {
                            file.delete()
                        }                    }

                    override fun onFail(e: java.lang.Exception) {
                        ToastUtils.show(getString(R.string.mine_Image_uploading_failed))
                        ProgressManger.dismiss()
                    }
                }
            )
    }

    private fun uploadLocalMedia(media: LocalMedia) {
        // The media is resolved to a filesystem path first. If no file exists at that path,
        // nothing is uploaded.
        val file = File(PictureSelectorHelper.getRealPath(media))
        if (!file.exists()) {
            ToastUtils.show(getString(R.string.mine_Image_uploading_failed))
            return
        }
        // 直接上传文件，不压缩
        uploadImage(file, false)
    }

    /**
     * Each pull asks for the next page. The refresh indicator is finished right away and again in
     * the request's onEnd.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page+=1
        loadMessages()
        RefreshHelper.finishRefresh(binding!!.refreshLayout)
    }

    private fun markFeedbackRead() {
        if (feedbackId==null){
            return
        }
        HttpHelper.markFeedbackRead(feedbackId as Int,this,
            ProgressDismissListener()
        )
    }
    /**
     * Ignores the request result and only closes the progress dialog when the request ends,
     * whether it succeeded or failed.
     */
    class ProgressDismissListener :IHttpListener<HttpData<Void>>{
        override fun onSucceed(data: HttpData<Void>?) {

        }

        override fun onFail(e: java.lang.Exception?) {
        }

        override fun onStart(call: Call?) {
            super.onStart(call)
        }

        override fun onEnd(call: Call?) {
            super.onEnd(call)
            ProgressManger.dismiss()
        }

    }
    private fun loadMessages() {
        if (feedbackId==null){
            return
        }
        // The page is captured at request time, so a later refresh or send that changes page
        // cannot alter how this response is merged.
        val requestPage = page
        HttpHelper.getFeedbackMessages(feedbackId as Int, requestPage,this,
            object : IHttpListener<HttpData<MutableList<MsgBean>?>?>{

            override fun onSucceed(data: HttpData<MutableList<MsgBean>?>?) {
                if (data != null && data.code==0){
                    // An empty page leaves the list unchanged and keeps scrollToBottom set for the
                    // next successful load.
                    if (data.data!!.isEmpty()) {
                        return
                    }
                    // Page 1 replaces chatHistory. Any later page is appended, and the adapter
                    // receives the list with duplicate ids removed.
                    if (requestPage == 1) {
                        chatHistory.clear()
                        chatHistory.addAll(data.data!!)
                        adapter?.setList(ListUtils.toList(chatHistory))
                    } else {
                        chatHistory.addAll(data.data!!)
                        adapter?.setList(
                            removeDuplicateMessages(
                                ListUtils.toList(
                                    chatHistory
                                ) as ArrayList<MsgBean>
                            )
                        )
                    }
                    // The scroll runs only once per request for it, so loading more pages does not
                    // pull the view back to the bottom.
                    if (scrollToBottom) {
                        scrollToBottom = false
                        binding!!.recyclerView.scrollToPosition(
                            adapter?.data!!.size - 1
                        )
                    }
                }
            }

            override fun onFail(e: java.lang.Exception?) {
                RefreshHelper.finishRefresh(binding!!.refreshLayout)
            }

            override fun onEnd(call: Call?) {
                RefreshHelper.finishRefresh(binding!!.refreshLayout)
            }

        })
    }

    /**
     * Keeps the first message for each id and removes later ones, scanning backwards from the end
     * for every earlier index. For example, ids [5,7,5,7]: with i=0, j=2 matches and the list
     * becomes [5,7,7]; with i=1, j=2 matches and the result is [5,7]. The list passed in is
     * changed in place and also returned.
     */
    fun removeDuplicateMessages(list: ArrayList<MsgBean>): ArrayList<MsgBean> {
        for (i in 0 until list.size - 1) {
            for (j in list.size - 1 downTo i + 1) {
                if (list[j].id == list[i].id) {
                    list.remove(list[j])
                }
            }
        }
        return list
    }

    /**
     * The thread id defaults to 0 until initData replaces it with the "ID" extra.
     */
    private var feedbackId: Int? = 0
    private var replyStatus: Int? = feedbackId

    /**
     * Holds URLs of uploaded images not yet sent. It decides contentType and is cleared only after
     * a send returns code 0.
     */
    private val imagePaths = ArrayList<String?>()

    private lateinit var imm: InputMethodManager
    private  var contentType: Int = 1
    private val chatHistory = ArrayList<MsgBean>()
    /**
     * The page number for the next loadMessages call. Send paths reset it to 1, and refresh
     * increments it.
     */
    private  var page: Int = 1

    private  var scrollToBottom: Boolean = false

    /**
     * shouldRefresh is false when called from uploadImage, because the dialog is already open. The
     * request is skipped when feedbackId is null. A code-0 response clears the queued images and
     * the input text, then reloads the messages.
     */
    private fun sendFeedback(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            ProgressManger.show(this)
        }
        contentType = if (imagePaths.size > 0) 3 else 1
        feedbackId?.let { id ->
            var params =  HttpApi.post(this)
                .path("feedbackRecord/feedback")
                .param("userId", UserSession.getInstance().userInfoId.toString())
                .param("contentType", contentType)
                .param("parentId", id)
            // Empty trimmed text is sent as null, so an image-only message carries no content
            // value.
            params.param("content",StringUtils.trim(binding!!.inputText.text).toString().ifEmpty {
                null })
                .param("imgList", imagePaths)
                .request(object : HttpCallback<HttpData<Void>> {
                    override fun onSucceed(data: HttpData<Void>) {
                        if (data.code == 0) {
                            imagePaths.clear()
                            binding!!.inputText.setText(null)
                            loadMessages()
                        }
                    }

                    override fun onFail(e: java.lang.Exception) {
                        ToastUtils.show(e.message)
                    }

                    override fun onEnd(call: okhttp3.Call?) {
                        ProgressManger.dismiss()
                    }

                })
        }
    }

}
