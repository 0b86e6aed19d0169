/*
 * Builds a centred shake-task dialog that cannot be cancelled by back or by an outside tap. In
 * init it registers a callback with AdTaskManager, and that callback runs handleShakeResult. That
 * method notifies the listener and unregisters the callback. When shakeNum is below 5 it goes
 * through a rewarded ad, or the login screen, before finishing the task; otherwise it finishes the
 * task at once. The finish request dismisses the dialog whatever the outcome and logs a tracking
 * event. On a code of 0 it also opens RewardGoldDialog with the gold from the response.
 */
package app.dialog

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
import app.user.UserSession

import callback.HttpCallback

import anim.AnimStyles

import task.AdTaskManager

import tracker.EventTracker

class ShakeDialogs {

    class ShakeRewardDialog(
        context: Context?,
        private val taskId: Int,
        private val shakeNum: Int,
    ) :
        BaseDialog.Builder<ShakeRewardDialog?>(context) {
        /**
         * These lookups resolve only after setContentView has run in init.
         */
        private val mIvShake by lazy { findViewById<ImageView>(R.id.ivShake) }
        val mIvDimiss by lazy { findViewById<ImageView>(R.id.ivDimiss) }
        private val mTvNum by lazy { findViewById<TextView>(R.id.tvNum) }
        private var listener: ShakeListener? = null

        interface ShakeListener {
            fun onShake()
        }

        init {
            setContentView(R.layout.shake_reward_dialog)
            setAnimStyle(AnimStyles.DIALOG)
            setGravity(Gravity.CENTER)
            // With both flags off, the dialog closes only through the dismiss icon or the finish
            // request's callbacks.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // This registration is undone both in handleShakeResult and in the overridden dismiss.
            AdTaskManager.getInstance().register(context) { handleShakeResult() }
            mIvDimiss.setOnClickListener { dismiss() }
            ImageLoader.getInstance().loadImage(
                mIvShake,
                R.drawable.ic_shake
            )

            showRemainingChances(shakeNum )
        }

        private fun handleShakeResult() {
            listener?.onShake()
            AdTaskManager.getInstance().unregister()
            // For example, shakeNum 3 makes the user watch an ad first, while shakeNum 5 or more
            // sends the finish request directly.
            if (shakeNum < 5) {
                openRewardAd()
            } else {
                requestFinishTask()
            }
        }

        private fun requestFinishTask() {
            // The request is tied to the context as a LifecycleOwner, and the cast throws for any
            // other context.
            HttpApi.with(context as LifecycleOwner)
                .api("book/task/finishTask")
                .addParam("id", taskId.toString())
                .addParam(
                    "userId",
                    UserSession.getInstance().getUserInfoId().toString()
                )
                .request(object : HttpCallback<HttpData<String?>?> {
                    override fun onSucceed(data: HttpData<String?>?) {
                        // Only code 0 opens the gold dialog, showing the data field as a string;
                        // any other code or a null body just closes this dialog.
                        if (data != null && data.getCode() == 0) {
                            dismiss()
                            RewardGoldDialog.Builder(context, taskId)
                                .setGold(data.getData().toString())
                                .show()
                        } else {
                            dismiss()
                        }
                        // Runs after either branch, so every response that reaches onSucceed is
                        // logged with the success label; when data is null, gold_number becomes
                        // the string "null".
                        EventTracker.onEvent(
                            context, "welfare_slyd",
                            EventTracker.params()
                                .put("task_name", getString(io.legado.app.R.string.shake))
                                .put("task_id", taskId)
                                .put("gold_number", data?.getData().toString())
                                .put("request_result", getString(R.string.result_success))
                                .build() as MutableMap<String, Any>
                        )
                    }

                    // On a failed request nothing is granted; the dialog closes and the exception
                    // message goes in as fail_reason.
                    override fun onFail(e: Exception) {
                        dismiss()
                        EventTracker.onEvent(
                            context,
                            "welfare_slyd",
                            EventTracker.params()
                                .put("task_name", getString(io.legado.app.R.string.shake))
                                .put("task_id", taskId)
                                .put("request_result", getString(R.string.result_fail))
                                .put("fail_reason", e.message)
                                .build() as MutableMap<String, Any>
                        )
                    }
                })
        }

        private fun showRemainingChances(i: Int ) {
            // Joins the prefix string, the count and the suffix string with no separator; a count
            // of 3 gives prefix + "3" + suffix.
            mTvNum.text = (context.getString(io.legado.app.R.string.mine_today_left)+i + context.getString( io.legado.app.R.string.mine_today_chance))
        }


        private fun openRewardAd() {
            // A user who is not logged in is sent to the login route, and no ad or finish request
            // follows.
            if (UserSession.getInstance().isNoLogin()) {
                ARouter.getInstance()
                    .build("/model_login/Login").navigation(activity)
            } else {
                RewardAdLoader.getInstance().loadRewardAd(
                    activity,
                    ADCode.REWARD_COMMON.code,
                    object : RewardAdLoader.RewardAdListener(activity, getString(com.zenvalor.base.R.string.str_no_ad_tips)) {
                        // The task finishes only once the ad reports a reward.
                        override fun onRewarded() {
                            super.onRewarded()
                            requestFinishTask()
                        }
                    },
                )
            }
        }

        fun setOnShakeListener(onShakeLinstener: ShakeListener): ShakeRewardDialog {
            this.listener = onShakeLinstener
            return this
        }

        /**
         * Clears the AdTaskManager registration on every dismissal, including the close icon, so
         * the shake callback is not left registered after the dialog closes.
         */
        override fun dismiss() {
            super.dismiss()
            AdTaskManager.getInstance().unregister()
        }
    }
}
