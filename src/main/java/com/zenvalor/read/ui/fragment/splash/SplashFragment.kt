/*
 * Shows a splash ad in a fragment laid over android.R.id.content and removes that fragment when
 * the ad ends, fails or times out. The static start method adds the fragment, stores it and the
 * host activity in companion fields, then loads ads on a new single-thread executor. Load
 * callbacks post to the main looper and hand the SplashAd to the current fragment through
 * applySplashAd. The fragment shows the ad at once if it is resumed, and otherwise onResume shows
 * it. SDK status events are sent to whichever fragment start created last, and on cold start a
 * second position is kept as a fallback.
 */
package com.zenvalor.read.ui.fragment.splash

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import app.ad.callback.AdEventTracker
import app.user.UserSession

import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.bean.AD
import com.zenvalor.module.pexin.loader.ADConfigLoader
import com.zenvalor.module.pexin.loader.AdLoaderHelper
import com.zenvalor.module.pexin.loader.CachingAdLoader
import com.zenvalor.module.pexin.loader.SplashAdLoader
import com.zenvalor.module.pexin.view.SplashADView
import com.zenvalor.read.R
import com.zenvalor.read.ui.activity.SplashActivity
import com.syvaren.sdk.SplashAd
import com.syvaren.sdk.Status

import io.legado.app.utils.visible

import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

class SplashFragment : AppFragment<SplashActivity>() {

    private var splashView: SplashADView? = null
    private var bottomLayout: LinearLayout? = null
    private var ad: AD? = null
    private var splashAd: SplashAd? = null
    /**
     * Becomes true once the view accepts the ad or the SDK reports it shown. While true, the
     * onResume timeout does not finish the splash and onDestroy skips the hot insert prefetch.
     */
    private var adShown = false

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        splashView = view.findViewById(R.id.layout_splash)
        bottomLayout = view.findViewById(R.id.layout_bottom)
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Covers an ad that arrived before the fragment was resumed, since applySplashAd only
        // shows it when isResumed is true.
        if (splashAd != null && !adShown) showSplashAd()
        // Cold starts wait for the configured timeout and hot starts wait 3000 ms. The check only
        // finishes if no ad was shown by then, and every resume posts a new check.
        splashView?.postDelayed({ if (!adShown) onFinish() }, if (coldStart) ADConfigLoader.getInstance().getSplashTimeout() else 3000L)
    }

    /**
     * Runs on the main thread through forwardSplashAd. It keeps the pair in fields so a later
     * onResume can still show the ad.
     */
    fun applySplashAd(ad: AD?, splashAd: SplashAd?) {
        this.ad = ad
        this.splashAd = splashAd
        if (isResumed && !adShown) showSplashAd()
    }

    fun showSplashAd() {
        // A null splashAd or a null view leaves adShown false, so the splash finishes at once.
        splashAd?.let { adShown = splashView?.show(it) ?: false }
        if (adShown) {
            // Once the ad is shown, the splash finishes after 6000 ms even if no close status
            // arrives.
            splashView?.postDelayed({ onFinish() }, 6000)
        } else {
            onFinish()
        }
    }

    /**
     * Triggered by the PRESENTED or EXPOSED status. The bottom layout fades in over 300 ms, and
     * fillAfter keeps it fully opaque afterwards.
     */
    fun splashOnShown() {
        adShown = true
        bottomLayout?.let { layout ->
            layout.clearAnimation()
            layout.visible()
            val animation = AlphaAnimation(0f, 1f)
            animation.duration = 300
            animation.fillAfter = true
            layout.startAnimation(animation)
            splashView?.setBackgroundColor(Color.WHITE)
        }
        splashView?.bindAd(ad)
    }

    fun splashOnClicked() {
        splashView?.onClicked()
    }

    /**
     * This may run several times, from timeouts, the 6-second cap and status events. runCatching
     * absorbs the exception requireActivity throws once the fragment is detached.
     */
    fun onFinish() {
        runCatching {
            // Clearing hostActivity makes later onLoaded or onLoadFailed calls treat the splash as
            // gone.
            hostActivity = null
            bottomLayout?.clearAnimation()
            val activity = requireActivity()
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(0, 0)
                .remove(this)
                .commit()
            // Removes the fragment now rather than on a later frame.
            activity.supportFragmentManager.executePendingTransactions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            bottomLayout?.clearAnimation()
            splashView?.release()
            // If no ad was shown, the hot insert ad is prefetched while the activity is still
            // alive and not destroyed.
            if (!adShown && UserSession.getInstance().isLoginEnabled()) {
                val activity = activity
                if (activity != null && !activity.isDestroyed) {
                    CachingAdLoader.getInstance().prefetch(activity, ADCode.INSERT_HOT.code)
                }
            }
            // The ad objects and shared host reference are released last so no callback reaches a
            // dead view.
            adShown = false
            splashAd?.destroy()
            splashAd = null
            ad = null
            hostActivity = null
        }
    }

    companion object {
        private const val STATIC_POSITION_ID = "76"
        private const val STATIC_POSITION_ID_2 = "449"
        /**
         * The companion state is shared by all splashes. Each start call overwrites it, so
         * callbacks always address the most recent fragment.
         */
        @SuppressLint("StaticFieldLeak")
        private var currentFragment: SplashFragment? = null
        /**
         * Non-null means a splash is still waiting for an ad. It is cleared on PRESENTED and in
         * onFinish, and both load callbacks check it.
         */
        private var hostActivity: FragmentActivity? = null
        /**
         * Picks the timeout used in onResume, and start overwrites it on each call.
         */
        private var coldStart = true
        private var pendingAd: AD? = null
        private var loadedSplashAd: SplashAd? = null

        private fun forwardSplashAd(fragment: SplashFragment, ad: AD?, splashAd: SplashAd?) {
            fragment.applySplashAd(ad, splashAd)
        }

        private fun dispatchFinish(fragment: SplashFragment) {
            fragment.onFinish()
        }

        private fun dispatchShown(fragment: SplashFragment) {
            fragment.splashOnShown()
        }

        private fun dispatchClicked(fragment: SplashFragment) {
            fragment.splashOnClicked()
        }

        @JvmStatic
        fun start(activity: FragmentActivity, isColdFlag: Boolean = false) {
            // When login is disabled, nothing is added or loaded.
            if (!UserSession.getInstance().isLoginEnabled()) return
            val fragment = SplashFragment()
            currentFragment = fragment
            hostActivity = activity
            coldStart = isColdFlag
            // The fallback ad belongs to the start that loaded it.
            pendingAd = null
            loadedSplashAd = null
            activity.supportFragmentManager.beginTransaction().run {
                setCustomAnimations(0, 0, 0, 0)
                // The tag tells cold and hot splashes apart. commitAllowingStateLoss lets the add
                // go through even after the activity state was saved.
                add(android.R.id.content, fragment, if (isColdFlag) "ColdSplash" else "HotSplash")
                show(fragment)
                commitAllowingStateLoss()
            }
            val splashADEventCallback = SplashLoadCallback(activity)
            val loadTask = Runnable { loadAds(activity, splashADEventCallback, isColdFlag) }
            // Loading runs off the main thread, so the callbacks below post back to the main
            // looper before touching the fragment.
            Executors.newSingleThreadExecutor().execute(loadTask)
        }

        private fun loadAds(
            activity: FragmentActivity,
            splashADEventCallback: SplashLoadCallback,
            isColdFlag: Boolean,
        ) {
            // The primary position goes through SplashLoadCallback. On cold start, the loadAd call
            // for the second position is made after this call returns.
            SplashAdLoader.getInstance().loadAd(activity, STATIC_POSITION_ID, splashADEventCallback)

            // On cold start a second position is loaded and kept as a fallback ad
            if (isColdFlag) {
                SplashAdLoader.getInstance()
                    .loadAd(
                        activity,
                        STATIC_POSITION_ID_2,
                        object : AdEventTracker<SplashAd>(activity) {
                            override fun onApplyAd(ad: AD) {
                                super.onApplyAd(ad)
                                // The fallback is kept in companion fields, which
                                // SplashLoadCallback.onLoadFailed reads.
                                pendingAd = ad
                            }

                            override fun onLoaded(splashAd: SplashAd) {
                                super.onLoaded(splashAd)
                                loadedSplashAd = splashAd
                            }

                            // The fallback's PRESENTED only clears hostActivity, and it reports
                            // shown on EXPOSED instead. The primary callback reports shown on
                            // PRESENTED.
                            override fun onStatusChanged(status: Status) {
                                super.onStatusChanged(status)
                                when (status) {
                                    Status.PRESENTED -> {
                                        hostActivity = null
                                    }

                                    Status.EXPOSED -> {
                                        currentFragment?.let { dispatchShown(it) }
                                    }

                                    Status.CLICKED, Status.CLOSED, Status.ERROR, Status.VIDEO_ERROR -> {
                                        if (status == Status.CLICKED) {
                                            currentFragment?.let { dispatchClicked(it) }
                                        }
                                        // A click also ends the splash, right after the view
                                        // handles it.
                                        currentFragment?.let { dispatchFinish(it) }
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    )
            }
        }
    }

    /**
     * Handles the primary position. It remembers the AD from onApplyAd so it can be paired with
     * the SplashAd it loads.
     */
    private class SplashLoadCallback(activity: FragmentActivity): AdEventTracker<SplashAd>(activity) {

        private var ad: AD? = null

        override fun onApplyAd(ad: AD) {
            super.onApplyAd(ad)
            this.ad = ad
        }

        override fun onLoadFailed(code: Int, message: String?) {
            super.onLoadFailed(code, message)
            // The fallback is used only if a splash is still waiting and the second position has
            // already loaded. On a hot start nothing loads the second position, so a failure
            // finishes the splash.
            if (hostActivity != null && currentFragment != null && loadedSplashAd != null) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    showPendingAd()
                })
            } else {
                currentFragment?.let { dispatchFinish(it) }
            }
        }

        private fun showPendingAd() {
            currentFragment?.let { forwardSplashAd(it, pendingAd, loadedSplashAd!!) }
        }

        /**
         * Each instance keeps the AD given to its own onApplyAd, so the cached or forwarded pair
         * comes from the same load.
         */
        override fun onLoaded(splashAd: SplashAd) {
            super.onLoaded(splashAd)
            if (hostActivity != null && currentFragment != null) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    applyLoadedAd(splashAd)
                })
            } else {
                // If the splash is already gone, the loaded ad is handed to AdLoaderHelper.cacheAd
                // and the splash is finished.
                AdLoaderHelper.cacheAd(ad, splashAd, 0L)
                currentFragment?.let { dispatchFinish(it) }
            }
        }

        private fun applyLoadedAd(splashAd: SplashAd) {
            currentFragment?.let { forwardSplashAd(it, ad, splashAd) }
        }

        override fun onStatusChanged(status: Status) {
            super.onStatusChanged(status)
            when (status) {
                // For the primary ad, presentation both frees the host reference and marks the
                // fragment as shown.
                Status.PRESENTED -> {
                    hostActivity = null
                    currentFragment?.let { dispatchShown(it) }
                }

                Status.CLICKED, Status.CLOSED, Status.ERROR, Status.VIDEO_ERROR -> {
                    if (status == Status.CLICKED) currentFragment?.let { dispatchClicked(it) }
                    currentFragment?.let { dispatchFinish(it) }
                }

                else -> Unit
            }
        }
    }
}
