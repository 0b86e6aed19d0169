/*
 * Runs a single screen for creating a new chat circle or editing an existing one, chosen by the
 * intent's "type" extra. In edit mode the screen first loads the circle's details into the form.
 * An avatar is picked and uploaded first, and the URL that comes back is kept in faceUrl. Submit
 * checks the avatar, name and summary, then posts either a create or a modify request. On success
 * it broadcasts a MessageEvent and closes. Keyboard and focus listeners share the keyboardVisible
 * flag, so the summary field scrolls into view however the keyboard and focus come together.
 */
package com.zenvalor.module.chat.activity

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.ProgressManger
import com.zenvalor.lib.http.model.apis.UploadFileApi
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.lib.http.model.listener.UploadCallListener
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.GroupBean
import com.zenvalor.module.chat.databinding.ChatCreateGroupActivityBinding

import java.io.File

import okhttp3.Call

import callback.HttpCallback as HttpListener
import event.ChatEventSender
import callback.HttpCallback
import imageloader.ImageLoader2
import event.MessageEvent
import picture.PictureSelectorHelper
import app.user.UserSession
import toast.ToastUtils

@Route(path = "/chat_/page_chat_create_group")
class ChatEditAndCreateGroupActivity : AppActivity() {
    /**
     * Inflated in initView and used by every listener and network callback, so it must be set up
     * before any of them runs.
     */
    private lateinit var binding: ChatCreateGroupActivityBinding
    /**
     * Written by the ImmersionBar keyboard listener and read by the summary field's focus
     * listener. This lets focus that arrives after the keyboard is already open still trigger the
     * scroll.
     */
    private var keyboardVisible: Boolean = false

    //1.create 2.edit
    private var type = 1
    /**
     * Read from the "ID" extra with a default of 0. It is sent as circleId by the detail and
     * modify requests.
     */
    private var circleId:Int?=0
    /**
     * Stays empty until an upload succeeds or the edit-mode detail load fills it. Submit refuses
     * to go on while it is empty.
     */
    private var faceUrl: String = ""
    /**
     * The content view comes from the view binding set in initView, not from a layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // A missing extra counts as create (1). Only exactly 2 loads existing details.
        type = intent.getIntExtra("type", 1)
        circleId= intent.getIntExtra("ID",0)
        if(type == 2){
            loadGroupDetail()
        }
    }

    override fun initView()
    {
        binding = ChatCreateGroupActivityBinding.inflate(this@ChatEditAndCreateGroupActivity.layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true)
            .setOnKeyboardListener { keyboardEnable, keyboardHeight ->
                keyboardVisible = keyboardEnable
                // Scrolls only when the keyboard opens while the summary field has focus. Opening
                // it for the name field leaves the scroll position alone.
                if (keyboardEnable && binding.edGroupDesc.hasFocus()) {
                    postScrollToBottom(binding.scrollView, binding.innerView)
                }
            }
            .init()
        // Covers the opposite order, where the keyboard is already up and focus then moves to the
        // summary field.
        binding.edGroupDesc.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && keyboardVisible) {
                    postScrollToBottom(binding.scrollView, binding.innerView)
                }
            }
        binding.rlGroupFace.setOnClickListener(View.OnClickListener {
            PictureSelectorHelper.selectImages(
                this, 1, null,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // An empty or null pick shows a failure toast and uploads nothing.
                        // Otherwise only the first picked item is uploaded, and the local file is
                        // kept.
                        if (result.isNullOrEmpty()) {
                            ToastUtils.show(getString(R.string.mine_Image_uploading_failed))
                        }else{
                            uploadFace(File(result!![0].availablePath),false)
                        }
                    }

                    override fun onCancel() {

                    }

                })
        })
        binding.tvSubmit.setOnClickListener(View.OnClickListener {
            // The checks run in order (avatar, then name, then summary), and only the first
            // failing one is reported.
            if(TextUtils.isEmpty(faceUrl)){
                ToastUtils.show("请上传圈子头像~")
                return@OnClickListener
            }
            // Names shorter than 3 characters are rejected, so "ab" (length 2) fails and "abc"
            // passes.
            if(TextUtils.isEmpty(binding.edGroupName.text)||binding.edGroupName.text.length<3){
                ToastUtils.show("请填写圈子名称并且不得少于3个字~")
                return@OnClickListener
            }
            if(TextUtils.isEmpty(binding.edGroupDesc.text)){
                ToastUtils.show("请填写圈子简介~")
                return@OnClickListener
            }
            // Type 1 creates, and any other value submits as an edit. For example, type 3 skips
            // the detail load but still calls modifyGroup.
            if(type ==1){
                createGroup()
            }else{
                modifyGroup()
            }
        })
        binding.edGroupDesc.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 100, so 42 characters reads "42/100". This
                // watcher only displays the count and does not cap the input.
                binding.tvTextLength.text = (s?.length ?: 0).toString()+"/100"
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * The current user is sent as ownerId. A successful result posts event 35 and closes the
     * screen, and a non-success result shows the server's message. A null response body does
     * nothing.
     */
    private fun createGroup(){
        HttpApi.post(this)
            .url("chat/circle/create")
            .put("name", binding.edGroupName.text.toString())
            .put("circleType",1)
            .put("ownerId",UserSession.getInstance().userInfoId)
            .put("summary",binding.edGroupDesc.text.toString())
            .put("faceUrl",faceUrl)
            .request(object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(data: HttpData<Void>?) {
                    data?.let {
                        if(it.isSuccess()){
                            ToastUtils.show("恭喜您创建圈子成功~")
                            ChatEventSender.getInstance().post(MessageEvent.obtain(35))
                            this@ChatEditAndCreateGroupActivity.finish()
                        }else{
                            ToastUtils.show(it.getMessage())
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    ToastUtils.show(e?.message.toString())
                }

            })
    }

    /**
     * Like createGroup, but it sends userId and circleId and posts event 36 on success.
     */
    private fun modifyGroup(){
        HttpApi.post(this)
            .url("chat/circle/modify")
            .put("name", binding.edGroupName.text.toString())
            .put("circleType",1)
            .put("userId",UserSession.getInstance().userInfoId)
            .put("summary",binding.edGroupDesc.text.toString())
            .put("faceUrl",faceUrl)
            .put("circleId",circleId)
            .request(object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(data: HttpData<Void>?) {
                    data?.let {
                        if(it.isSuccess()){
                            ToastUtils.show("圈子资料更新成功~")
                            ChatEventSender.getInstance().post(MessageEvent.obtain(36))
                            this@ChatEditAndCreateGroupActivity.finish()
                        }else{
                            ToastUtils.show(it.getMessage())
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    ToastUtils.show(e?.message.toString())
                }

            })
    }


    /**
     * Fills the name, summary and avatar from the server. Copying faceUrl means an edit can be
     * submitted without uploading a new avatar. If the payload is null, the form stays empty.
     */
    private fun loadGroupDetail(){
        HttpApi.post(this)
            .url("chat/circle/getDetail")
            .put("circleId",circleId)
            .request(object : HttpListener<HttpData<GroupBean>> {
                override fun onSucceed(data: HttpData<GroupBean>?) {
                    data?.let {
                        it.getData()?.let {
                            binding.edGroupName.setText(it.name)
                            binding.edGroupDesc.setText(it.summary)
                            // The default group drawable is shown while loading and also if the
                            // image fails to load.
                            ImageLoader2.with(this@ChatEditAndCreateGroupActivity).load(it.faceUrl)
                                .placeholder(ContextCompat.getDrawable(this@ChatEditAndCreateGroupActivity, R.drawable.trtcvoiceroom_default_group))
                                .error(ContextCompat.getDrawable(this@ChatEditAndCreateGroupActivity, R.drawable.trtcvoiceroom_default_group))
                                .into(binding.ivGroupFace)
                            faceUrl = it.faceUrl
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    ToastUtils.show(e?.message.toString())
                }

            })
    }

    private fun postScrollToBottom(scrollView: View?, parentView: View?) {
        // Posting to the main looper delays the measurement until after the pending layout pass,
        // when the keyboard-resized heights are in place.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            if (scrollView == null || parentView == null) {
                return@post
            }
            // With an inner height of 1200 and a scroll view of 800, off is 400, so the view
            // scrolls to 400. With an inner height of 600, off is -200, so it scrolls to the top.
            val off = parentView.measuredHeight - scrollView.height
            if (off < 0) {
                scrollView.scrollTo(0, 0)
            } else {
                scrollView.scrollTo(0, off)
            }
        }
    }

    /**
     * onStart shows the progress dialog. A result code of 0 stores the returned URL as faceUrl and
     * shows it. The finally block dismisses the dialog even if handling the result throws. The
     * local file is deleted only when isDeleteImage is true.
     */
    private fun uploadFace(imageFile: File, isDeleteImage: Boolean) {
        HttpApi.upload(this)
            .api(UploadFileApi("common/upload/uploadImg").setImage(imageFile))
            .request(object : UploadCallListener<HttpData<String>>() {
                override fun onSucceed(result: HttpData<String>) {
                    try {
                        if (result.getCode() == 0) {
                            val absolutePath = result.getData()
                            faceUrl = absolutePath
                            ImageLoader2.with(this@ChatEditAndCreateGroupActivity).load(faceUrl)
                                .into(binding.ivGroupFace)
                        }
                    } catch (e: Exception) {
                      e.printStackTrace()
                    } finally {
                        ProgressManger.dismiss()
                    }
                    if (isDeleteImage) {
                        imageFile.delete()
                    }
                }

                // On failure the dialog is dismissed and faceUrl keeps its previous value, so an
                // earlier avatar still counts for submit.
                override fun onFail(error: Exception) {
                    ProgressManger.dismiss()
                }

                override fun onProgress(p: Int) {
                    "onProgress: $p"
                }

                override fun onStart(call: Call?) {
                    ProgressManger.show(this@ChatEditAndCreateGroupActivity)
                }
            })
    }
}
