/*
 * Shows one inserted ad inside the reading view, centred in a full-width frame with 18dp side
 * padding, and routes the ad's user actions back to the reader. Taps for VIP, ad-free and
 * video-ad-free go to the ReadView's callBack, an ad click reports adClick, and "next page" turns
 * the page through pageDelegate. The coin button runs a reward ad behind a progress dialog and
 * grants coins through ReaderManager. bindView moves this frame into whichever container the page
 * supplies and loads a fresh ad only for a new position. The last three methods pass destroy,
 * pause and resume on to the ad view.
 */
package io.legado.app.ui.widget.layouts

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zenvalor.lib.http.model.ProgressManger
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.function.ReaderManager
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.zenvalor.module.pexin.view.InsertAdView
import com.syvaren.sdk.Status
import io.legado.app.ui.book.read.page.ReadView
import io.legado.app.ui.book.read.page.entities.PageDirection
import io.legado.app.utils.dpToPx
import io.legado.app.utils.visible
import util.ScreenUtils
import tracker.EventTracker

class CustomAdLayout : FrameLayout {

    private var readView: ReadView? = null
    private var mInsertAdView: InsertAdView? = null
    /**
     * Last position an ad was loaded for; it starts at 0, so a first bindView with position 0
     * never triggers a load.
     */
    private var adPosition: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 18dp side padding here is matched by the ad width below, so the ad fills exactly the
        // padded area.
        val dp18: Int = ScreenUtils.dp2px(18)
        setPadding(dp18, 0, dp18, 0)

        mInsertAdView = InsertAdView(context)
        // readView stays null for this constructor because only the other constructor assigns it,
        // so every readView?. call in these callbacks returns without acting.
        mInsertAdView?.setOnActionCallback(object : InsertAdView.ActionCallback {
            override fun onVipOpenClick() {
                //vip开通按钮点击
                EventTracker.trackEvent(context, "clk_view_slyd", EventTracker.newEvent().put("module_type", "screen_ad").build() as MutableMap<String, Any>)
                readView?.callBack?.onOpenVip(0)
            }

            override fun onFreeAdClick() {
                //免广告
                readView?.callBack?.closeXPAd()
            }

            override fun onVideoFreeAdClick() {
                //看视频免广告
                readView?.callBack?.onWatchVideoFreedAd()
            }

            override fun onVideoReceiveCoinsClick(goldNum: Int) {
                (context as? Activity)?.run {
                    // The progress dialog is shown before loading starts and is dismissed at the
                    // first status change the listener receives, whatever that status is.
                    ProgressManger.showProgress(context)

                    RewardAdLoader.getInstance().loadRewardAd(
                        this,
                        ADCode.REWARD_COMMON.code,
                        object : RewardAdLoader.RewardAdListener(context, "抱歉！没有获取到合适的广告，请稍后再试！") {
                            override fun onClosed(participate: Boolean) {
                                super.onClosed(participate)
                                // Coins are granted only when the close reports participate as
                                // true; closing early gives nothing.
                                if (participate){
                                    ReaderManager.getInstance().notifyGoldReward(goldNum)
                                }
                            }

                            override fun onStatusChanged(status: Status?) {
                                super.onStatusChanged(status)
                                ProgressManger.dismissProgress()
                            }
                        }
                    )
                }

            }

            override fun onActionNextPage() {
                //点击下一页 广告点击作为下一页
                readView?.pageDelegate?.keyTurnPage(PageDirection.NEXT)
            }

            override fun statusChange(status: Status?) {
                if (status == Status.CLICKED) {
                    readView?.callBack?.adClick()
                }
            }
        })
        // Ad width is the screen width minus both paddings, e.g. 1080px screen and 54px per side
        // (density 3) gives 972px.
        val readPadding = dp18 * 2
        val params = LayoutParams(ScreenUtils.getScreenWidth(context) - readPadding, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        addView(mInsertAdView, params)
        mInsertAdView?.visible()
    }

    constructor(context: Context, readView: ReadView) : super(context) {
        this.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dp18: Int = ScreenUtils.dp2px(18)
        setPadding(dp18, 0, dp18, 0)

        mInsertAdView = InsertAdView(context)
        // These callbacks capture the readView parameter directly, so they work even though the
        // field is assigned only at the end of this constructor.
        mInsertAdView?.setOnActionCallback(object : InsertAdView.ActionCallback {
            override fun onVipOpenClick() {
                //vip开通按钮点击
                EventTracker.trackEvent(context, "clk_view_slyd", EventTracker.newEvent().put("module_type", "screen_ad").build() as MutableMap<String, Any>)
                readView.callBack?.onOpenVip(0)
            }

            override fun onFreeAdClick() {
                //免广告
                readView.callBack?.closeXPAd()
            }

            override fun onVideoFreeAdClick() {
                //看视频免广告
                readView.callBack?.onWatchVideoFreedAd()
            }

            override fun onVideoReceiveCoinsClick(goldNum: Int) {
                (context as? Activity)?.run {
                    ProgressManger.showProgress(context)

                    RewardAdLoader.getInstance().loadRewardAd(
                        this,
                        ADCode.REWARD_COMMON.code,
                        object : RewardAdLoader.RewardAdListener(context, "抱歉！没有获取到合适的广告，请稍后再试！") {
                            override fun onClosed(participate: Boolean) {
                                super.onClosed(participate)
                                if (participate){
                                    ReaderManager.getInstance().notifyGoldReward(goldNum)
                                }
                            }

                            override fun onStatusChanged(status: Status?) {
                                super.onStatusChanged(status)
                                ProgressManger.dismissProgress()
                            }
                        }
                    )
                }

            }

            override fun onActionNextPage() {
                //点击下一页 广告点击作为下一页
                readView?.pageDelegate?.keyTurnPage(PageDirection.NEXT)
            }

            override fun statusChange(status: Status?) {
                if (status == Status.CLICKED) {
                    readView.callBack?.adClick()
                }
            }
        })
        val readPadding = dp18 * 2
        val params = LayoutParams(ScreenUtils.getScreenWidth(context) - readPadding, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        addView(mInsertAdView, params)
        mInsertAdView?.visible()

        // Stored so that bindView and later callers share the same ReadView as the callbacks
        // above.
        this.readView = readView
    }

    private fun showInsertAd(code: ADCode) {
        // Both constructors create mInsertAdView, so the !! holds once construction has finished.
        mInsertAdView!!.visible()
        mInsertAdView!!.loadAd(code)
    }

    /**
     * Reattaches this frame to parent on every call, but only reloads when the position changed
     * and canNewLoad is true. For example, a call with position 3 loads and stores 3, and a repeat
     * with 3 only reattaches.
     */
    fun bindView(parent: ViewGroup, adPosition: Int, canNewLoad: Boolean, adCode: ADCode) {

        // A view that already has a parent cannot be added elsewhere, so the old container is
        // emptied first, along with any other children it holds.
        if (this.parent != null) {
            (this.parent as ViewGroup).removeAllViews()
        }

        parent.removeAllViews()
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 10dp top and bottom margins inside a RelativeLayout parent, centred horizontally.
        params.setMargins(0, 10.dpToPx(), 0, 10.dpToPx())
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        parent.addView(this, params)

        if (adPosition != this.adPosition && canNewLoad) {
            showInsertAd(adCode)
            this.adPosition = adPosition
        }

    }

    fun onDestroy() {
        mInsertAdView?.destroy()
    }

    fun onPauseVideo() {
        mInsertAdView?.showCoverImage()
    }

    fun onResumeVideo() {
        mInsertAdView?.showVideoLayer()
    }

}
