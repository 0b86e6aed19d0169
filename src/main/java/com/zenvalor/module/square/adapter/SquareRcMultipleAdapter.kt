package com.zenvalor.module.square.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.zenvalor.base.info.BookBean
import com.zenvalor.module.pexin.view.SubjectAdView

/**
 * The square's multi-type list of books and ads (providers such as square.adapter.BookAdapter and
 * SquareAdAdapter); it keeps the ad views its rows load.
 */
abstract class SquareRcMultipleAdapter : BaseProviderMultiAdapter<BookBean>() {

    private val adViews = ArrayList<SubjectAdView>()

    fun addAdView(adView: SubjectAdView) {
        if (!adViews.contains(adView)) {
            adViews.add(adView)
        }
    }
}
