/*
 * Builds a non-cancelable dialog that shows a gold amount, a native ad for users with login
 * enabled, and a button to earn a bonus by watching a rewarded video. The button calls
 * startRewardAd. For logged-out users that method opens the login route. For everyone else it
 * loads a rewarded ad, and the ad's onRewarded callback calls requestGoldReward. requestGoldReward
 * posts the taskId captured at construction and closes the dialog on every outcome. The dismiss
 * override destroys the ad view, so every dismiss call in this builder also releases the ad.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import anim.AnimStyles
import callback.HttpCallback
import com.alibaba.android.arouter.launcher.ARouter
import toast.ToastUtils
import app.user.UserSession as UserManager
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.zenvalor.module.pexin.view.RewardGoldAdView
import com.zenvalor.read.R
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.OnLoadListener

class RewardGoldDialog {
    class Builder(context: Context?,taskId:Int) : BaseDialog.Builder<Builder?>(context) {

        private val mTvRewardAd : TextView by lazy {findViewById(R.id.tvRewardAd)}

        private val mTvGoldNum : TextView by lazy {findViewById(R.id.tvGoldNum)}

        private val mIvDimiss : ImageView by lazy {findViewById(R.id.ivDimiss)}

        private val mAdView : RewardGoldAdView by lazy { findViewById(R.id.ad_view) }

        /**
         * Sent as the id parameter by requestGoldReward. It stays 0 until the end of init copies
         * in the constructor value.
         */
        private var taskId = 0

        init {

            //设置布局
            setContentView(R.layout.reward_gold_dialog)
            // 设置动画样式
            setAnimStyle(AnimStyles.SCALE)
            setGravity(Gravity.CENTER)
            // Back presses and outside taps cannot close the dialog, so in this builder it closes
            // only through the close icon or after the reward request finishes.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            mTvRewardAd.setOnClickListener {
                startRewardAd()
            }
            // When login is off, the button is made INVISIBLE rather than GONE, so it still takes
            // up its space in the layout.
            if (UserManager.getInstance().isLoginEnabled()) {
                mTvRewardAd.visibility = View.VISIBLE
            } else {
                mTvRewardAd.visibility = View.INVISIBLE
            }
            mIvDimiss.setOnClickListener {
                dismiss()
            }
            // The ad view is made visible before the load starts and is hidden only if the load
            // fails, so it takes up space while the load is pending.
            if (UserManager.getInstance().loginEnabled){
                mAdView.visibility = View.VISIBLE
                mAdView.load(ADCode.NATIVE_GOLD_WIN.code,object : OnLoadListener<NativeAd> {
                    override fun onLoaded(nativeAd: NativeAd) {
                        mAdView.visibility = View.VISIBLE
                        mAdView.bindNativeAd(nativeAd)
                    }

                    override fun onLoadFailed(errorCode: Int, message: String?) {
                        mAdView.visibility = View.GONE
                    }

                })
            } else {
                mAdView.visibility = View.GONE
            }
            // Assigned last in init. It is read only later, after a tap leads to
            // requestGoldReward.
            this.taskId = taskId

        }

        override fun dismiss() {
            super.dismiss()
            // The ad view is destroyed after the dialog is dismissed. Each further call to dismiss
            // calls destroy again.
            mAdView.destroy()
        }

        /**
         * 完成视频任务,请求接口领取金币
         */
        fun requestGoldReward(){
            // The request is tied to this dialog and sends the task id as a string together with
            // the current user's id.
            HttpApi.create(getDialog()).api("book/task/shakingWatchTheVideoGetGoldCoins")
                .param("id", taskId.toString())
                .param("userId", UserManager.getInstance().getUserInfoId())
                .request(object: HttpCallback<HttpData<String?>> {

                    override fun onFail(e: Exception) {
                        // A failed request closes the dialog without showing any message.
                        dismiss()
                    }

                    override fun onSucceed(data: HttpData<String?>) {
                        // Only code 0 shows the bonus toast. Any other code closes the dialog
                        // without a message, so both branches end with dismiss.
                        if (data.getCode() == 0) {
                            ToastUtils.show(getContext().getString(io.legado.app.R.string.mine_get_watch_videos_bonus))
                            dismiss()
                        } else {
                            dismiss()
                        }
                    }
                })
        }

        /**
         * 设置金币数量
         * @param gold
         */
        fun setGold(gold:String):Builder{
            // The amount is prefixed with a plus sign, so "50" is shown as "+50". The button label
            // is also set to the watch-video bonus text.
            mTvGoldNum.text = "+"+gold
            mTvRewardAd.text = getContext().getString(io.legado.app.R.string.mine_watch_videos_bonus)
            return this
        }
        private fun startRewardAd(){
            // Logged-out users are sent to the login route and no ad is loaded. The dialog stays
            // open behind that route.
            if (UserManager.getInstance().isNoLogin()){
                ARouter.getInstance().build("/model_login/Login").navigation(activity)
            } else {
                RewardAdLoader.getInstance().loadRewardAd(getActivity(), ADCode.REWARD_COMMON.code,object : RewardAdLoader.RewardAdListener(activity,
                    getString(com.zenvalor.base.R.string.str_no_ad_tips)
                ){
                    // super.onRewarded runs first, then the gold request. In this builder, the
                    // reward is requested only from this callback.
                    override fun onRewarded() {
                        super.onRewarded()
                        requestGoldReward()
                    }
                })
            }
        }
    }
}
