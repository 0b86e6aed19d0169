/*
 * Creates a voice room in a circle from a title the user enters and books the user picks. Creation
 * needs agreement to the room rules first. Then the server is asked whether real-name verification
 * is needed; if it is, the verification page runs and its OK result resumes creation. Book picking
 * and verification both come back through onActivityResult, which tells them apart by
 * pendingRequestCode. SelectedBookManager holds the chosen books between the picker and this
 * screen and is cleared when the activity is destroyed.
 */
package com.zenvalor.module.chat.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvalor.base.info.BookBean

import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.adapter.ChatAddBookAdapter
import com.zenvalor.module.chat.bean.CreateRoomBean
import com.zenvalor.module.chat.databinding.ChatCreateRoomActivityBinding
import com.tencent.liteav.trtcvoiceroom.ui.room.VoiceLiveRoomAty
import callback.HttpCallback
import activityresult.ActivityResultListener
import dialog.MessageDialog
import chat.dialog.TitleDialogHolder.TitleDialog
import app.api.ApiEndpoints
import selectedbook.SelectedBookManager
import util.StringUtils
import app.user.UserSession
import toast.ToastUtils
import logging.AdLogger

@Route(path = "/chat_/page_chat_create_voice_room")
class ChatCreateRoomActivity : AppActivity(), ActivityResultListener, View.OnClickListener {
    private lateinit var binding: ChatCreateRoomActivityBinding
    /**
     * The circle the room is created in, read from the "ID" extra; it is 0 when the extra is
     * absent.
     */
    private var circleId: Int = 0
    private var roomName = ""
    /**
     * Read from the "size" extra (default 8) and passed unchanged as the last argument when the
     * live room opens.
     */
    private var maxBookCount = 8
    private var agreementText: SpannableString? = null
    /**
     * Set by the checkbox listener, so every path that ticks the box updates it, including the
     * dialog's confirm and taps on agreeText.
     */
    private var agreed = false
    private var bookAdapter: ChatAddBookAdapter? = null
    /**
     * Sent as bookIds on creation and rebuilt from SelectedBookManager each time the book picker
     * returns OK.
     */
    private var bookIds: MutableList<Int?>? = ArrayList<Int?>()
    /**
     * The request code of the last page launched for a result. onActivityResult gets no request
     * code, so it uses this to tell the picker (1010) from verification (1011).
     */
    private var pendingRequestCode = 0

    override fun getLayoutId(): Int {
        // No layout resource is given here; the content view comes from the view binding set in
        // initView.
        return 0
    }

    override fun initData() {
        circleId = intent.getIntExtra("ID", 0)
        maxBookCount = intent.getIntExtra("size", 8)
    }

    override fun initView() {
        binding = ChatCreateRoomActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bookAdapter = ChatAddBookAdapter()
        bookAdapter?.addChildClickViewIds(R.id.ivBookDelete)
        // The manager's selection limit is 3, separate from maxBookCount.
        SelectedBookManager.getInstance()?.setMaxCount(3)
        bookAdapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (view.id == R.id.ivBookDelete) {
                // Each delete tap asks for confirmation. Only confirm removes the book, from both
                // the shared manager and the adapter, and then closes the dialog.
                TitleDialog(this)
                    .setListener(object : TitleDialog.OnButtonListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            if (bookAdapter != null) {
                                val bean = bookAdapter!!.getItem(position) as BookBean
                                if (bean != null) {
                                    SelectedBookManager.getInstance()?.removeBook(bean)
                                    bookAdapter?.removeAt(position)
                                    dialog?.dismiss()
                                }
                            }
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }

                    }).show()
            }
        }
        binding.rvBookList.layoutManager = LinearLayoutManager(this)
        binding.rvBookList.setAdapter(bookAdapter)

        binding.createRoomEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is trimmed, so a title of only spaces counts as empty.
                roomName = s?.trim().toString()
                // The counter caps at 10. "hello" shows 5/10, while a 12-character title shows
                // 10/10, although roomName keeps all 12 characters.
                binding.roomTitleNum.text =
                    (if (TextUtils.isEmpty(roomName)) "0/10" else (if (roomName.length > 10) "10/10" else roomName.length.toString() + "/10"))
                updateCreateButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The bracketed rules title runs from index 7 to the end of the string at 16, which is the
        // range the span below uses.
        agreementText = SpannableString("我已阅读并同意《语音房文明条例》")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/model_web_comment/common_web").withString(
                    "url",
                    ApiEndpoints.URL_GROUP_PARTY_RULES
                ).withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                    .navigation(
                        this@ChatCreateRoomActivity
                    )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(Color.parseColor("#6B61EA"))
                ds.setUnderlineText(true)
            }
        }
        // 仅《语音房文明条例》部分可点击
        agreementText!!.setSpan(clickableSpan, 7, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.checkbox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            agreed = isChecked
        }
        setOnClickListener(binding.createSubmit, binding.addBookText, binding.acceptTv, binding.agreeText)
    }

    public override fun onActivityResult(resultCode: Int, data: Intent?) {
        // Results other than OK are ignored. A cancelled picker leaves the list and bookIds as
        // they were, and a cancelled verification creates no room.
        if (resultCode == RESULT_OK) {
            when (pendingRequestCode) {
                // 选书页返回，刷新已选书籍
                1010 -> {
                    val selectedBooks = SelectedBookManager.getInstance()?.selectedBooks
                    // bookIds is rebuilt right after so it matches the shown list, and it stays
                    // empty when nothing is selected.
                    bookAdapter?.setList(selectedBooks)
                    bookIds?.clear()
                    if (selectedBooks != null && selectedBooks.isNotEmpty()) {
                        for (bookBean in selectedBooks) {
                            bookIds?.add(bookBean.bookId)
                        }
                    }
                }

                // 实名认证页返回，继续创建
                1011 -> createRoom()
                else -> {}
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.createSubmit) {
            if (!agreed) {
                // Not yet agreed: the clickable rules text is shown in a dialog. Confirm counts as
                // agreement and continues the flow, while cancel only closes the dialog.
                MessageDialog.Builder(this)
                    .setMessage(agreementText ?: "")
                    .setText(R.id.tv_ui_confirm, "同意")
                    .setOnClickListener(
                        R.id.tv_ui_cancel
                    ) { dialog: BaseDialog, v: View? -> dialog.dismiss() }
                    .setOnClickListener(
                        R.id.tv_ui_confirm
                    ) { dialog: BaseDialog, v: View? ->
                        dialog.dismiss()
                        agreed = true
                        // Checking the box also runs its change listener, which sets agreed again.
                        binding.checkbox.isChecked = true
                        checkIdCardRequirement()
                    }
                    .show()
            } else {
                checkIdCardRequirement()
            }
        } else if (view == binding.agreeText) {
            // Toggling the box goes through its change listener, so agreed follows it.
            binding.checkbox.setChecked(!binding.checkbox.isChecked())
        } else if (view == binding.addBookText) {
            // This is set before registering and navigating, so the result is handled as a book
            // selection.
            pendingRequestCode = 1010
            addOnActivityResultCallBack(pendingRequestCode, this)
            ARouter.getInstance().build("/square_/page_topic_add_book")
                .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                .navigation(this, pendingRequestCode)
        } else if (view == binding.acceptTv) {
            ARouter.getInstance().build("/model_web_comment/common_web").withString(
                    "url",
                    ApiEndpoints.URL_GROUP_PARTY_RULES
                ).withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                .navigation(getContext())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared selection so it is not carried into a later create screen.
        SelectedBookManager.getInstance()?.clear()
    }

    private fun createRoom() {
        // This check is needed even though the button is disabled for an empty title, because the
        // method is also reached after verification returns.
        if (StringUtils.isEmpty(roomName)) {
            ToastUtils.show("请输入语音房标题~")
            return
        }
        HttpApi.post(this)
            .api("chat/chat/create")
            .params("circleId", circleId)
            .params("name", roomName)
            .params("bookIds", bookIds)
            .request(object : HttpCallback<HttpData<CreateRoomBean>> {
                override fun onSucceed(result: HttpData<CreateRoomBean>?) {
                    // Only a non-null result with code 0 counts as success; anything else shows
                    // the server's message.
                    if (result != null && result.code == 0) {
                        val roomBean: CreateRoomBean = result.data
                        VoiceLiveRoomAty.createRoom(
                            getContext(),
                            circleId,
                            roomBean.roomId,
                            roomBean.id,
                            roomName,
                            "${UserSession.getInstance().getUserInfoId()}",
                            if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserDetailsVo().getNickName()))
                                UserSession.getInstance().getUserInfo().getUserInfoVo().getUserName()
                            else
                                UserSession.getInstance().getUserInfo().getUserDetailsVo().getNickName(), null,
                            2,
                            maxBookCount
                        )
                        // Closes the create screen once the live room has been launched.
                        finish()
                    } else {
                        ToastUtils.show(result?.message)
                    }
                }

                override fun onFail(e: Exception?) {
                    // Network failures are only logged, and no message is shown to the user.
                    AdLogger.log(e?.message.toString())
                }
            })
    }

    private fun updateCreateButton() {
        // The button is enabled only while the trimmed title has text.
        binding.createSubmit.isEnabled = !roomName.isNullOrBlank()
    }

    private fun startRealNameVerification() {
        // Marks the coming result as the verification return, which runs createRoom on OK.
        pendingRequestCode = 1011
        addOnActivityResultCallBack(pendingRequestCode, this)
        ARouter.getInstance().build("/chat_/page_chat_real_name")
            .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
            .navigation(this, pendingRequestCode)
    }

    private fun checkIdCardRequirement() {
        HttpApi.post(this)
            .api("chat/idcard/needIdCard")
            .params("userId", UserSession.getInstance().getUserInfoId())
            .request(object : HttpCallback<HttpData<Boolean>> {
                override fun onSucceed(result: HttpData<Boolean>) {
                    if (result.code == 0) {
                        // true sends the user to verification first; false goes straight to
                        // creation.
                        val needRealName: Boolean = result.data
                        if (needRealName) {
                            startRealNameVerification()
                        } else {
                            createRoom()
                        }
                    } else {
                        ToastUtils.show(result.message)
                    }
                }

                override fun onFail(e: Exception?) {
                    // As in createRoom, a failure is only logged and the create flow stops here.
                    AdLogger.log(e.toString())
                }
            })
    }
}
