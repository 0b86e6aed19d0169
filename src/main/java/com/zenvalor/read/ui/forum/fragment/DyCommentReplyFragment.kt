/*
 * Shows one comment on a dynamic post, together with its replies, in a bottom sheet, and loads the
 * replies from the server a page at a time. onViewCreated reads the comment, the user id and the
 * dynamic id from the arguments, wires up the adapter, then calls getReply. On page 1 the list is
 * replaced and the parent comment is inserted as a Reply at index 0; later pages append. Posting a
 * comment or reply goes through sendComment, whose success reloads everything through
 * getLoadMoreList. Like taps go through toggleLike and ReplyLikeCallback, which updates the row
 * only after the server accepts.
 */
package com.zenvalor.read.ui.forum.fragment

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.ui.forum.adapter.DyCommentReplyAdapter
import com.zenvalor.read.ui.forum.bean.DyCommentBean
import com.zenvalor.read.ui.forum.bean.Reply

import io.legado.app.databinding.ReaderBookCommentDialogFragmentBinding

import okhttp3.Call

import app.ui.status.StatusView as CommentActionListener
import app.user.UserSession as UserManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener as AdPresenter
import callback.HttpCallback
import util.ScreenUtils
import anim.AnimStyles
import toast.ToastUtils

/**
 * Supplies the binding's status layout through getStatusLayout; showLoading, hideStatus and
 * showEmpty are the status calls used below.
 */
class DyCommentReplyFragment : BottomSheetDialogFragment(), CommentActionListener {

    private lateinit var binding: ReaderBookCommentDialogFragmentBinding
    /**
     * Parent comment from the "body" argument; most later paths dereference it with !!, so it must
     * be present once onViewCreated has run.
     */
    private var comment: DyCommentBean? = null

    /**
     * Handed to the adapter through setUpUserId; dynamicId is sent with every new comment.
     */
    private var userId:Long = 0L
    private var dynamicId = 0

    private var adapter: DyCommentReplyAdapter?= null

    private var likeListener: LikeCommentListener? = null

    /**
     * One-based page index; pageSize is normally 10 and is only raised for a single reload by
     * getLoadMoreList.
     */
    private var page = 1
    private var pageSize = 10

    override fun getStatusLayout(): StatusLayout {
        return binding.mStatusLayout
    }


    interface LikeCommentListener {
        fun likeComment(position: Int)
    }

    fun setOnLikeCommentListener(back: LikeCommentListener) {
        likeListener = back
    }

    /**
     * Refetches from page 1 with a limit equal to the current item count, so every row already
     * shown comes back in one request; for example, 23 items give limit 23. onEnd then sets
     * pageSize back to 10.
     */
    fun getLoadMoreList() {
        page = 1
        pageSize = adapter!!.itemCount
        getReply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bs_CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 设置可以触摸外面关闭
        dialog.setCanceledOnTouchOutside(true)

        // 获得属性
        val window = dialog.window!!

        val params = window.attributes

        // ADJUST_NOTHING keeps the keyboard from resizing or shifting the sheet window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // 设置属性
        params.gravity = Gravity.BOTTOM

        // 设置动画
        window.setWindowAnimations(AnimStyles.DIALOG_ANIM)
        // Pushes the changed gravity back to the window; changing params alone would not apply it.
        dialog.onWindowAttributesChanged(params)
        return dialog
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The height divides before multiplying, so a 1925 px screen gives 192 × 9 = 1728, not
        // 1732.
        binding = ReaderBookCommentDialogFragmentBinding.inflate(inflater, container, false).apply {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(activity) / 10 * 9
            )
            llEtComment.setOnClickListener {
                showCommentInput(it)
            }

            ivHideDialog.setOnClickListener {
                dismissDialog(it)
            }
        }
        return binding.root
    }

    private fun dismissDialog(view: View) {
        dialog?.dismiss()
    }

    private fun showCommentInput(view: View) {
        activity?.let {
            // Throws if comment or its userInfo is null.
            val hint = getString(R.string.common_reply) + ": " + comment?.userInfo!!.userName
            InputDialog(it, hint).apply {
                setListener { text ->
                    sendCommentText(text)
                }
            }.show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Makes the sheet container transparent, then gives its height and peek height the same
        // 9/10 of the screen and expands it, so the sheet opens fully at once.
        val dialog = dialog as BottomSheetDialog?
        val bottomSheet = dialog!!.window!!
            .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet.setBackgroundDrawable(ColorDrawable(0))
        val layout = dialog.delegate
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (layout != null) {
            val layoutParams = layout.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.height = ScreenUtils.getScreenHeight(activity) / 10 * 9
            layout.layoutParams = layoutParams
            val bottomSheetBehavior = BottomSheetBehavior.from(layout)
            bottomSheetBehavior.peekHeight = ScreenUtils.getScreenHeight(activity) / 10 * 9
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws if the fragment was created without arguments; "userId" and "ID" must
        // be put as Long and Int.
        comment = arguments?.getSerializable("body") as DyCommentBean?
        userId = arguments!!.getLong("userId")
        dynamicId =    arguments!!.getInt("ID")
        adapter = DyCommentReplyAdapter().apply {
            addChildClickViewIds(R.id.tvLike, R.id.tvComment, R.id.userHead,R.id.tvParentComment ,R.id.commentMore)
        }

        adapter?.setReplyListener(object : DyCommentReplyAdapter.ReplyListener {
            override fun replyUser(i: Int) {
                showReplyDialog(i)
            }
        })
        adapter?.setOnItemChildClickListener(object : AdPresenter {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                                // Every child click requires a login; otherwise the login route
                                // opens and no action runs.
                                if (UserManager.getInstance().isNoLogin()) {
                    ARouter.getInstance().build("/model_login/Login").navigation(context)
                    return
                }

                // Each when matches at most one id, so a single click runs one branch.
                when (view.id) {
                    R.id.tvLike -> {
                        val model = this@DyCommentReplyFragment.adapter?.getItem(position) as Reply
                        toggleLike(model, position)
                    }
                }

                when (view.id) {
                    R.id.tvComment -> {
                        showReplyDialog(position)
                    }
                }
                when (view.id) {
                    R.id.tvParentComment -> {
                        showReplyDialog(position)
                    }
                }

                when (view.id) {
                    R.id.userHead -> {
                     // Opens the interactive-comments page for the tapped row's author, passing
                     // the signed-in user as followerUserId.
                     ARouter.getInstance().build("/model_user_setting/interactive_comments")
                         .withLong("userId", this@DyCommentReplyFragment.adapter?.getItem(position)!!.userId)
                         .withLong("followerUserId", UserManager.getInstance().userInfoId)
                         .navigation(context)
                    }
                }
            }
        })

        adapter!!.loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        binding.etComment.hint = getString(R.string.common_reply) + ": " + comment?.userInfo!!.userName
        adapter!!.setUpUserId(userId)
        binding.mRecycleView.adapter = adapter
        // The loading state stays until getReply succeeds (hideStatus) or fails (showEmpty).
        showLoading()
        getReply()
    }

    private fun sendCommentText(text: String) {
        // A reply to the parent comment: level 2, with the comment's id as parentId.
        sendComment(2, comment!!.id, text)
    }

    private fun loadNextPage() {
        page++
        getReply()
    }

    /**
     * Same as loadNextPage: advance page, then fetch it.
     */
    fun onLoadMore() {
        page++
        getReply()
    }

    /**
     * Row 0 is the inserted parent, so replying there also targets the parent's id; any other row
     * uses its own reply id, still at level 2.
     */
    private fun sendReplyToItem(position: Int, content: String) {
        val item = adapter?.getItem(position) as Reply
        sendComment(2, item.id, content)
    }

    /**
     * On code 0 the whole list reloads to show the new entry; any other code, or a failure, only
     * shows a toast.
     */
    fun sendComment(level: Int, parentId: Int, content: String) {
        HttpApi.post(this)
                .url("dynamic/comment")
                .param("userId", UserManager.getInstance().userInfoId)
                .param("content", content)
            .param("parentId", parentId)
            .param("dynamicId", dynamicId)
                .param("level", level)
                .request(object : HttpCallback<HttpData<Void?>> {
                    override fun onFail(e: Exception) {
                        ToastUtils.show(e.message)
                    }

                    override fun onSucceed(data: HttpData<Void?>) {
                        if (data.code == 0) {
                            getLoadMoreList()
                        } else {
                            ToastUtils.show(data.message)
                        }
                    }

                })
    }

    fun showReplyDialog(position: Int) {
        // The hint names the author of the tapped row.
        val dialog = InputDialog(requireActivity(), getString(R.string.common_reply) + ": " +adapter?.getItem(position)?.userName)
        dialog.setListener {
            sendReplyToItem(position, it)
        }
        dialog.show()
    }



    /**
     * The limit is pageSize, so a normal call asks for 10 rows of the requested page.
     */
    fun getReply() {

        HttpApi.post(this@DyCommentReplyFragment).url("dynamic/getReplyList")
            .param("id", comment!!.id)
            .param("userId", UserManager.getInstance().getUserInfoId())
            .param("page", page)
            .param("limit", pageSize)
            .request(object : HttpCallback<HttpData<DyCommentBean?>> {

                override fun onSucceed(result: HttpData<DyCommentBean?>) {
                    hideStatus()
                    // Set before the page-1 row is built, so the synthetic parent row carries the
                    // fresh total in replyAllNum.
                    comment!!.replyAllNum = result.total
                    if (page == 1) {
                        // setList replaces all rows, then the parent comment is rebuilt as a Reply
                        // and inserted at index 0. Its unknown fields are 0 or "", so after page 1
                        // the parent is always row 0.
                        adapter?.setList(result.data!!.reply)
                        comment!!.run {
                            adapter!!.addData(
                                0,
                                Reply(
                                    content,
                                    createTime,
                                    id,
                                    0,
                                    0,
                                    "",
                                    userInfo.headPortrait,
                                    isGiveTheThumbsUp,
                                    giveTheThumbsUpNum,
                                    userInfo.userId,
                                    userInfo.userName,
                                    0,
                                    replyAllNum,
                                    isVip,
                                    level,
                                    0,
                                )
                            )
                        }
                    } else {
                        // A null reply list on a later page adds nothing.
                        val list = result.data!!.reply
                        if (list != null) {
                            adapter?.addData(list)
                        }
                    }
                    if (adapter?.itemCount == 0) {
                        showEmpty()
                    }
                }
                // Any failure switches to the empty view.
                override fun onFail(e: Exception) {
                   showEmpty()
                }

                override fun onEnd(call: Call) {
                    super.onEnd(call)
                    // Restores the normal limit after every request, whether or not it succeeded,
                    // so an enlarged reload limit is used only once.
                    pageSize = 10
                    adapter!!.loadMoreModule.loadMoreComplete()
                    // Later requests ask for 10 rows, so loading more stays on only while the
                    // list holds at least page × 10 + 2 items. For example, on page 1 it needs 12
                    // or more; on page 2 it needs 22.
                    adapter!!.loadMoreModule.isEnableLoadMore =
                        page * 10 <= adapter!!.itemCount - 2
                }
            })
    }

    /**
     * Sends type 2 when the row is currently liked (to unlike) and 1 otherwise; the current state
     * is read from the adapter item at position.
     */
    fun toggleLike(reply: Reply, position: Int) {
        HttpApi.post(this)
            .url("dynamic/v2/fabulous")
            .param("userId", UserManager.getInstance().userInfoId)
            .param("id", reply.id)
            .param(
                "giveALikeType",
                if (adapter!!.getItem(position).isGiveTheThumbsUp == 1) 2 else 1
            )
            .param("giveALikeSource",3)
            .request(ReplyLikeCallback(reply, this, position))

    }


    /**
     * Holds the reply, the fragment and the row position until the server answers, and changes
     * nothing locally unless code is 0.
     */
    class ReplyLikeCallback(private val reply: Reply,
                            private val fragment: DyCommentReplyFragment, private val position: Int) :
        HttpCallback<HttpData<Void?>>{
        override fun onFail(e: Exception) {
           ToastUtils.show(e.message)
        }
        override fun onSucceed(body: HttpData<Void?>) {
            if (body.code == 0) {
                // Flips the flag and moves the count by one, for example liked with 5 becomes 0
                // and 4, and unliked with 5 becomes 1 and 6.
                var likes = reply.giveTheThumbsUpNum
                if (reply.isGiveTheThumbsUp == 1) {
                    reply.isGiveTheThumbsUp = 0
                    likes--
                } else {
                    reply.isGiveTheThumbsUp = 1
                    likes++
                }
                reply.giveTheThumbsUpNum = likes
                fragment.adapter?.setData(position,reply)
                // Header rows come before data rows, so the data position is shifted by the header
                // count.
                fragment.adapter?.notifyItemChanged(position + fragment.adapter!!.headerLayoutCount)
                // Row 0 is the parent comment, so only a like on it is reported to the host; the
                // reply's id is passed as the argument.
                if (fragment?.likeListener != null && position == 0) {
                    fragment.likeListener?.likeComment(reply.id)
                }
            } else {
                ToastUtils.show(body.message)
            }
        }
    }

}
