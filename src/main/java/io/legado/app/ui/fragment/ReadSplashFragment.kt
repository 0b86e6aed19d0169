/*
 * Shows a splash ad in a fragment laid over the reading activity's content, then signals a
 * listener or finishes the activity. The companion's show skips everything when login is enabled.
 * Otherwise it adds the fragment and loads the ad on a background executor through a tracker whose
 * callbacks drive the fragment: a loaded ad is posted to the main thread through applySplashAd,
 * PRESENTED marks it shown, and click, close or error end it. The static mSplashFragment and
 * mActivity are shared between those callbacks and the instance. Two timers bound the wait: finish
 * 3 s after resume if nothing is shown, and 6 s after a successful show.
 */
package io.legado.app.ui.fragment

import app.ad.callback.AdEventTracker
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.module.pexin.bean.AD
import com.zenvalor.module.pexin.loader.SplashAdLoader
import com.zenvalor.module.pexin.view.SplashADView
import com.syvaren.sdk.SplashAd
import com.syvaren.sdk.Status
import io.legado.app.R
import io.legado.app.ui.book.read.ReadBookActivity
import io.legado.app.utils.visible
import java.util.concurrent.Executors
import app.user.UserSession

class ReadSplashFragment : AppFragment<ReadBookActivity>() {

    /**
     * onFinish calls this when it is set; without a listener, onFinish finishes the host activity
     * instead.
     */
    interface OnSplashFinishListener {
        fun onFinish()
    }

    private var mSplashAd: SplashAd? = null
    private var mStrategy: AD? = null
    private var mFinishListener: OnSplashFinishListener? = null
    private var mLayoutBottom: LinearLayout? = null
    private var mLayoutSplash: SplashADView? = null
    /**
     * Becomes true when the view's show succeeds or PRESENTED arrives; it stops a second show and
     * cancels the 3 s fallback.
     */
    private var mShown = false
    /**
     * Kept as one instance so onFinish can remove the pending 6 s callback with removeCallbacks.
     */
    private val mFinishRunnable = Runnable { onFinish() }

    fun setOnSplashFinishListener(listener: OnSplashFinishListener?) {
        mFinishListener = listener
    }

    /**
     * The ad can arrive before or after resume; if the fragment is already resumed it is shown
     * now, otherwise onResume shows it.
     */
    fun applySplashAd(strategy: AD?, splashAd: SplashAd?) {
        this.mStrategy = strategy
        mSplashAd = splashAd
        if (isResumed && !mShown) {
            showSplashAd()
        }
    }

    fun onFinish() {
        try {
            // Clearing the shared activity makes a later onLoaded finish instead of applying the
            // ad.
            mActivity = null
            mLayoutSplash?.removeCallbacks(mFinishRunnable)
            mLayoutBottom?.clearAnimation()
            if (mFinishListener != null) {
                mFinishListener?.onFinish()
            } else {
                activity?.finish()
            }
        } catch (_: Throwable) {
        }
    }

    private fun showSplashAd() {
        // With no ad, or when the view's show returns false, mShown stays false and the code falls
        // through to onFinish.
        mSplashAd?.let { mShown = mLayoutSplash?.show(it) == true }
        if (mShown) {
            // 1000 * 6 = 6000 ms, the longest the shown ad stays up before onFinish runs.
            mLayoutSplash?.postDelayed(mFinishRunnable, 1000 * 6)
        } else {
            onFinish()
        }
    }

    fun splashOnClicked() {
        mLayoutSplash?.onClicked()
    }

    fun splashOnShown() {
        // Set here as well because PRESENTED can report display, and this keeps the 3 s fallback
        // from finishing the splash.
        mShown = true
        mLayoutBottom?.run {
            clearAnimation()
            visible()
            // Fades the bottom layout in over 300 ms; fillAfter keeps it fully opaque afterwards.
            AlphaAnimation(0f, 1f).apply {
                duration = 300
                fillAfter = true
                startAnimation(this)
            }
            mLayoutSplash?.setBackgroundColor(Color.WHITE)
        }
        mLayoutSplash?.onShown(mStrategy)
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.reader_fragment_splash
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mLayoutBottom?.clearAnimation()
            mLayoutSplash?.release()
            mShown = false
            mSplashAd?.destroy()
            mSplashAd = null
            mStrategy = null
            // The identity check keeps an older instance's destroy from clearing the static
            // reference to a newer splash.
            if (mSplashFragment === this) mSplashFragment = null
        } catch (_: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        if (mSplashAd != null && !mShown) {
            showSplashAd()
        }
        // Posted on every resume: after 3000 ms, a splash that still has not shown finishes;
        // nothing is posted while the splash view is null.
        mLayoutSplash?.postDelayed({ if (!mShown) onFinish() }, 3000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLayoutSplash = view.findViewById(R.id.layout_splash)
        mLayoutBottom = view.findViewById(R.id.layout_bottom)
    }

    companion object {

        /**
         * Set by show and cleared on PRESENTED and in onFinish; onLoaded applies a loaded ad only
         * while this is non-null.
         */
        var mActivity: FragmentActivity? = null

        @SuppressLint("StaticFieldLeak")
        var mSplashFragment: ReadSplashFragment? = null

        @JvmStatic
        fun show(activity: FragmentActivity, listener: OnSplashFinishListener? = null) {

            // When login is enabled, the listener runs at once and no fragment is added and no ad
            // is loaded.
            if (UserSession.getInstance().isLoginEnabled) {
                listener?.onFinish()
                return
            }

            // Each call replaces the static reference, so callbacks from this load reach the
            // newest fragment.
            mSplashFragment = ReadSplashFragment()
            mActivity = activity
            mSplashFragment?.run {
                listener?.run { setOnSplashFinishListener(this) }
                val fragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                // commitAllowingStateLoss lets the overlay be added even after the activity has
                // saved its state; the zero animations make it appear without a transition.
                fragmentTransaction
                    .setCustomAnimations(0, 0, 0, 0)
                    .add(android.R.id.content, this, "ExitSplash")
                    .show(this)
                    .commitAllowingStateLoss()
            }

            // The tracker keeps the AD from onApplyAd so onLoaded can pass it with the loaded
            // SplashAd to applySplashAd.
            val adListener = object : AdEventTracker<SplashAd>(activity) {
                private var mSplashAD: AD? = null
                override fun onApplyAd(ad: AD) {
                    super.onApplyAd(ad)
                    mSplashAD = ad
                }

                override fun onLoadFailed(code: Int, message: String?) {
                    super.onLoadFailed(code, message)
                    mSplashFragment?.onFinish()
                }

                override fun onStatusChanged(status: Status) {
                    super.onStatusChanged(status)
                    when (status) {
                        Status.PRESENTED -> {
                            mActivity = null
                            mSplashFragment?.splashOnShown()
                        }

                        Status.CLICKED, Status.CLOSED, Status.ERROR, Status.VIDEO_ERROR -> {
                            if (status == Status.CLICKED) {
                                mSplashFragment?.splashOnClicked()
                            }
                            mSplashFragment?.onFinish()
                        }

                        else -> {
                        }
                    }
                }

                override fun onLoaded(splashAd: SplashAd) {
                    super.onLoaded(splashAd)
                    if (mActivity != null && mSplashFragment != null) {
                        // The loader runs on an executor thread, so applying the ad is posted to
                        // the main looper, where view work must happen.
                        Handler(Looper.getMainLooper()).post {
                            mSplashFragment?.applySplashAd(mSplashAD, splashAd)
                        }
                    } else {
                        mSplashFragment?.onFinish()
                    }
                }
            }

            // A new single-thread executor runs the load off the main thread; every result comes
            // back through adListener.
            Executors.newSingleThreadExecutor().execute { SplashAdLoader.getInstance().loadAd(activity, "76", adListener) }
        }
    }
}
