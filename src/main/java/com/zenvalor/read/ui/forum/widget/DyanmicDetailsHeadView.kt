/*
 * Renders the header of a dynamic post's detail screen and handles the taps on it. setData copies
 * a DyDetailBean into the avatar, name, level, VIP mark, time, follow button, like and reply
 * counts and a three-column image grid. Click listeners hand this view to companion functions,
 * which reach its private state through that argument and send outward work through a CommentCall
 * set by setCommentCall. Likes are posted to the server from here, and follow changes are shown
 * once onFollowed or onUnfollowed rerun setData. setData should run before any tap, since the
 * handlers read detailBean with !!.
 */
package com.zenvalor.read.ui.forum.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.DialogFactory
import app.user.UserSession
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.databinding.DyanmicDetailsHeadviewBinding
import com.zenvalor.read.ui.forum.activity.DynamicDetailsActivity
import com.zenvalor.read.ui.forum.adapter.ImageAdapter
import com.zenvalor.read.ui.forum.bean.DyDetailBean
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import api.BookShelfApi
import picture.PictureSelectorHelper
import toast.ToastUtils
import event.ChatEventSender
import event.MessageEvent

class DyanmicDetailsHeadView @JvmOverloads constructor (context: Context) : LinearLayout(context) {

    private lateinit var binding: DyanmicDetailsHeadviewBinding
    private var detailBean: DyDetailBean?=null
    /**
     * A copy of detailBean.followerType that only setData updates; onFollowClick reads it to
     * choose between a confirmation dialog and a direct follow call.
     */
    private var following:Boolean = false // 是否已关注

    private var commentCall:CommentCall?=null
    /**
     * The host implements this: sendComment gets the text typed into the input dialog, and
     * onFabulousSucceeded fires after a like or unlike request returns code 0.
     */
    interface CommentCall
    {
        fun sendComment(comment:String)
        fun onFabulousSucceeded()
    }
    init {
        // attachToParent is true, so the layout becomes a child of this LinearLayout; binding must
        // exist before bindClickListeners runs.
        binding = DyanmicDetailsHeadviewBinding.inflate(LayoutInflater.from(context),this,true)
        bindClickListeners()
    }
    private var pageName: String = ""
    private fun setPageName(pageName: String) {
        this.pageName = pageName
    }
    //追踪成功，刷新
    fun onFollowed() {
        // With a null detailBean the assignment is skipped and setData(null) leaves every view as
        // it was.
        detailBean?.followerType = true
        setData(detailBean)
    }

    fun onUnfollowed() {
        detailBean?.followerType = false
        setData(detailBean)
    }

    private fun bindClickListeners() {
        // Each listener passes this view into a companion function, which lets those functions
        // reach private fields such as following and detailBean.
        binding.tvCommentFuns.setOnClickListener {
            onFollowClick(this, it)
        }
        binding.tvCommentToInteractive.setOnClickListener {
            onInteractiveClick(this, it)
        }
        binding.tvCommentDetails.setOnClickListener {
            onCommentClick(this, it)
        }
        binding.tvLikeCount.setOnClickListener {
            onLikeClick(this, it)
        }
    }

    fun setHasComments(hasComments: Boolean) {
        binding.layoutNoComment.visibility = if (hasComments) View.GONE else View.VISIBLE
    }

    fun setCommentCall(commentCall: CommentCall) {
        this.commentCall = commentCall
    }

    fun setCommentNumber(number: Int) {
        // For example, number 5 gives the all-comments string followed by " · 5" and hides the
        // empty placeholder, while 0 or a negative number shows the no-comments string and the
        // placeholder.
        binding.tvCommentCount.text = if (number <=0 ) context.getString(R.string.common_no_comments) else "${context.getString(R.string.common_all_comments)} · $number"
        setHasComments(number > 0)
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: DyDetailBean?) {
        detailBean = data
        if(detailBean!=null) {
            binding.headView.setHeadUrl(detailBean!!.userImage)
            binding.tvCounter.text = detailBean!!.counter
            binding.userName.setUserName(detailBean!!.userName)
            binding.userName.setLevelInfo(detailBean!!.level,detailBean!!.userId,detailBean!!.isVip==1)
            binding.userName.setConversionBg(detailBean!!.medalUrl)
            binding.headView.setVisibleCrown(detailBean!!.level)
            binding.headView.setVisibleVip(false)
            // 设置时间
            binding.tvTime.text=detailBean!!.createTime
            if(detailBean!!.isVip==1){
                binding.userName.setVisibleVip(true)
            }else{
                binding.userName.setVisibleVip(false)
            }
            following = detailBean!!.followerType
            binding.tvCommentFuns.text = if (following) context.getString(R.string.person_followed) else "+ "+context.getString(
                R.string.person_attention)
            // The follow button is hidden when the author's id equals the logged-in user's id.
            binding.tvCommentFuns.visibility = if (detailBean!!.userId == UserSession.getInstance().userInfoId) View.GONE else View.VISIBLE
            binding.tvCommentFuns.setBackgroundColor(if (following) ContextCompat.getColor(context, R.color.color_DADADA) else ContextCompat.getColor(context, R.color.color_6B63FF))
            // A count of zero or less shows the label text instead of the number, so 0 shows "赞"
            // and 12 shows "12"; the reply count below follows the same rule.
            binding.tvLikeCount.text = if (detailBean!!.giveTheThumbsUpNum <= 0) "赞" else "${detailBean!!.giveTheThumbsUpNum}"
            // Selected only when isGiveTheThumbsUp is exactly 1, which drives the liked look of
            // the button.
            binding.tvLikeCount.isSelected = detailBean!!.isGiveTheThumbsUp==1
            binding.tvCommentDetails.text=if (detailBean!!.sayNum <= 0) "回复" else "${detailBean!!.sayNum}"
            // 设置图片
            if (detailBean!!.images.isNotEmpty()) {
                binding.rvDynamicImages.visibility = VISIBLE
                // Each setData call builds a new adapter and layout manager, so a refresh from
                // onFollowed also rebuilds the image grid.
                val imageAdapter = ImageAdapter()
                imageAdapter.setOnItemClickListener{_, _, position ->
                    // 处理图片点击事件
                    PictureSelectorHelper.openPreview((context as Activity), position, PictureSelectorHelper.toMediaList(imageAdapter.data))
                }
                // Three columns, so five images fill one full row and a second row with two.
                binding.rvDynamicImages.layoutManager = GridLayoutManager(binding.rvDynamicImages.context,3)
                binding.rvDynamicImages.adapter = imageAdapter
                imageAdapter.setList(detailBean!!.images)
            } else {
                binding.rvDynamicImages.visibility = GONE
            }


        }
    }

    companion object {
        fun getCommentCall(container: DyanmicDetailsHeadView): CommentCall? {
            return container.commentCall
        }

        fun onFollowClick(container: DyanmicDetailsHeadView, view: View) {
            // A user who is not logged in goes to the login route, and no follow request is sent.
            if (UserSession.getInstance().isNoLogin()) {
                ARouter.getInstance().build("/model_login/Login").navigation(container.context)
                return
            }
            if (container.following) {
                DialogFactory.DialogBuilder(container.context).setListener { Dialog ->
                    confirmFollow(container, Dialog)
                }.show()
            } else {
                // Only the not-following path with user info present sends followUser. The button
                // is not redrawn here; it changes when onFollowed or onUnfollowed is called.
                if (UserSession.getInstance().getUserInfo() != null) {
                        BookShelfApi.followUser(container.detailBean!!.userId)
                } else {
                    ToastUtils.show(container.context.getString(R.string.mine_attention_fail))
                }
            }
        }

        private fun confirmFollow(container: DyanmicDetailsHeadView, Dialog: BaseDialog) {
            container.onFollowDialogConfirm(Dialog)
        }

        fun onInteractiveClick(container: DyanmicDetailsHeadView, view: View) {
            // Passes the post author's id and the current user's id as route extras; detailBean
            // must already be set.
            ARouter.getInstance().build("/model_user_setting/interactive_comments")
                .withLong("userId", container.detailBean!!.userId)
                .withLong("followerUserId", UserSession.getInstance().getUserInfoId())
                .navigation(container.context)
        }

        fun onCommentClick(container: DyanmicDetailsHeadView, view: View) {
            val dialog = InputDialog(container.context, container.context.getString(R.string.common_post_your_comments))
            // The typed text goes to commentCall; if no callback was set, the safe call drops it.
            dialog.setListener { post ->
                submitComment(container, post)
            }
            dialog.show()
        }

        private fun submitComment(container: DyanmicDetailsHeadView, post: String) {
            // 处理提交评论
            container.commentCall?.sendComment(post)
        }

        fun onLikeClick(container: DyanmicDetailsHeadView, view: View) {
            if(UserSession.getInstance().isNoLogin()){
                // 未登录，跳转到登录页面
                ARouter.getInstance().build("/model_login/Login").navigation(container.context)
                return
            }
            // A value of 0 sends 1 (like). Any other value, or a null bean, sends 2 (unlike).
            val fabulous = if (container.detailBean?.isGiveTheThumbsUp == 0) 1 else 2 // 点赞或取消点赞
            container.setFabulous(fabulous)
        }
    }

    private fun onFollowDialogConfirm(Dialog: BaseDialog) {
        // Runs when the dialog shown in the following state is confirmed: it sends followUser for
        // the post author, then closes the dialog.
        BookShelfApi.followUser(
            detailBean!!.userId
        )
        Dialog.dismiss()
    }
    //点赞1;取消点赞2
    private fun setFabulous(fabulous:Int){
        // The cast needs the view's context to be a DynamicDetailsActivity. The request sends the
        // current user id, the post id, the 1 or 2 from onLikeClick and a fixed source of 1.
        HttpApi.post(context as DynamicDetailsActivity)
            .api("dynamic/v2/fabulous")
            .param("userId",UserSession.getInstance().userInfoId)
            .param("id",detailBean!!.id)
            .param("giveALikeType",fabulous)
            .param("giveALikeSource",1)
            .request(object:HttpCallback<HttpData<Void?>>{
                override fun onSucceed(result: HttpData<Void?>?){
                    // Code 0 is success: a MessageEvent is broadcast and the host is notified.
                    // This method does not change the like count or the selected state; the host
                    // must call setData again. Other codes show the server's message.
                    if(result!!.code == 0){
                        ChatEventSender.getDefault().post(
                            MessageEvent.create(
                                19
                            )
                        )
                        commentCall?.onFabulousSucceeded()
                    }
                    else{
                        ToastUtils.show(result.message)
                    }
                }

                override fun onFail(e: Exception?){
                    // A failed request only shows the exception message; no state or view changes.
                    ToastUtils.show(e?.message)
                }
            })
    }
}
