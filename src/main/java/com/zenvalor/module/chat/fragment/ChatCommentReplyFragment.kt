/*
 * Shows one top-level comment and its replies in a bottom sheet sized to nine tenths of the
 * screen, and lets the user post replies and toggle likes. onViewCreated reads the comment, the
 * user id and the dynamic id from the arguments, then getReply loads the list into the adapter
 * with the parent comment placed as the first row. Posting a reply calls createComment, which
 * reloads the whole list through getReply on success. A like changes the clicked Reply in place
 * once the server accepts it, and only that row is redrawn. Closing or cancelling the sheet
 * notifies the optional CancelListener.
 */
package com.zenvalor.module.chat.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.adapter.ChatDynamicCommentReplyAdapter
import com.zenvalor.module.chat.bean.CommentBean
import com.zenvalor.module.chat.bean.Reply
import com.zenvalor.module.chat.databinding.ChatDynamicCommentDialogFragmentBinding

import okhttp3.Call

import com.alibaba.android.arouter.launcher.ARouter

import callback.HttpCallback

import app.user.UserSession

import app.ui.status.StatusView

import util.ScreenUtils

import anim.AnimStyles

import toast.ToastUtils

class ChatCommentReplyFragment : BottomSheetDialogFragment(), StatusView {

    private lateinit var binding: ChatDynamicCommentDialogFragmentBinding
    /**
     * The parent comment read from the "body" argument. It fills the input hint and the first row,
     * and it is the parentId when a user replies to the thread itself.
     */
    private var comment: CommentBean? = null
    private var userId = 0L
    /**
     * Read from the "ID" argument and sent as dynamicId when a comment is created. getReply
     * instead sends comment.id under that key.
     */
    private var dynamicId: Int = 0
    private var replyAdapter: ChatDynamicCommentReplyAdapter? = null
    private var cancelListener: CancelListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
                // Set in onCreate because the dialog theme is read when onCreateDialog builds the
                // dialog, which happens later.
                setStyle(DialogFragment.STYLE_NORMAL,R.style.bs_CustomBottomSheetDialogTheme)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // ADJUST_NOTHING stops the keyboard from resizing or moving the sheet, because text entry
        // happens in a separate InputDialog. The !! assumes the newly created dialog already has a
        // window.
        dialog.window!!.let { window ->
            window.attributes.let { layoutParams ->
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                layoutParams.gravity = Gravity.BOTTOM
                window.setWindowAnimations(AnimStyles.BOTTOM_ANIM)
                dialog.onWindowAttributesChanged(layoutParams)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ChatDynamicCommentDialogFragmentBinding.inflate(inflater, container, false)
        // nine tenths of the screen height
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight(activity) / 10 * 9
        )
        // The comment bar only looks like an input field. A tap opens an InputDialog that replies
        // to the parent comment.
        binding.llEtComment.setOnClickListener {
            onReplyClick(it)
        }
        binding.hideInputDialog.setOnClickListener {
            onCloseClick(it)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog in
        // onCreateDialog.
        val dialog = dialog as BottomSheetDialog
        // Clearing the sheet container's default background lets the inflated layout's own
        // background and shape show through.
        dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also {
            val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
            // The division is done on integers before the multiplication, so a screen height of
            // 2345 gives 234 * 9 = 2106 pixels.
            layoutParams.height = ScreenUtils.getScreenHeight(activity) / 10 * 9
            it.layoutParams = layoutParams
            val sheetBehavior = BottomSheetBehavior.from(it)
            // The peek height equals the full height and the state is set to expanded, so the
            // sheet opens at its full size with no collapsed stop in between.
            sheetBehavior.setPeekHeight(ScreenUtils.getScreenHeight(activity) / 10 * 9)
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must hold "userId" and "ID". If the arguments are null, the !! on the next
        // lines throws. "body" may be missing, but a null comment makes the hint line below throw.
        comment = arguments?.getSerializable("body") as CommentBean?
        userId = arguments?.getLong("userId")!!
        dynamicId = arguments?.getInt("ID")!!
        replyAdapter = ChatDynamicCommentReplyAdapter().also {
            it.addChildClickViewIds(
                R.id.tvLike,
                R.id.tvComment,
                R.id.userHead,
                R.id.tvParentComment,R.id.commentMore
            )
            // Any child click from a logged-out user goes to the login screen and stops here, so
            // no branch below runs without a session.
            it.setOnItemChildClickListener { adp, v, position ->
                if (UserSession.getInstance().isNoLogin()) {
                    ARouter.getInstance().build("/model_login/Login")
                        .navigation(context)
                    return@setOnItemChildClickListener
                }
                when (v.id) {
                    R.id.tvLike -> {
                        val item = replyAdapter?.getItem(position)
                        // The position indexes the adapter data, so 0 is the parent comment row
                        // that getReply adds.
                        toggleThumbsUp(item!!, position)
                    }

                    R.id.tvParentComment -> {
                        showReplyInputDialog(position)
                    }

                    R.id.userHead -> {
                        val item = replyAdapter?.getItem(position)
                        ARouter.getInstance().build("/model_user_setting/interactive_comments")
                            .withLong("userId", item!!.userInfo.userId)
                            .withLong("followerUserId", UserSession.getInstance().getUserInfoId())
                            .navigation(context)
                    }

                }
            }
        }
        // The hint names the author of the parent comment, for example "Reply: Ann".
        binding.commentEditText.hint = "${getString(R.string.common_reply)}: ${comment!!.userInfo.nickName}"
        replyAdapter!!.setUpUserId(userId)
        binding.mRecycleView.adapter = replyAdapter
        // The loading state stays on screen until the list request's onSucceed or onFail calls
        // hideStatus.
        showLoading()
        getReply()
    }
    /*显示顶级评论回复*/
     fun getReply(){
        if(comment == null){
            return
        }
        // This fetches the first page of up to 100 replies for the parent comment, so replies past
        // the 100th are not loaded.
        HttpApi.with(this)
            .post("chat/dynamic/dynamicCommentList")
            .put("dynamicId", comment!!.id)
            .put("page", 1)
            .put("limit", 100)
            .request(object : HttpCallback<HttpData<List<Reply>>> {
                override fun onSucceed(data: HttpData<List<Reply>>?) {
                    hideStatus()
                    data?.apply {
                        if (isRequestSuccess()) {
                            val replies = getData()
                            // When the result is empty, the empty view is shown and the adapter
                            // keeps its old rows, including the parent header.
                            if (comment == null || replies.isNullOrEmpty()){
                                showEmpty()
                                return
                            }
                            // The old rows are cleared before rebuilding, so each reload after a
                            // post shows the parent as row 0, followed by the server's replies in
                            // order.
                            replyAdapter?.data?.clear()
                            replyAdapter?.addData(
                                0, Reply(
                                    comment!!.id,
                                    comment!!.content,
                                    comment!!.createTime,
                                    comment!!.isStar,
                                    comment!!.starNum,
                                    comment!!.commentNum,
                                    comment!!.userInfo,
                                    null,
                                    comment!!.isSecondLevel
                                )
                            )
                            replyAdapter?.addData(replies)
                        }
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onEnd(call: Call?) {
                }

                override fun onFail(e: Exception?) {
                    hideStatus()
                    ToastUtils.show(e?.message)
                }
            })
    }

    /**
     * 发表回复弹窗
     *
     * @param position
     */
    private fun showReplyInputDialog(position: Int) {
        InputDialog(
            requireActivity(),
            "${getString(R.string.common_reply)}: ${replyAdapter?.getItem(position)?.userInfo?.nickName}"
        )
            .apply {
                setListener { text ->
                    submitReplyToReply(position,text)
                }
            }.show()
    }




    /**
     * Nothing opens if the fragment is no longer attached to an activity.
     */
    fun onReplyClick(v: View) {
        activity?.let { activity ->
            val inputDialog = InputDialog(activity,
                "${getString(R.string.common_reply)}: ${comment!!.userInfo.nickName}")
            inputDialog.setListener {
                submitCommentReply(it)
            }
            inputDialog.show()
        }
    }
    private fun submitCommentReply(content: String?) {
        createComment(2, comment!!.id, content!!)
    }
    private fun submitReplyToReply(position: Int, s: String?) {
        val reply = replyAdapter?.getItem(position)
        // Replying to a row uses that row's id as parentId. On row 0 this is the parent comment's
        // id.
        createComment(2, reply!!.id, s!!)
    }

    fun createComment(type: Int, id:Int,content: String) {
        // parentId decides where the new reply attaches. On success the full list is fetched
        // again, so the new reply appears in the order the server returns it.
        HttpApi.with(this)
            .post("chat/dynamic/createDynamicComment")
            .put("dynamicId", dynamicId)
            .put("parentId", id)
            .put("content",content)
            .request(object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(data: HttpData<Void>?) {
                    if (data!=null && data.isRequestSuccess()){
                        // Reloading replaces every row, which also brings updated counts for the
                        // other rows.
                        getReply()
                    }else{
                        ToastUtils.show(data?.getMessage())
                    }
                }

                override fun onFail(e: Exception?) {
                    ToastUtils.show(e?.message)
                }
            })
    }

    fun onCloseClick(v: View) {
        dismiss()
    }

    /**
     * The request type is chosen from the current state: a starred reply (isStar == 1) sends 2 to
     * remove the like, and any other value sends 1 to add one.
     */
    fun toggleThumbsUp(reply: Reply, position: Int) {
        if (replyAdapter == null) {
            return
        }
        HttpApi.with(this)
            .post("chat/dynamic/dynamicThumbsUp")
            .put("id",reply.id)
            .put("thumbsUpType", if (reply.isStar== 1) 2 else 1)
            .request(ThumbsUp(reply, this, position))
    }
    /**
     * Holds the fragment so that, after the request finishes, it can reach the private
     * replyAdapter and redraw the single changed row.
     */
    private class ThumbsUp(
        private val reply: Reply,
        private val fragment: ChatCommentReplyFragment,
        private val position: Int,
    ) : HttpCallback<HttpData<Void>> {
        override fun onSucceed(data: HttpData<Void>?) {
            data?.apply {
                if (this.isRequestSuccess()) {
                    // The local counts change only after the server confirms. For example, isStar
                    // 1 with starNum 5 becomes isStar 0 with starNum 4.
                    if (reply.isStar == 1) {
                        reply.starNum = reply.starNum - 1
                        reply.isStar = 0
                    }else{
                        reply.starNum = reply.starNum + 1
                        reply.isStar = 1
                    }
                    // Only the row at the captured position is redrawn. The Reply object was
                    // changed in place, so the adapter shows the new values.
                    fragment.replyAdapter!!.notifyItemChanged(position)
                }else{
                    ToastUtils.show(this.getMessage())
                }
            }
        }

        override fun onFail(e: Exception?) {
           ToastUtils.show(e?.message)
        }
    }

    /**
     * The listener fires from this dismiss() and from a cancel by back press or outside touch. The
     * close icon also goes through this dismiss().
     */
    override fun dismiss() {
        super.dismiss()
        cancelListener?.onCancel()
    }
    interface CancelListener{
        fun onCancel()
    }
    /**
     * Setting a new listener replaces any earlier one. Only one listener is held at a time.
     */
    fun setCancelListener(listener: CancelListener){
        cancelListener = listener
    }

    /**
     * showLoading, showEmpty and hideStatus act on this layout, so they need the binding inflated
     * in onCreateView first.
     */
    override fun getStatusLayout(): StatusLayout {
        return binding.mStatusLayout
    }
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel()
    }


}
