/*
 * Collects a real name and an ID number, enables submission only when both are non-blank, checks
 * the ID format locally, then posts both with the user's id for server verification. Text watchers
 * update the name and idCard fields on every change and re-evaluate the submit button each time. A
 * server code of 0 finishes the screen with RESULT_OK so the caller can react; any other outcome
 * keeps the page open and shows a toast.
 */
package com.zenvalor.module.chat.activity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.databinding.ChatRealNameActivityBinding
import activityresult.ActivityResultListener
import callback.HttpCallbackAdapter as HttpResultCallback
import app.user.UserSession
import idcard.IdCardUtils
import toast.ToastUtils

/**
 * 実名登録ページ
 */
@Route(path = "/chat_/page_chat_real_name")
class ChatRealNameActivity : AppActivity(), ActivityResultListener {

    /**
     * Trimmed current contents of the name input, kept up to date by its watcher.
     */
    private var name: String = ""
    private var idCard: String = ""

    private lateinit var binding: ChatRealNameActivityBinding

    override fun initData() {
    }

    override fun initView() {
        binding = ChatRealNameActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.realNameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Because the text is trimmed, whitespace-only input counts as blank and keeps the
                // button disabled.
                name = text?.trim().toString()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.idCardEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                idCard = text?.trim().toString()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Sends submit-button clicks to onClick below.
        setOnClickListener(binding.realNameSubmit)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onClick(view: View?) {
        if (view == binding.realNameSubmit) {
            // The local format check runs first, so a number that fails it is never sent to the
            // server.
            if (!IdCardUtils.isValid(idCard)) {
                ToastUtils.show("身份证号码有误，请重新输入")
            } else {
                submitRealName()
            }
        }
    }

    /**
     * 登録ボタンクリック
     */
    private fun submitRealName() {
        HttpApi.post(this).api("chat/idcard/validateIdCard")
            .param("name", this.name).param("idCard", this.idCard)
            .param("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpResultCallback<HttpData<Void?>?>() {
                override fun onSucceed(result: HttpData<Void?>?) {
                    // Only a non-null result with code 0 counts as success; in every other case
                    // the server's message is shown instead.
                    if (result != null && result.code == 0) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.show(result?.message)
                    }
                }

                override fun onFail(e: Exception?) {
                    // Shows the exception's message when there is one, and otherwise a fixed retry
                    // prompt.
                    ToastUtils.show(e?.message ?: "提交失败，请重试")
                }
            })
    }

    /**
     * Is in all input state？
     */
    private fun updateSubmitButton() {
        // Both trimmed fields must be non-blank for submission to be enabled; clearing either one
        // disables it again.
        binding.realNameSubmit.isEnabled = !name.isNullOrBlank() && !idCard.isNullOrBlank()
    }

}
