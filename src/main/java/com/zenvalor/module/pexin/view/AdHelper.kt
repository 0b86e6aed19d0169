package com.zenvalor.module.pexin.view

import logging.AdLogger

/** What a [SubjectAdView.OnSubjectStatusListener] does before its own handling: it logs the event. */
object AdHelper {

    @JvmStatic
    fun onAdClosed(listener: SubjectAdView.OnSubjectStatusListener) {
        AdLogger.log("SubjectAd#onClose: %s", listener)
    }

    @JvmStatic
    fun onAdLoaded(listener: SubjectAdView.OnSubjectStatusListener) {
        AdLogger.log("SubjectAd#onLoaded: %s", listener)
    }

    @JvmStatic
    fun onAdClicked(listener: SubjectAdView.OnSubjectStatusListener) {
        AdLogger.log("SubjectAd#onClick: %s", listener)
    }
}
