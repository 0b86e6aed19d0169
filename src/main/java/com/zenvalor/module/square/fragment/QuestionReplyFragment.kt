/*
 * Shows a bottom sheet that lists the replies to one comment, lets the user reply to that comment
 * or to any listed reply, and toggles likes on replies. onCreate sets the theme, onCreateDialog
 * pins the window to the bottom, onCreateView inflates the layout and sets it to nine tenths of
 * the screen height, and onStart expands the sheet to that same height. onViewCreated reads the
 * arguments, wires up the adapter and loads the first page. The fields page, pageSize, bean and
 * issueId are shared by loadComments and commitReply. A successful reply resets paging and
 * reloads, and every first page puts a copy of the passed comment at position 0.
 */
package com.zenvalor.module.square.fragment

import android.app.Dialog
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.IHttpListener
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.square.R
import com.zenvalor.module.square.adapter.QuestionReplyAdapter
import com.zenvalor.module.square.bean.QuestionCBean
import com.zenvalor.module.square.bean.SquareHeadInfo
import com.zenvalor.module.square.databinding.SquareCommentDialogFragmentBinding

import okhttp3.Call

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener as AdPresenter

import callback.HttpCallback

import app.user.UserSession

import app.ui.status.StatusView

import util.ScreenUtils

import anim.AnimStyles

import toast.ToastUtils

import repository.QuestionRepository

// 用户评价
class QuestionReplyFragment : BottomSheetDialogFragment(), StatusView {

    /**
     * Read from the arguments and handed to the adapter through setUpUserId.
     */
    private var userId: Long = 0

    /**
     * The comment passed under "body". Its id is the parent for the top reply box and the key for
     * the reply list. Its userInfo is dereferenced with !!, so it must not be null.
     */
    private var bean: QuestionCBean? = null

    /**
     * Read from "ID" and sent with every request.
     */
    private var issueId: Int = 0

    private var adapter: QuestionReplyAdapter? = null

    /**
     * Counts from 1. It is raised before a load-more, lowered again if that load fails, and reset
     * to 1 after a successful reply.
     */
    private var page = 1
    private var pageSize = 20

    private lateinit var binding: SquareCommentDialogFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called here.
        setStyle(STYLE_NORMAL, R.style.bs_CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        // With ADJUST_NOTHING, the keyboard neither resizes nor pans the sheet.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        layoutParams.gravity = Gravity.BOTTOM // 让dialog中的FrameLayout显示在底部
        window.setWindowAnimations(AnimStyles.bottomDialogAnim)
        // Applies the changed bottom gravity to the window.
        dialog.onWindowAttributesChanged(layoutParams)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SquareCommentDialogFragmentBinding.inflate(inflater, container, false)
        // Integer division runs first, so a 2340 px screen gives 234 * 9 = 2106 px. onStart uses
        // the same formula.
        binding.root.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.getScreenHeight(activity) / 10 *9)
        binding.replyLayout.setOnClickListener {
            activity?.let {
                // The title uses the comment author's userName. The reply's parent is the passed
                // comment's id, or 0 if bean is null.
                val inputDialog = InputDialog(it, getString(R.string.common_reply)+": "+bean?.userInfo!!.userName)
                inputDialog.setListener { reply ->
                    commitReply(reply, bean?.id?:0)
                }
                inputDialog.show()
            }
        }
        binding.ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This cast requires that super.onCreateDialog returned a BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val frameLayout = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        frameLayout?.let {
            // Height and peek height get the same value and the state is set to expanded, so the
            // sheet opens at its full height and not at the default half.
            val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
            //修改底部固定的高度，单位是px
            layoutParams.height = ScreenUtils.getScreenHeight(activity) / 10 *9
            it.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(it)
            //BottomSheetBehavior默认的高度是一半
            behavior.setPeekHeight(ScreenUtils.getScreenHeight(activity) / 10 *9)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getLong and getInt return 0 for a missing key. The !! only throws when the arguments
        // bundle itself is null.
        bean =  arguments?.getSerializable("body") as QuestionCBean?
        userId = arguments?.getLong("userId")!!
        issueId = arguments?.getInt("ID")!!

        adapter = QuestionReplyAdapter()
        // Four ids are registered, but the listener below acts only on tvLike and tvComment. Taps
        // on the other two do nothing there.
        adapter?.addChildClickViewIds(R.id.tvLike, R.id.tvComment, R.id.userHead, R.id.commentMore)
        adapter?.setOnReplyUserListener(object : QuestionReplyAdapter.OnReplyUserListener {
            override fun replyUser(pos: Int) {
                // 点击回复用户
                showReplyDialog(pos)
            }
        })
        adapter?.setOnItemChildClickListener(object :AdPresenter{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // 登录判断
                if (UserSession.getInstance().isNoLogin){
                    ARouter.getInstance().build("/model_login/Login").navigation(context)
                    return
                }
                val data = adapter.getItem(position) as QuestionCBean
                when (view.id) {
                    R.id.tvLike -> {
                        // 已登录，用户点赞
                        toggleThumbsUp(data, position)
                    }
                    R.id.tvComment -> {
                        // 点击评论图标
                        showReplyDialog(position)
                    }
                }
            }

        })
        // page is raised here, and loadComments lowers it again if that page fails.
        adapter?.loadMoreModule!!.setOnLoadMoreListener {
            page++
            loadComments()
        }
        binding.tvReplyHint.hint =getString(R.string.common_reply)+": "+bean?.userInfo!!.userName
        adapter!!.setUpUserId(userId)
        binding.mRecyclerView.adapter = adapter
        // The loading state stays until a successful response calls hideStatus.
        showLoading()
        loadComments()
    }


    //提交评论
    private fun commitReply(content:String, parentId:Int){
        // Sends the text with issueId and parentId. On code 0 it resets page to 1, adds one to
        // bean's commentNum and reloads the first page, so the copy at the top shows the new
        // count. Any other code shows the server message.
        HttpApi.create(this)
            .api("user/interflow/commitReply")
            .param("comment", content)
            .param("issueId", issueId)
            .param("parentId", parentId)
            .request(object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(data: HttpData<Void>) {
                    if (data.code == 0) {
                        page =1
                        bean?.apply {
                            bean?.commentNum = bean?.commentNum!! +1
                        }
                        loadComments()
                    } else {
                        ToastUtils.show(data.message)
                    }
                }
                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }

    //点赞
    private fun toggleThumbsUp(data: QuestionCBean, pos: Int) {
        // Sends issueId and the reply's id. The liked flag and the count change only inside
        // LikeCallback, after code 0.
        HttpApi.create(this)
            .api("user/interflow/fabulous")
            .param("issueId", issueId)
            .param("replyId", data.id)
            .request(LikeCallback(data, this, pos))
    }

    /**
     * Holds the item and its data position. Any flag other than 1 counts as not liked: liked with
     * 5 becomes 0 and 4, and 0 with 5 becomes 1 and 6.
     */
    private class LikeCallback internal constructor(val bean: QuestionCBean, val fragment: QuestionReplyFragment, val position: Int) :
        HttpCallback<HttpData<Void>> {
        override fun onSucceed(data: HttpData<Void>) {
            if (data.code == 0) {
                bean.apply {
                    var num = giveTheThumbsUpNum
                    if(isGiveTheThumbsUp==1){
                        isGiveTheThumbsUp =0
                        num -=1
                    }else{
                        isGiveTheThumbsUp =1
                        num+=1
                    }
                    giveTheThumbsUpNum = num
                }
                // setData uses the data position, but notifyItemChanged needs the adapter
                // position, so the header count is added.
                fragment.adapter?.setData(position, bean)
                fragment.adapter?.notifyItemChanged(position + (fragment.adapter?.headerLayoutCount !!))
            } else {
                ToastUtils.show(data.message)
            }
        }
        override fun onFail(e: Exception) {
            ToastUtils.show(e.message)
        }
    }

    //评论列表
    private fun loadComments() {
        // Requests one page of replies to bean's id, in pages of pageSize.
        QuestionRepository.getReplyList(this,issueId,bean?.id?:0,page,pageSize,object :IHttpListener<HttpData<MutableList<QuestionCBean>>>{
            override fun onSucceed(result: HttpData<MutableList<QuestionCBean>>?) {
                // A null result changes no status. On the first page a non-zero code or missing
                // data shows the empty state, the same as a failed request.
                if (result == null) return
                if( result.code==0 && result.data!=null){
                    hideStatus()
                    if(page == 1) {
                        // The first page replaces the whole list, then a field-by-field copy of
                        // bean is inserted at index 0 so the passed comment heads the list.
                        adapter?.setList(result.data)
                        val bean2 = QuestionCBean(bean!!.content,bean?.createTime?:"", bean?.giveTheThumbsUpNum?:0, bean?.id?:0,
                            bean?.isGiveTheThumbsUp?:0, bean?.isVip?:0,bean?.level?:0,0,bean?.solveFlag?:0,bean?.parenId?:0,
                            bean?.userId?:0, bean?.userInfo!!, bean?.parentUserInfo?: SquareHeadInfo(),parentReply = null,bean?.bubble,bean?.isSecondLevel?:0,bean?.commentNum?:0)
                        adapter?.addData(0,bean2)
                    }else{
                        adapter?.addData(result.data!!)
                    }
                }else {
                    // On a later page, page is rolled back so the next load-more asks for the same
                    // page again.
                    if (page > 1) page-- else showEmpty()
                }
            }
            override fun onFail(e: Exception?) {
                super.onFail(e)
                if (page > 1) page-- else showEmpty()
            }
            override fun onEnd(call: Call?) {
                // Load-more stays on only while page*pageSize <= itemCount - 2. For example, with
                // 20 per page, page 2 needs at least 42 items.
                adapter?.loadMoreModule!!.isEnableLoadMore = page*pageSize<= adapter?.itemCount !!-2
                // loadMoreComplete is called only while load-more is still enabled.
                if (adapter?.loadMoreModule!!.isEnableLoadMore) adapter?.loadMoreModule!!.loadMoreComplete()
            }
        })
    }

    private fun showReplyDialog(pos:Int){
        // The title uses the nickName of the item at pos, while the top box uses userName.
        val inputDialog = InputDialog(requireActivity(), getString(R.string.common_reply)+": "+adapter?.getItem(pos)?.userInfo?.nickName)
        inputDialog.setListener { content ->
            commitReply(content,adapter?.getItem(pos)?.id?:0)
        }
        inputDialog.show()
    }

    /**
     * Returns the status layout from the binding, so the binding must be inflated before any
     * status call.
     */
    override fun getStatusLayout():StatusLayout {
        return binding.mStatusLayout
    }


}
