/*
 * Shows the user's book vouchers, unlock coins and gold on the personal page and handles taps on
 * those three areas. setData fills the texts from a UserInfo and keeps that object for the
 * withdrawal page; resetGold and the error path fall back to zero values. Tapping the unlock-coin
 * area, when login is enabled, goes either to the login page or to showRewardAd, whose onRewarded
 * callback calls getLockCoins. That request writes the returned value into the unlock-coin text
 * and shows a success toast. The voucher area opens the VIP page, and the reward-list area opens
 * the withdrawal page with the gold and money from the last setData call.
 */
package com.zenvalor.read.widget

import action.ActivityResultListener
import tracker.EventTracker
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import callback.HttpCallback
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.base.info.UserInfo
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.zenvalor.read.R
import io.legado.app.easyhttp.ReadRequestModule
import okhttp3.Call
import com.alibaba.android.arouter.launcher.ARouter
import app.user.UserSession
import toast.ToastUtils

/**
 * @描述 : 书券、解锁币、等等。
 */
class MineVoucherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ActivityResultListener {

    /**
     * This is re-read from UserSession on every click, so the login checks in onClick use the
     * current session.
     */
    private var user: UserSession? = null
    /**
     * This stays null until setData runs; in that case the withdrawal page receives empty strings.
     */
    private var userInfo: UserInfo? = null

    private var bookVoucherText: TextView? = null
    private var unlockGoldText: TextView? = null
    private var myGoldText: TextView? = null
    private var goldCountText: TextView? = null

    private var rewardListLayout: RelativeLayout? = null

    init {
        val chapterView: View = LayoutInflater.from(context)
            .inflate(R.layout.mine_book_voucher_layout, this)
        bookVoucherText = chapterView.findViewById(R.id.my_book_voucher)
        unlockGoldText = chapterView.findViewById(R.id.my_unlock_gold)
        myGoldText = chapterView.findViewById(R.id.my_gold_tv)
        goldCountText = chapterView.findViewById(R.id.gold_count_tv)

        rewardListLayout = chapterView.findViewById(R.id.reward_list_rlt)
        // The enabled state is read once at construction, so a later change to isLoginEnabled does
        // not update this layout.
        rewardListLayout?.isEnabled = UserSession.getInstance().isLoginEnabled

        setOnClickListener(R.id.my_book_voucher_rlt, R.id.my_unlock_gold_rlt, R.id.reward_list_rlt)

    }

    /**
     *  解锁币领取
     */
    private fun getLockCoins() {
        // The unlock coins are claimed for the current session's userInfoId, with the request
        // bound to the application-wide lifecycle.
        ReadRequestModule.unlockCoin(ApplicationLifecycle.getInstance(),
            UserSession.getInstance().userInfoId, object : HttpCallback<HttpData<String?>> {
                override fun onSucceed(data: HttpData<String?>?) {
                    if (data == null) return
                    try {
                        if (data.code === 0) {
                            // The returned string replaces the count text as it is. When the
                            // payload is null, the old count stays but the success toast still
                            // appears.
                            if (data.data != null) {
                                unlockGoldText?.text = data.data
                            }
                            ToastUtils.show(context.getString(R.string.common_get_success))
                        }

                    } catch (e: Exception) {
                        // An exception while updating the view, like a failed request below, is
                        // shown to the user as a toast with its message.
                        ToastUtils.show(e.message)
                    }

                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }

                override fun onEnd(call: Call) {
                    call.cancel()
                }
            })
    }

    fun showRewardAd() {
        val rewardAdLoader = RewardAdLoader.getInstance()
        // The view must sit in an Activity context, because the cast here throws for any other
        // context.
        rewardAdLoader.loadRewardAd(context as Activity, ADCode.REWARD_COMMON.code,
            object : RewardAdLoader.RewardAdListener(context, context.getString(R.string.str_no_ad_tips) )  {
                override fun onRewarded() {
                    // Coins are claimed only after the ad reports a reward, and the parent
                    // listener's handling runs first.
                    super.onRewarded()
                    //解锁金币
                    getLockCoins()
                }
            })
    }

    fun resetGold() {
        // The text uses the same "≈amount元" format that setData writes, with zero in place of the
        // amount.
        goldCountText?.text = "≈0.00元"
        myGoldText?.text = "0"
    }

    override fun onClick(v: View?) {
        try {
            user = UserSession.getInstance()
            when (v?.id) {
                //我的书券
                R.id.my_book_voucher_rlt -> {
                    ARouter.getInstance().build("/mine/page_mine_vip")
                        .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                        .withString("referer_pageName", "个人中心页")
                        .navigation(context)

                }
                //解锁币
                R.id.my_unlock_gold_rlt -> {
                    // When login is disabled, this tap does nothing at all, whether or not a user
                    // is signed in.
                    if (!user!!.isLoginEnabled) {
                        return
                    }
                    // A logged-out user is sent to login; a logged-in user goes straight to the
                    // reward ad.
                    if (user!!.isNoLogin) {
                        ARouter.getInstance().build("/model_login/Login").navigation(context)
                    } else {
                        showRewardAd()
                    }

                }
                //奖励列表
                R.id.reward_list_rlt -> {
                    val string = context.getString(R.string.complete_money)
                    trackButtonClick(string)
                    // Missing gold or money values are passed to the withdrawal page as empty
                    // strings instead of null.
                    ARouter.getInstance().build("/mine/page_mine_withdrawal")
                        .withString("withAmount",userInfo?.recommendUser?.myGold?:"")
                        .withString("cashNum",userInfo?.recommendUser?.money?:"")
                        .navigation(context)

                }
            }

        } catch (ignored: Exception) {
        }
    }

    private fun trackButtonClick(buttonName: String) {
        EventTracker.track(
            context, "clk_pcButton_slyd",
            EventTracker.builder()
                .put("button_name", buttonName)
                .build() as MutableMap<String, Any>
        )
    }

    fun setData(userInfo: UserInfo) {
        this.userInfo = userInfo
        try {
            //书券
            bookVoucherText?.text =
                SystemUtil.formatCount(userInfo.userInfoVo.coupons.toString(), false)
            //解锁币
            unlockGoldText?.text = userInfo.userInfoVo.deblockingCoins.toString()
            //总金币
            if (userInfo.recommendUser != null && !UserSession.getInstance().isNoLogin) {
                goldCountText?.text = "≈${userInfo.recommendUser?.money}元"
                myGoldText?.text =
                    SystemUtil.formatCount(userInfo.recommendUser?.myGold,false)
            }else{
                goldCountText?.text = "≈0.00元"
                myGoldText?.text = "0"
            }

        } catch (e: Exception) {
            // Any exception here resets all four texts to zero, including texts that were already
            // filled before the failure.
            bookVoucherText?.text = "0"
            unlockGoldText?.text = "0"
            resetGold()
        }
    }
}
