/*
 * Logging fallbacks for a banner ad listener's events: each function writes one AdLogger line
 * naming the event and the listener, and statusChange adds the new status; none touches the view
 * or the ad.
 */
package com.zenvalor.module.pexin.view

import com.syvaren.sdk.Status
import logging.AdLogger

/** What a [BannerAdView.OnAdListener] does for the events it leaves alone: it logs them. */
object AdListenerDefaults {

    @JvmStatic
    fun onLoaded(listener: BannerAdView.OnAdListener) {
        AdLogger.log("BannerAd#onLoaded: %s", listener)
    }

    @JvmStatic
    fun onFailed(listener: BannerAdView.OnAdListener) {
        AdLogger.log("BannerAd#onFailed: %s", listener)
    }

    @JvmStatic
    fun onClose(listener: BannerAdView.OnAdListener) {
        AdLogger.log("BannerAd#onClose: %s", listener)
    }

    @JvmStatic
    fun statusChange(listener: BannerAdView.OnAdListener, status: Status) {
        AdLogger.log("BannerAd#statusChange: %s %s", listener, status)
    }
}
