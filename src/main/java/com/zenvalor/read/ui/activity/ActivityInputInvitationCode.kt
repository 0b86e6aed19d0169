/*
 * Shows the user's invitation code, or lets them enter and submit one. initView inflates the view
 * binding, sets it as content and picks a mode from the "invitationCode" intent extra. If the
 * extra is present, the code is shown read-only and the submit button is hidden. If it is missing,
 * the field is editable, and initData wires the button to submitInvitationCode, which posts the
 * code to the server. Because binding is lateinit and assigned only in initView, initView must run
 * before initData or any click handler touches it.
 */
package com.zenvalor.read.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.app.AppApplication
import com.zenvalor.read.databinding.ActivityInvitationCodeBinding
import app.user.UserSession
import callback.HttpCallback
import device.DeviceInfo
import toast.ToastUtils

@Route(path = "/model_user_setting/input_invitation_code", extras = 43536)
class ActivityInputInvitationCode : AppActivity() {

    private lateinit var binding: ActivityInvitationCodeBinding

    /**
     * Returning 0 goes with initView, which inflates the binding and calls setContentView itself.
     */
    override fun getLayoutId(): Int {
        // 手动布局
        return 0
    }

    override fun initData() {
        binding.submitButton.setOnClickListener { v -> submitInvitationCode(v) }
    }

    private fun submitInvitationCode(v: View) {
        val code = binding.inputCode.text.toString()
        // An empty field shows a hint toast and sends no request. Whitespace-only input is not
        // caught here.
        if (code.isEmpty()) {
            ToastUtils.show(getString(R.string.str_invitation_code_tips))
            return
        }
        HttpApi.with(this)
            .post("userInfo/recommend")
            .param("userId", UserSession.getInstance().userInfoId.toString())
            .param("recommendCode", binding.inputCode.text.toString())
            .param("uniqueNo", DeviceInfo.getDeviceId(AppApplication.instance))
            .request(object : HttpCallback<HttpData<String>?> {
                override fun onSucceed(data: HttpData<String>?) {
                    // A null response ends silently, with no toast and the screen left open.
                    if (data == null) return
                    // Only code 0 counts as success and closes the screen. Any other code shows
                    // the server's message and keeps the input for another try.
                    if (data.code == 0) {
                        ToastUtils.show(getString(R.string.mine_invitation_code_successfully))
                        finish()
                    } else {
                        ToastUtils.show(data.message)
                    }
                }

                // Every transport or parse failure gets the same generic failure toast.
                override fun onFail(e: Exception?) {
                    ToastUtils.show(getString(R.string.mine_invitation_code_fail))
                }
            })

    }

    override fun initView() {
        binding = ActivityInvitationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showInvitationCode(intent.getStringExtra("invitationCode"))
    }

    private fun showInvitationCode(invitationCode: String?) {
        // A null or empty extra both mean no code is bound yet, so the editable entry mode is
        // used.
        if (invitationCode.isNullOrEmpty()) {
            // 未输入邀请码
            binding.titleView.text = getString(R.string.mine_enter_invitation_code)
            binding.inputCode.isEnabled = true
            binding.submitButton.visibility = View.VISIBLE
        } else {
            // 邀请码
            binding.titleView.text = getString(R.string.mine_invitation_code)
            binding.inputCode.setText(invitationCode)
            binding.inputCode.isEnabled = false
            binding.submitButton.visibility = View.GONE
        }
    }
}
