/*
 * Builds a non-cancelable dialog that counts remaining shakes and completes a shake task when the
 * device is shaken. Construction registers a handler with AdTaskManager that notifies the optional
 * OnShakeListener and unregisters itself. Depending on the shake count, the handler then either
 * plays a reward video first or finishes the task directly. finishTask posts the completion and,
 * on a zero response code, closes this dialog and opens RewardGoldDialog with the returned gold;
 * each response or failure is also sent to the tracker. Closing through dismiss unregisters the
 * shake handler.
 */
package com.zenvalor.read.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.zenvalor.read.R
import com.alibaba.android.arouter.launcher.ARouter
import app.user.UserSession as UserManager
import anim.AnimStyles
import callback.HttpCallback
import task.AdTaskManager
import tracker.EventTracker as Tracker

class ShakeRewardDialog {
    class Builder(context: Context?, taskId: Int, shakeNum: Int) :
        BaseDialog.Builder<Builder>(context) {
        // 摇一摇
        private val mIvShake: ImageView by lazy { findViewById<ImageView>(R.id.ivShake) }
        // 关闭
        val mIvDimiss: ImageView by lazy { findViewById<ImageView>(R.id.ivDimiss) }

        // 次数
        private val mTvNum: TextView by lazy { findViewById<TextView>(R.id.tvNum) }

        // 任务ID
        private var taskId: Int

        /**
         * This 0 default runs first in declaration order and is overwritten in init by the
         * constructor value.
         */
        private var shakeNum: Int = 0


        init {
            setContentView(R.layout.shake_reward_dialog)
            setAnimStyle(AnimStyles.CENTER_SCALE)
            setGravity(Gravity.CENTER)
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // The handler reads shakeNum and shakeListener when it fires, not when it is
            // registered, so values assigned later in init are visible to it.
            AdTaskManager.getInstance().register(context) {
                shakeListener?.onShake()
                // Unregistering inside the handler means a second shake while the ad or request is
                // pending starts nothing new.
                AdTaskManager.getInstance().unregister()
                // For example, shakeNum 3 goes through a reward video first, while 5 or more
                // completes the task immediately.
                if(this.shakeNum < 5) {
                    // 次数少于5次时，需要观看激励视频完成任务
                    watchRewardAd()
                } else {
                    // 直接请求任务完成接口
                    finishTask()
                }
            }
            mIvDimiss.setOnClickListener(
                {
                    // 点击关闭
                    dismiss()
                }
            )
            ImageLoader.getInstance().loadImage(mIvShake, R.drawable.ic_shake)
            this.taskId = taskId
            this.shakeNum = shakeNum
            showRemainingChances(shakeNum)
        }

        // 请求任务完成接口
        private fun finishTask() {
            val context = getContext()
            // The context must be a LifecycleOwner, otherwise this cast throws before any request
            // is sent.
            HttpApi.with(context as LifecycleOwner).post("book/task/finishTask")
                .param("id", taskId.toString()).param("userId", UserManager.getInstance().userId.toString()).
                request(object : HttpCallback<HttpData<String>?> {
                    override fun onSucceed(data: HttpData<String>?) {
                        // A null body or a non-zero code only closes the dialog. On success this
                        // dialog closes before RewardGoldDialog opens with the same task ID and
                        // the returned data as its gold text.
                        if (data != null && data.getCode() == 0) { // 任务完成成功
                            dismiss()
                            // 显示领取金币弹框
                            RewardGoldDialog.Builder(getContext(), taskId)
                                .setGold(data.getData().toString())
                                .show()
                        } else {
                            dismiss()
                        }
                        // 业务埋点
                        Tracker.track(
                            getContext(),
                            "welfare_slyd",
                            Tracker.builder()
                                .put("task_name", getString(R.string.shake))
                                .put("task_id", taskId)
                                .put("gold_number", data?.getData().toString())
                                .put("request_result", getString(R.string.result_success))
                                .build() as MutableMap<String, Any>
                        )
                    }

                    override fun onFail(e: Exception) {
                        // Failures close the dialog without opening a reward dialog, and the
                        // exception message is logged as fail_reason.
                        dismiss()
                        // 业务埋点
                        Tracker.track(
                            getContext(),
                            "welfare_slyd",
                            Tracker.builder()
                                .put("task_name", getString(R.string.shake))
                                .put("task_id", taskId)
                                .put("request_result", getString(R.string.result_fail))
                                .put("fail_reason", e.message)
                                .build() as MutableMap<String, Any>
                        )
                    }
                })
        }

        // 显示剩余摇一摇次数
        fun showRemainingChances(shakeNum: Int){
            // With shakeNum 3 the label is the today-left text, then 3, then the chance text,
            // joined with no separators.
            mTvNum.setText(getContext().getString(R.string.mine_today_left)+shakeNum+getContext().getString(R.string.mine_today_chance))
        }

        // 观看激励视频
        fun watchRewardAd(){
            // Logged-out users are sent to login and the task stays unfinished; otherwise the
            // reward callback finishes the task.
            if (UserManager.getInstance().isNoLogin()) {
                ARouter.getInstance().build("/model_login/Login").navigation(getActivity())
            } else {
                // 广告
                RewardAdLoader.getInstance().loadRewardAd(
                    getActivity(),
                    ADCode.REWARD_GOLD_WIN.code,
                    object :
                        RewardAdLoader.RewardAdListener(getActivity(), getString(R.string.str_no_ad_tips)) {
                        override fun onRewarded() {
                            super.onRewarded()
                            finishTask()
                        }
                    })
            }
        }

        /**
         * Holds at most one listener, which the shake handler calls before anything else.
         */
        private var shakeListener: OnShakeListener? = null

        // 摇一摇回调
        interface OnShakeListener {
            // 摇一摇成功回调
            fun onShake()
        }

        // 添加摇一摇回调
        fun setOnShakeListener(l: OnShakeListener): Builder {
            // A later call replaces the earlier listener, and returning the builder allows
            // chaining.
            shakeListener = l
            return this
        }

        /**
         * AdTaskManager is unregistered again on every close, including closes that happen before any
         * shake.
         */
        override fun dismiss() {
            super.dismiss()
            AdTaskManager.getInstance().unregister()
        }
    }
}
