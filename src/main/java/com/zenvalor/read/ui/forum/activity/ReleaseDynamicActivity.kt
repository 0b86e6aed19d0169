/*
 * Lets a user write a post with up to nine images and publish it. Picked images fill ImageAdapter,
 * and an add-image footer stays in the list while fewer than nine are present. Tapping tv_right
 * uploads the images one at a time. Each successful upload posts its URL to UploadMessageHandler,
 * which either starts the next upload or calls publishDynamic. imgIndex and imgUrl are shared by
 * onClick, the upload callback and the handler, so each accepted publish attempt resets both
 * before the first upload.
 */
package com.zenvalor.read.ui.forum.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.zenvalor.read.databinding.ReleaseDynamicActivityBinding
import com.zenvalor.read.ui.adapter.ImageAdapter
import app.config.AppConstants
import dialog.MessageDialog
import event.MessageEvent
import event.ChatEventSender
import app.square.dialog2.SquareDialogs
import callback.HttpCallbackAdapter as HttpCallback2
import callback.HttpCallback
import java.io.File
import permission.PermissionUtils
import picture.PictureSelectorHelper
import toast.ToastUtils
import app.user.UserSession

@Route(path = "/forum_/release_dynamic", extras = 43536)
class ReleaseDynamicActivity : AppActivity() {
    private lateinit var binding: ReleaseDynamicActivityBinding

    private var imageAdapter: ImageAdapter? = null
    /**
     * Caps the picker selection and decides when the add-image footer is hidden; the counter label
     * shows the image count against it, such as "3/9".
     */
    private val maxImageCount = 9

    private var dynamicId = 0
    /**
     * Position in the adapter of the image being uploaded; it is set to 0 when an attempt starts
     * and the handler increments it after each URL arrives.
     */
    private var imgIndex = 0
    private val UPLOAD = 1
    /**
     * Uploaded URLs in adapter order, because each upload starts only after the previous one's URL
     * has been added.
     */
    private val imgUrl = ArrayList<String>()
    private var addImg: View? = null
    private var handler: Handler? = null

    /**
     * 所属圈子
     */
    private var circleId: Int = 0


    override fun initView() {
        binding = ReleaseDynamicActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initParams()
        // A Handler on the main looper makes URL collection and the start of the next upload run
        // on the main thread, whatever thread the upload callback uses.
        handler = UploadMessageHandler(Looper.getMainLooper())
        addImg = LayoutInflater.from(this).inflate(R.layout.item_add_image, null)
        // The view is inflated without a parent, so its layout params are set here before it
        // becomes a footer.
        addImg!!.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //点击添加图片按钮打开图片选择器
        addImg?.setOnClickListener {
            // If any of the two permissions is missing, a dialog explains why. Confirming only
            // dismisses it and calls openImagePicker; no permission is requested in this class.
            if (!PermissionUtils.isGranted(this, arrayOf("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"))) {
                MessageDialog.Builder(this)
                    .setMessage("发布动态添加图片功能需要申请相机权限/存储权限，如果用户拒绝授权，将会影响使用此功能")
                    .setText(R.id.tv_ui_cancel, "取消使用")
                    .setText(R.id.tv_ui_confirm, "授权使用")
                    .setCanceledOnTouchOutside(false).setCancelable(false)
                    .setOnClickListener(R.id.tv_ui_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setOnClickListener(R.id.tv_ui_confirm) { dialog, _ ->
                        dialog.dismiss()
                        openImagePicker()
                    }
                    .show()
            } else {
                openImagePicker()
            }
        }
        imageAdapter = ImageAdapter(this)
        // Deleting an image refreshes the counter and re-adds the footer once the count drops
        // below the maximum.
        imageAdapter!!.setOnChildClickListener(R.id.iv_image_select_check) { recyclerView, itemView, position ->
            imageAdapter!!.removeItem(imageAdapter!!.getItem(position))
            binding.tvImageCount.text = "${imageAdapter!!.itemCount}/$maxImageCount"
            if (imageAdapter!!.getData()!!.size < maxImageCount) {
                //添加选择按钮
                binding.rvImage.addFooterView(addImg!!)
            }
        }

        imageAdapter!!.setOnItemClickListener { recyclerView, itemView, position ->
            PictureSelectorHelper.previewImages(this, position, imageAdapter?.getData())
        }
        binding.rvImage.setAdapter(imageAdapter)

        // The list starts empty, so the add-image footer is shown from the start.
        binding.rvImage.addFooterView(addImg!!)

        //监听输入框
        binding.etTitle.addTextChangedListener(TitleTextWatcher())

        // Routes tv_right taps to onClick, which starts publishing.
        setOnClickListener(R.id.tv_right)
        backLayout?.setOnClickListener { onBackPressed() }
    }

    private fun initParams() {
        dynamicId = getInt("id")
        // 所属圈子
        circleId = getInt("circleId")
    }

    fun openImagePicker() {
        // 已达到最大图片数量时使用Toast弹出提示
        if (imageAdapter?.itemCount!! >= maxImageCount) {
            ToastUtils.show(getString(R.string.home_select_maximum_nine_images))
            return
        }

        // The current adapter data goes to the picker along with the limit. A non-empty result
        // goes to updateImageList; an empty result or a cancel leaves the list unchanged.
        PictureSelectorHelper.selectImages(
            this,
            maxImageCount,
            imageAdapter!!.getData(),
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    if (result.isEmpty()) {
                        return
                    }
                    updateImageList(result)
                }

                override fun onCancel() {
                }
            })
    }


    @SuppressLint("HandlerLeak")
    private inner class UploadMessageHandler constructor(looper: Looper?) :
        Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == UPLOAD) {

                // Example with three images: the upload of index 0 arrives and imgIndex becomes 1,
                // and since 1 < 3 index 1 uploads. After the third message imgIndex is 3, so
                // publishDynamic runs with three URLs.
                imgIndex++
                val url = msg.obj as String
                imgUrl.add(url)
                if (imgIndex < imageAdapter!!.getItemCount()) {
                    uploadSelectedImage()
                } else publishDynamic()
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tv_right) {
            val str = binding.etTitle.text
            // Content that is empty after trimming blocks publishing before any upload starts.
            if (TextUtils.isEmpty(str.trim().toString())) {
                ToastUtils.show(getString(R.string.share_you_mood_hint))
                return
            }

            val currentTime = System.currentTimeMillis()
            // Accepts an attempt only if more than 5000 ms have passed since the last accepted
            // one. lastClickTime starts at 0, so the first tap passes. Example: taps at 10000 and
            // 13000 ms give one attempt and one "too frequent" toast, and a tap at 16000 is
            // accepted again.
            if (currentTime - lastClickTime > clickIntervalMillis) {
                // The progress indicator stays up for the whole upload chain. A publish callback
                // or any upload failure dismisses it.
                ProgressManger.show(this)
                // Clearing first keeps URLs from an earlier, failed attempt out of this request.
                imgUrl.clear()
                if (imageAdapter!!.getItemCount() > 0) {
                    imgIndex = 0;
                    uploadSelectedImage()
                } else {
                    publishDynamic()
                }
                lastClickTime = currentTime
            } else {
                ToastUtils.show("操作频繁")
            }
        }
    }

    override fun onBackPressed() {
        val str = binding.etTitle.text
        // Asks for confirmation only when there is text or at least one image; otherwise the back
        // press goes through normally.
        if (str.length > 0 || imageAdapter?.itemCount!! > 0) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showExitDialog() {
        SquareDialogs.ConfirmDialog(this).show()
    }

    private fun uploadSelectedImage() {
        // A null realPath stops the chain and hides the progress indicator without any message.
        val data = imageAdapter!!.getItem(imgIndex)
        val path = data.realPath
        if (path == null) {
            ProgressManger.dismiss()
            return
        }

        uploadImage(File(path), false)
    }

    private fun uploadImage(imgFile: File, delete: Boolean) {
        HttpApi.upload(this)
            .api(UploadFileApi("common/upload/uploadImg").setImage(imgFile))
            .request(object : UploadCallListener<HttpData<String?>>() {
                override fun onSucceed(data: HttpData<String?>) {
                    try {
                        // Code 0 means success, and the URL goes to the handler instead of
                        // starting the next step here. Any other code shows the server message and
                        // ends the chain.
                        if (data.getCode() == 0) {
                            val url: String? = data.getData()
                            val message = Message.obtain()
                            message.what = UPLOAD
                            message.obj = url
                            handler!!.sendMessage(message)
                        } else {
                            ProgressManger.dismiss()
                            ToastUtils.show(data.getMessage())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProgressManger.dismiss()
                    }
                    // Runs after both the success and the error branch; this class always passes
                    // false.
                    if (delete) imgFile.delete()
                }

                override fun onFail(e: Exception) {
                    ProgressManger.dismiss()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping queued messages keeps a late URL from starting another upload or a publish
        // after destroy.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * 更新图片列表
     */
    private fun updateImageList(result: List<LocalMedia?>) {
        //添加选择的照片
        imageAdapter!!.setData(result)
        //如果选择的是9个照片，隐藏选择按钮
        if (imageAdapter!!.getItemCount() >= maxImageCount) {
            //移出选择按钮
            binding.rvImage.removeFooterView(addImg!!)
        }
        //更新图片数量
        binding.tvImageCount.text = "${imageAdapter!!.getData()!!.size}/${maxImageCount}"
    }


    /**
     * 发布动态
     */
    private fun publishDynamic() {
        // 根据 circleId 是否为 0 选择发布接口
        if (circleId != 0) {
            // 圈子动态发布
            HttpApi.with(this)
                .post("chat/dynamic/createDynamic")
                .put("circleId", circleId)
                .put("content", binding.etTitle.text.toString())
                .put("imgList", imgUrl)
                .request(object : HttpCallback<HttpData<Void>> {
                    override fun onSucceed(data: HttpData<Void>?) {
                        ProgressManger.dismiss()
                        // A null response only hides the progress indicator and leaves the screen
                        // open without a toast.
                        data ?: return
                        if (data.isRequestSucceed()) {
                            ToastUtils.show(getString(R.string.str_send_success))
                            // Posts a refresh event before finishing. The other branch posts an
                            // event built from 18 instead.
                            ChatEventSender.getInstance().post(
                                MessageEvent.create(
                                    AppConstants.REFRESH
                                )
                            )
                            finish()
                        } else ToastUtils.show(data.getMessage())
                    }

                    override fun onFail(e: Exception?) {
                        ProgressManger.dismiss()
                        ToastUtils.show(getString(R.string.str_send_fail))
                    }
                })
        } else {
            HttpApi.with(this)
                .post("dynamic/publish")
                .put("userId", UserSession.getInstance().getUserInfoId())
                .put("counter", binding.etTitle.text.toString())
                .put("dynamicType", 0)
                .put("image", imgUrl)
                .request(object : HttpCallback2<HttpData<Void>?>() {
                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        ProgressManger.dismiss()
                        ToastUtils.show(getString(R.string.str_send_fail))
                    }

                    override fun onSucceed(data: HttpData<Void>?) {
                        super.onSucceed(data)
                        ProgressManger.dismiss()
                        if (data != null && data.isRequestSucceed()) {
                            ToastUtils.show(getString(R.string.str_send_success))
                            ChatEventSender.getInstance().post(
                                MessageEvent.create(18)
                            )
                            finish()
                        } else {
                            ToastUtils.show(data?.getMessage())
                        }
                    }
                })
        }
    }

    //输入监听


    private class TitleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    //防快速点击
    private var lastClickTime: Long = 0
    /**
     * Minimum gap, in milliseconds, between accepted publish attempts.
     */
    private val clickIntervalMillis: Long = 5000



    /**
     * Looked up lazily, so findViewById runs only after initView has set the content view.
     */
    private val backLayout: RelativeLayout? by lazy { findViewById<RelativeLayout>(R.id.backRL) }

    /**
     * initView inflates through view binding and calls setContentView itself; this returns 0.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
    }

}
