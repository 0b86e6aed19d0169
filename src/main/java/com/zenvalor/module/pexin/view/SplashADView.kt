package com.zenvalor.module.pexin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenvalor.module.pexin.bean.AD
import com.syvaren.sdk.SplashAd
import logging.AdLogger

/** The container a splash ad is shown in; it keeps the shown ad and its strategy record. */
class SplashADView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var splashAd: SplashAd? = null
    private var ad: AD? = null

    /** Shows the ad in this view; false when the ad could not show. */
    fun show(splashAd: SplashAd): Boolean {
        this.splashAd = splashAd
        removeAllViews()
        return splashAd.show(this)
    }

    /** The strategy record of the ad that is showing. */
    fun bindAd(ad: AD?) {
        this.ad = ad
    }

    fun onShown(ad: AD?) {
        bindAd(ad)
    }

    fun onClicked() {
        AdLogger.log("SplashADView#onClicked: %s", ad)
    }

    fun release() {
        splashAd?.destroy()
        splashAd = null
        ad = null
        removeAllViews()
    }
}
