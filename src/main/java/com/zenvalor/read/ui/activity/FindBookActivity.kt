/*
 * Collects a book title, contact, description and up to four images, then posts them as a feedback
 * request. Tapping the right-hand button checks the title, shows a progress dialog and uploads
 * each image one at a time. Every upload success goes through the main-thread handler, which
 * stores the returned URL and then either uploads the next image or submits the form with all
 * URLs. Any upload failure dismisses the dialog and stops the chain. The add-image footer is
 * removed once four images are held and put back when the count drops below four.
 */
package com.zenvalor.read.ui.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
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
import com.zenvalor.read.R
import com.zenvalor.read.databinding.FindbookActivityBinding
import com.zenvalor.read.ui.adapter.ImageAdapter
import callback.HttpCallback
import picture.PictureSelectorHelper
import app.user.UserSession
import toast.ToastUtils
import okhttp3.Call
import java.io.File

@Route(path = "/model_user_setting/findBook", extras = 43536)
class FindBookActivity : AppActivity() {

    companion object {
        /**
         * Message code an upload success posts to the handler, with the server's returned string
         * in obj.
         */
        private const val MSG_UPLOAD_SUCCESS = 1
    }

    private lateinit var binding: FindbookActivityBinding
    private var handler: Handler? = null
    private var imageAdapter: ImageAdapter? = null


    private val maxImageCount = 4
    /**
     * Server results in upload order; sent as the "image" parameter of the form.
     */
    private val imagePaths: MutableList<String> = mutableListOf()
    private var pendingCount = 0
    /**
     * Adapter position of the image being uploaded; the handler advances it after each success.
     */
    private var uploadIndex = 0

    override fun getLayoutId(): Int = R.layout.findbook_activity

    override fun initView() {
        binding = FindbookActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Bound to the main looper, so recording each URL and starting the next upload run on the
        // UI thread.
        handler = AnalyticsTracker(Looper.getMainLooper())
        addImageView = LayoutInflater.from(this).inflate(R.layout.item_add_image, null)
        addImageView!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        addImageView?.setOnClickListener {
            // More than three items means four are already chosen, so the picker does not open.
            if (imageAdapter!!.itemCount>3){
                ToastUtils.show(getString(R.string.home_select_maximum_images))
                return@setOnClickListener
            }
            // The current selection is passed in, and the picker's result replaces the adapter's
            // data in updateImages rather than adding to it.
            PictureSelectorHelper.selectImages(this,4,imageAdapter!!.getData(), object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(selectList: ArrayList<LocalMedia>) {
                    if (selectList.isEmpty()) {
                        return
                    }
                    updateImages(selectList)
                }

                override fun onCancel() {
                }
            })
        }
        imageAdapter = ImageAdapter(this)
        // Removing an image updates the counter (removing one of four shows 3/4) and adds the
        // add-image footer back once fewer than four remain.
        imageAdapter!!.setOnChildClickListener(R.id.iv_image_select_check) { _, view, position ->
            val item = imageAdapter!!.getItem(position)
            imageAdapter!!.removeItem(item)
            val imageCount = imageAdapter!!.itemCount
            binding.tvImageCount.text = "${imageCount}/$maxImageCount"
            if (imageAdapter!!.getData().size < 4){
                binding.recyclerView.addFooterView(addImageView!!)
            }
        }

        imageAdapter!!.setOnItemClickListener { adapter, view, position ->
            PictureSelectorHelper.previewImages(this,position,imageAdapter?.getData())
        }
        binding.recyclerView.setAdapter(imageAdapter)
        binding.recyclerView.addFooterView(addImageView!!)
        setOnClickListener(R.id.tv_right)
    }

    override fun initData() {
    }

    private var addImageView: View? = null
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_right -> {
                // The title is trimmed first, so a title of only spaces is rejected.
                if (TextUtils.isEmpty(binding.tvBookName.text.trim().toString())) {
                    ToastUtils.show(getString(R.string.home_enter_book_title))
                    return
                }
                ProgressManger.show(this)
                // Cleared on every submit so a retry after a failed upload does not resend URLs
                // from the earlier attempt.
                imagePaths.clear()
                // With no images, the form is submitted at once with an empty image list.
                if (imageAdapter!!.itemCount > 0) {
                    uploadIndex = 0
                    uploadCurrentImage()
                } else {
                    submitFeedback()
                }
            }
        }
    }


    // Uploads the selected images one after another, then submits the form.
    private inner class AnalyticsTracker internal constructor(looper: Looper?) :
        Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_UPLOAD_SUCCESS) {
                // The index is raised before the check: with three images, the third success makes
                // it 3, which equals itemCount, so the form is submitted.
                uploadIndex++
                imagePaths.add(msg.obj as String)
                if (uploadIndex < imageAdapter!!.itemCount) {
                    uploadCurrentImage()
                } else {
                    submitFeedback()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping queued messages stops a late upload result from starting another upload after
        // the screen is gone.
        handler?.apply {
            removeCallbacksAndMessages(null)
            handler = null
        }
    }

    private fun uploadCurrentImage() {
        // A null realPath ends the chain with the dialog dismissed and nothing submitted.
        val path = imageAdapter!!.getItem(uploadIndex).realPath
        path?.let {
            uploadImage(File(it), false)
        } ?: run {
            ProgressManger.dismiss()
        }
    }

    private fun uploadImage(file: File, deleteAfterUpload: Boolean) {
        HttpApi.with(this)
            .api(UploadFileApi("common/upload/uploadImg").setImage(file))
            .request(object : HttpCallback<HttpData<String>> {
                override fun onSucceed(data: HttpData<String>) {
                    try {
                        // Only code 0 moves the chain on; any other code, or an exception while
                        // posting, dismisses the dialog and ends it. The file is deleted
                        // afterwards only when the flag is set, and uploadCurrentImage passes
                        // false.
                        if (data.code == 0) {
                            val url = data.data
                            val msg = Message.obtain()
                            msg.what = MSG_UPLOAD_SUCCESS
                            msg.obj = url
                            handler!!.sendMessage(msg)
                        } else {
                            ProgressManger.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProgressManger.dismiss()
                    }
                    if (deleteAfterUpload) {
                        file.delete()
                    }
                }

                override fun onFail(e: Exception) {
                    ProgressManger.dismiss()
                }
            })
    }


    private fun submitFeedback() {
        HttpApi.post(this)
            .api("feedback/save")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("quesType", 4)
            .param("name", binding.tvBookName.text.toString())
            .param("contact", binding.etContact.text.toString())
            .param("description", binding.etDescription.text.toString())
            .param("image", imagePaths)
            .request(object : HttpCallback<HttpData<Void>> {
                // Runs when the request ends, so the dialog is dismissed whether the submit
                // succeeds or fails.
                override fun onEnd(call: Call?) {
                    ProgressManger.dismiss()
                }

                override fun onSucceed(data: HttpData<Void>) {
                    // Only code 0 shows the success toast and closes the screen; otherwise the
                    // filled-in form stays open.
                    if (data.code == 0) {
                        ToastUtils.show(getString(R.string.common_submit_success))
                        finish()
                    }
                }

                override fun onFail(e: Exception) {}
            })
    }

    private fun updateImages(list: List<LocalMedia?>) {
        imageAdapter!!.setData(list)
        // Four images remove the add-image footer so no more can be picked.
        if (imageAdapter!!.itemCount > 3) {
            binding.recyclerView.removeFooterView(addImageView!!)
        }
        // Shows the current count against the limit, for example 2/4.
        binding.tvImageCount.text = "${imageAdapter!!.data.size}/$maxImageCount"
    }
}
