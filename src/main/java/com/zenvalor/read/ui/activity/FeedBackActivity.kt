/*
 * Collects feedback text, an optional contact and up to four images, uploads the images, then
 * posts the feedback record. Tapping the add tile checks permissions and opens the picker, and
 * `updateImages` loads the picked images into the adapter. Submitting validates the text, then
 * either posts at once or runs an upload chain. In that chain `uploadCurrentImage` calls
 * `uploadImage`, which sends the returned path to `MainHandler`, which advances `imageIndex` and
 * moves on to the next image or to `submitFeedback`. `imageIndex` and `imagePaths` are the shared
 * state of that chain; a null path, non-zero code or failed upload dismisses progress and ends the
 * chain without submitting.
 */
package com.zenvalor.read.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.ProgressManger
import com.zenvalor.lib.http.model.apis.UploadFileApi
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.lib.http.model.listener.UploadCallListener
import com.zenvalor.read.R
import com.zenvalor.read.bean.FeedBackListBean
import com.zenvalor.read.databinding.FeedBackActivityBinding
import com.zenvalor.read.ui.adapter.ImageAdapter
import kotlin.jvm.JvmStatic
import okhttp3.Call
import java.io.File
import app.user.UserSession
import callback.HttpCallback
import permission.PermissionUtils
import picture.PictureSelectorHelper
import util.StringUtils
import dialog.MessageDialog
import toast.ToastUtils
import tracker.EventTracker

/**
 *    desc   : 意见反馈
 */
@Route(path = "/model_user_setting/feed_back")
class FeedBackActivity : AppActivity() {
    /**
     * Inflated in `initView`; every view access goes through it, so `initView` must run before any
     * other member touches it.
     */
    private lateinit var binding: FeedBackActivityBinding

    /**
     * Holds the selected `LocalMedia`; its `itemCount` drives the limit checks, the counter text
     * and the upload loop bound.
     */
    private var adapter: ImageAdapter? = null

    /**
     * Position of the image being uploaded; reset to 0 on each submit and advanced only by
     * `MainHandler` after a successful upload.
     */
    private var imageIndex = 0

    /**
     * Main-looper handler that receives upload results; its pending messages are removed and it is
     * nulled in `onDestroy`.
     */
    private var handler: Handler? = null

    /**
     * Footer tile that opens the picker; it is removed once four images are selected and re-added
     * after a removal.
     */
    private var addImageView: View? = null

    /**
     * Used only in the counter label, e.g. 12 typed characters show "12/400".
     */
    private val maxLength = 400

    /**
     * Used only in the counter label; the limit checks elsewhere use the literals 3 and 4.
     */
    private val maxImages=4

    /**
     * Sent as `contentType`: 1 when no image path was uploaded and 3 when at least one was; set in
     * `submitFeedback`.
     */
    private var contentType = 1

    /**
     * Server paths returned by the uploads, in adapter order; cleared at every submit and sent as
     * `imgList`.
     */
    private val imagePaths: MutableList<String> = ArrayList<String>()

    /**
     * Read from the "body" extra; its value titles the action bar and its `valueCode` is sent as
     * `type`.
     */
    private var feedBackBean: FeedBackListBean? = null

    override fun getLayoutId(): Int {
        return R.layout.feed_back_activity
    }

    override fun initView() {
        binding = FeedBackActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        handler = MainHandler(Looper.getMainLooper())

        // Inflated without a parent, so layout params are set explicitly on the next line.
        addImageView = LayoutInflater.from(this).inflate(R.layout.item_add_image, null)
        addImageView!!.layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        addImageView?.setOnClickListener {
            // If either permission is missing, the dialog is shown first; confirming only
            // dismisses it and calls `selectImages`, and this class makes no permission request
            // itself.
            if (!PermissionUtils.hasPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES))) {
                MessageDialog.Builder(this)
                        .setMessage("意见反馈添加图片功能需要申请相机权限/存储权限，如果用户拒绝授权，将会影响使用此功能")
                        .setText(R.id.tv_ui_cancel, "取消使用")
                        .setText(R.id.tv_ui_confirm, "授权使用")
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setOnClickListener(R.id.tv_ui_cancel) { dialog, button -> dialog!!.dismiss() }
                        .setOnClickListener(R.id.tv_ui_confirm) { dialog, button ->
                            dialog!!.dismiss()
                            selectImages()
                        }
                        .show()
            } else {
                selectImages()
            }
        }

        adapter = ImageAdapter(this).apply {
            // The remove icon deletes that item, refreshes the counter, and appends the add tile
            // again when fewer than four items remain.
            setOnChildClickListener(R.id.iv_image_select_check) { recyclerView, view, position ->
                adapter!!.removeItem(adapter!!.getItem(position))
                binding.tvImageCount.text = "${adapter!!.itemCount}/${maxImages}"
                if (adapter!!.data.size < 4) {
                    binding.recyclerView.addFooterView(addImageView!!)
                }
            }
            // Previews the current selection starting at the tapped position.
            setOnItemClickListener { recyclerView, view, position ->
                PictureSelectorHelper.preview(this@FeedBackActivity, position, adapter?.data as MutableList<LocalMedia>?)
            }
        }
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addFooterView(addImageView!!)

        binding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                binding.tvWordCount.text = "${editable.length}/${maxLength}"
            }
        })

        // Routes clicks on these views to `onClick`, where only the submit button acts.
        setOnClickListener(R.id.etFeedback, R.id.submitFeedback)
    }

    override fun initData() {
        // A missing extra gives null here, so the title falls back to the default text.
        feedBackBean = getSerializable(
                "body"
        ) as FeedBackListBean?
        binding.actionBar.setCenterTestView(if (StringUtils.isEmpty(feedBackBean?.value)) "意见反馈" else feedBackBean?.value)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker.track(activity, "clk_view_slyd", EventTracker.builder()
                .put("page_name", "意见反馈提交页")
                .put("full_type", getString(R.string.common_back_bt)).build())
    }

    /**
     * [View.OnClickListener]
     */
    override fun onClick(view: View) {
        if (view.id == R.id.submitFeedback) {
            EventTracker.track(activity, "clk_view_slyd", EventTracker.builder()
                    .put("page_name", "意见反馈提交页")
                    .put("full_type", getString(R.string.common_feed_back_commit)).build())
            val content: Editable = binding.etFeedback.getText()
            // Whitespace-only input is rejected, e.g. "   " trims to empty, shows a toast and
            // sends nothing.
            if (TextUtils.isEmpty(content.trim().toString())) {
                ToastUtils.show(getString(R.string.mine_input_your_comments))
                return
            }

            ProgressManger.show(this)
            // Clearing stops paths from an earlier, interrupted attempt from being sent again.
            imagePaths.clear()

            if (adapter!!.itemCount > 0) {
                imageIndex = 0
                uploadCurrentImage()
            } else {
                submitFeedback()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing queued messages keeps a pending upload result from continuing the chain after
        // destroy.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    private fun selectImages() {
        val count = adapter!!.itemCount
        // More than 3 means four are already selected. The picker gets a maximum of 4 and the
        // current data as its preselection, so its result is the whole new selection.
        if (count > 3) {
            ToastUtils.show(getString(R.string.home_select_maximum_images))
            return
        }
        PictureSelectorHelper.selectImages(this, 4, adapter!!.data as MutableList<LocalMedia>, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (!result.isNullOrEmpty()) {
                    updateImages(result)
                }
            }

            override fun onCancel() {
                // no-op
            }
        })
    }

    /**
     * Replaces the adapter data with the picker result, drops the add tile once four images are
     * held, and refreshes the counter.
     */
    private fun updateImages(imagePaths: MutableList<LocalMedia>) {
        adapter!!.setData(imagePaths)
        val count = adapter!!.itemCount
        if (count > 3) {
            binding.recyclerView.removeFooterView(addImageView!!)
        }
        binding.tvImageCount.text = "${adapter!!.data.size}/${maxImages}"
    }

    private fun uploadCurrentImage() {
        // Uses the item at `imageIndex`; a null `realPath` dismisses progress and ends the chain
        // with nothing submitted.
        val localMedia = adapter!!.getItem(imageIndex)
        val path = localMedia.realPath
        if (path == null) {
            ProgressManger.dismiss()
        } else {
            uploadImage(File(path), false)
        }
    }

    private fun submitFeedback() {
        // For example, two uploaded images give 3, and no images give 1.
        contentType = if (imagePaths.size > 0) 3 else 1
        HttpApi.post(this)
                .url("feedbackRecord/feedback")
                .put("userId", UserSession.getInstance().getUserInfoId().toString())
                .put("contentType", contentType)
                .put("contact", binding.etContact.getText().toString())
                .put("content", binding.etFeedback.getText().toString())
                .put("type", feedBackBean?.valueCode)
                .put("imgList", imagePaths)
                .request(object : HttpCallback<HttpData<Void?>> {
                    override fun onSucceed(data: HttpData<Void?>) {
                        // A non-zero code skips this block and reaches only `onEnd`, which
                        // dismisses progress; the page stays open.
                        if (data.getCode() == 0) {
                            //埋点 反馈发表
                            EventTracker.track(applicationContext, "feedback_slyd", EventTracker.builder()
                                    .put("feedback_content", binding.etFeedback.getText().toString())
                                    .put("contact_way", binding.etContact.getText().toString())
                                    .put("request_result", getString(R.string.result_success))
                                    .build())
                            ProgressManger.dismiss()
                            ToastUtils.show(getString(R.string.common_submit_success))
                            finish()
                        }
                    }

                    override fun onFail(e: Exception) {
                        ProgressManger.dismiss()
                        //埋点 反馈发表
                        EventTracker.track(applicationContext, "feedback_slyd", EventTracker.builder()
                                .put("feedback_content", binding.etFeedback.getText().toString())
                                .put("contact_way", binding.etContact.getText().toString())
                                .put("request_result", getString(R.string.result_fail))
                                .put("fail_reason", e.message)
                                .build())
                    }

                    override fun onEnd(call: Call?) {
                        ProgressManger.dismiss()
                    }
                })
    }

    /**
     * Uploads one file. On code 0 it passes the returned path to `handler`, so the next upload or
     * the submit runs on the main looper. Any other code, an exception or a failure dismisses
     * progress instead.
     */
    private fun uploadImage(file: File, isToDelete: Boolean) {
        HttpApi.upload(this)
                .api(UploadFileApi("common/upload/uploadImg")
                        .setImage(file)
                ).request(object : UploadCallListener<HttpData<String?>>() {
                    override fun onProgress(progress: Int) {
                        "onProgress: $progress"
                    }

                    override fun onSucceed(data: HttpData<String?>) {
                        try {
                            if (data.getCode() == 0) {
                                val filePath = data.getData()
                                val message = Message.obtain()
                                message.what = MSG_UPLOAD_SUCCESS
                                message.obj = filePath
                                handler!!.sendMessage(message)
                            } else {
                                ProgressManger.dismiss()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ProgressManger.dismiss()
                        }
                        // Runs whatever the result code, so with `isToDelete` the local file is
                        // removed even when the upload was rejected.
                        if (isToDelete) {
                            file.delete()
                        }
                    }

                    override fun onFail(e: Exception) {
                        ProgressManger.dismiss()
                    }
                })
    }

    /**
     * [Handler]
     */
    private inner class MainHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPLOAD_SUCCESS -> {
                    // Incrementing before the comparison counts finished uploads. With 3 images,
                    // the first success gives 1 < 3 and uploads item 1; the third success gives 3,
                    // which triggers the submit.
                    imageIndex++
                    val result = msg.obj as String
                    imagePaths.add(result)
                    if (imageIndex < adapter!!.itemCount) {
                        uploadCurrentImage()
                    } else {
                        submitFeedback()
                    }
                }
            }
        }
    }

    /**
     * `MSG_UPLOAD_SUCCESS` tags upload results for `MainHandler`. `start` opens the screen without
     * a "body" extra, so `feedBackBean` stays null, the default title shows and `type` is sent as
     * null.
     */
    companion object {
        private const val MSG_UPLOAD_SUCCESS = 1

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }
}
