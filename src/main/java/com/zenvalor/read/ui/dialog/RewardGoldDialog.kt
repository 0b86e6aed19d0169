/*
 * Builds a centered, non-cancelable dialog that shows a gold amount and lets a logged-in user
 * watch a reward video for a bonus. Construction sets the layout and wires the two buttons. When
 * login is enabled, it also loads a banner ad into the embedded ad view and hides that view if
 * loading fails. Tapping the button either routes to login or loads a reward ad whose reward
 * callback posts the claim request. Every claim outcome and the close icon go through dismiss,
 * which also releases the ad view.
 */
package com.zenvalor.read.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.zenvalor.module.pexin.view.RewardGoldAdView
import com.zenvalor.read.R
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.OnLoadListener
import com.alibaba.android.arouter.launcher.ARouter
import app.user.UserSession as UserManager
import anim.AnimStyles
import callback.HttpCallback
import toast.ToastUtils as ToastHelper

class RewardGoldDialog {
    class Builder(context: Context?, taskId: Int) : BaseDialog.Builder<Builder>(context) {
        // 金币数量
        private val mTvGoldNum: TextView by lazy { findViewById<TextView>(R.id.tvGoldNum) }
        // 获取金币按钮
        private val mTvRewardAd: TextView by lazy { findViewById<TextView>(R.id.tvRewardAd) }
        // 关闭按钮
        val mIvDimiss: ImageView by lazy { findViewById<ImageView>(R.id.ivDimiss) }
        // 广告视图
        private val mAdView: RewardGoldAdView by lazy { findViewById<RewardGoldAdView>(R.id.ad_view) }
        // 任务ID
        private var taskId: Int

        init{
            // The layout is set first because each lazy view property runs findViewById on its
            // first access just below.
            setContentView(R.layout.reward_gold_dialog)
            setAnimStyle(AnimStyles.CENTER_SCALE)
            setGravity(Gravity.CENTER)
            // Back presses and outside taps are both disabled, leaving dismiss as the way to
            // close.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            mTvRewardAd.setOnClickListener({
                // 观看广告
                watchRewardAd()
            })
            // 设置广告按钮是否可见
            mTvRewardAd.setVisibility(if(UserManager.getInstance().isLoginEnabled()) View.VISIBLE else View.INVISIBLE)
            mIvDimiss.setOnClickListener({
                // 关闭弹框
                dismiss()
            })
            // 广告显示
            if(UserManager.getInstance().loginEnabled){
                mAdView.visibility = View.VISIBLE
                // The view is shown before loading; the listener binds the ad on success, or sets
                // it to GONE on failure so it takes no space.
                mAdView.loadAd(
                    ADCode.BANNER_REWARD_GOLD_WIN.code,
                    object : OnLoadListener<NativeAd> {
                        override fun onLoaded(nativeAd: NativeAd) {
                            mAdView.visibility = View.VISIBLE
                            mAdView.bindAd(nativeAd)
                        }

                        override fun onLoadFailed(errorCode: Int, message: String?) {
                            mAdView.visibility = View.GONE
                        }
                    })
            }else{
                mAdView.visibility = View.GONE
            }
            // The property has no initializer, so it must be assigned in init; it is read only
            // later, when the claim is posted.
            this.taskId = taskId
        }

        // 观看广告视频后请求领取金币
        fun requestGoldCoins(){
            // Posts the task ID and user ID. A response code of 0 shows the bonus toast before
            // dismissing, while any other code or a failed request dismisses without a toast.
            HttpApi.with(getDialog()).post("book/task/shakingWatchTheVideoGetGoldCoins")
                .param("id", taskId.toString())
                .param("userId", UserManager.getInstance().userId)
                .request(object : HttpCallback<HttpData<String>> {
                    override fun onSucceed(data: HttpData<String>) {
                        if (data.getCode() == 0) { // 成功
                            ToastHelper.show(
                                getContext().getString(R.string.mine_get_watch_videos_bonus))
                            dismiss()
                        } else {
                            dismiss()
                        }
                    }

                    override fun onFail(e: Exception) {
                        dismiss()
                    }
                })
        }

        // 观看广告
        fun watchRewardAd(){
            // A logged-out user is routed to the login screen and no ad loads, so no claim is
            // posted on that tap.
            if (UserManager.getInstance().isNoLogin()) {
                ARouter.getInstance().build("/model_login/Login").navigation(getActivity())
            } else {
                // 广告
                RewardAdLoader.getInstance()
                    .loadRewardAd(
                        getActivity(),
                        ADCode.REWARD_GOLD_WIN.code,
                        object :
                            RewardAdLoader.RewardAdListener(getActivity(), getString(R.string.str_no_ad_tips)) {
                            override fun onRewarded() {
                                // The base listener's handling runs first, then the claim request,
                                // so gold is requested only after the video grants its reward.
                                super.onRewarded()
                                requestGoldCoins()
                            }
                        })
            }
        }
        // 设置金币数量
        fun setGold(gold: String): Builder {
            // For gold "50" the label reads "+50"; the ad button text is replaced too, and
            // returning the builder lets it chain into show().
            mTvGoldNum.setText("+"+gold)
            mTvRewardAd.setText(getContext().getString(R.string.mine_watch_videos_bonus))
            return this
        }

        override fun dismiss() {
            super.dismiss()
            // The ad view is released after the dialog closes, on every dismiss path.
            mAdView.release()
        }
    }
}
