/*
 * Lays out the personal page's grid of common-function entries and sends each tap to its
 * destination. The init block inflates the layout, shows the gift entry, keeps the red-dot view
 * and registers eight entry ids so that their taps reach onClick. onClick branches on the tapped
 * id. The coupon and achievement entries first pass through redirectToLoginIfNeeded, several
 * entries record a click event through trackButtonClick, and each entry then opens its page
 * through ARouter or an explicit Intent. The red dot is handled separately: the host calls
 * refreshReadStatus, which requests the read status and shows the dot when num is above zero and
 * hides it otherwise.
 */
package com.zenvalor.read.widget

import action.ActivityResultListener
import tracker.EventTracker
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.api.ApiEndpoints
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.base.widget.view.DrawableTextView
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.read.R
import com.zenvalor.read.bean.FeedBackReadBean
import com.zenvalor.read.ui.activity.AboutActivity
import com.zenvalor.read.ui.activity.PersonalitySkinActivity
import net.HttpHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.user.UserSession

/**
 * @描述 :  个人中心常用功能
 */
class MineCommonFunction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ActivityResultListener {

    /**
     * This is re-read from UserSession at the start of every click instead of being cached at
     * construction, so it reflects the current session.
     */
    private var user: UserSession? = null
    private var giftView:DrawableTextView? = null
    /**
     * The red dot is changed only by requestReadStatus; until that runs, it keeps the visibility
     * set in the layout.
     */
    private var dotView:View? = null

    init {
        val chapterView: View = LayoutInflater.from(context)
            .inflate(R.layout.mine_common_function_layout, this)
        try {
            giftView = (chapterView.findViewById<DrawableTextView>(R.id.mine_gift))
            giftView?.visibility = VISIBLE

            dotView = (chapterView.findViewById<View>(R.id.dot))
            // Only these eight ids are registered, and each has a matching branch in onClick.
            setOnClickListener(
                R.id.mine_my_coupon,
                R.id.mine_skin,
                R.id.mine_gift,
                R.id.mine_down_manager,
                R.id.mine_achievement_center,
                R.id.mine_feedback,
                R.id.mine_be_wirter,
                R.id.mine_about_us
            )
        } catch (e: Exception) {
        }

    }

    /**
     *  获取读取状态
     */
    private fun requestReadStatus() {
        // The request is tied to the application-wide lifecycle rather than to an activity. A null
        // response or null payload leaves the dot as it is.
        HttpHelper.requestWith(ApplicationLifecycle.getInstance()) { data: HttpData<FeedBackReadBean>? ->
            if (data != null && data.data != null) {
                val feedBackReadBean = data.data
                // For example, num 3 shows the dot, while num 0 or a negative value hides it.
                if (feedBackReadBean!!.num > 0) {
                    dotView?.visibility = VISIBLE
                } else {
                    dotView?.visibility = GONE
                }
            }
        }
    }

    fun refreshReadStatus() {
        requestReadStatus()
    }

    /**
     * Any exception thrown in a branch is caught below, which ends the tap without further effect.
     */
    override fun onClick(v: View?) {
        try {
            user = UserSession.getInstance()
            when (v!!.id) {
                //我的优惠券
                R.id.mine_my_coupon -> {
                    // Returning here on true means a logged-out user sees only the login page and
                    // not the coupon page as well.
                    if (redirectToLoginIfNeeded()) return
                    ARouter.getInstance().build("/mine/page_mine_coupon")
                        .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                        .navigation(context)

                }
                //个性换肤
                R.id.mine_skin -> {
                    // The skin entry opens directly, with no login check and no tracking event.
                    context.startActivity(Intent(context, PersonalitySkinActivity::class.java))
                }
                //我的礼物
                R.id.mine_gift -> {
                    // The tracked button name is the localized string, so the recorded value
                    // depends on the device language.
                    val string = context.getString(R.string.my_gift)
                    trackButtonClick(string)
                    ARouter.getInstance().build("/home/page_gift_list").navigation(context)
                }
                //下载管理
                R.id.mine_down_manager -> {
                    val string = context.getString(R.string.download_manger)
                    trackButtonClick(string)
                    // The download manager receives the session's userInfoId as a Long under the
                    // key ID.
                    ARouter.getInstance().build("/model_user_setting/down_manage")
                        .withLong("ID", user?.userInfoId!!).navigation(context)

                }
                //成就中心
                R.id.mine_achievement_center -> {
                    if (redirectToLoginIfNeeded()) return
                    // The achievement center reuses the shared web page, passing its URL and a
                    // rule title, and it requires login like the coupon entry.
                    ARouter.getInstance().build("/model_web_comment/common_web")
                        .withString("url", ApiEndpoints.URL_ACHIEVEMENT_CENTER)
                        .withString("rule", context.getString(R.string.mine_achievement_medal))
                        .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                        .navigation(context)
                }
                //意见反馈
                R.id.mine_feedback -> {
                    val string = context.getString(R.string.freed_back)
                    trackButtonClick(string)
                    ARouter.getInstance().build("/model_user_setting/feed_back_list")
                        .navigation(context)

                }
                //我要成为作者
                R.id.mine_be_wirter -> {
                    val string = context.getString(R.string.become_writer)
                    trackButtonClick(string)
                    // The writer entry uses the same web route as the achievement center but adds
                    // the isGone flag and has no login check.
                    ARouter.getInstance().build("/model_web_comment/common_web")
                        .withString("url",ApiEndpoints.URL_Mine_WRITER)
                        .withBoolean("isGone",true)
                        .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                        .navigation(context)
                }
                //关于我们
                R.id.mine_about_us -> {
                    val string = context.getString(R.string.about_us)
                    trackButtonClick(string)
                    // The About entry starts its Activity with an Intent on the view's context
                    // instead of going through ARouter.
                    context.startActivity(Intent(context, AboutActivity::class.java))
                }
            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true after starting the login page when isNoLogin is set. Callers must return on
     * true so they don't also open the target page.
     */
    private fun redirectToLoginIfNeeded(): Boolean {
        if (UserSession.getInstance().isNoLogin) {
            ARouter.getInstance().build("/model_login/Login").navigation(context)
            return true
        }
        return false
    }

    private fun trackButtonClick(buttonName: String) {
        // Every tracked button sends the same event name with a single button_name entry.
        // MineVoucherView uses the same event, so the clicks from both views are told apart only
        // by button_name.
        EventTracker.track(
            context, "clk_pcButton_slyd",
            EventTracker.builder()
                .put("button_name", buttonName)
                .build() as MutableMap<String, Any>
        )
    }

}
