/*
 * Shows the dynamic feed, routing rows with dynamicType 99 to the ad provider and every other type
 * to the dynamic provider. The ad provider records each ad view it binds in adViews, and destroy
 * walks that list to release them, so the owner should call destroy when the list goes away. Each
 * dynamic row builds a fresh three-column grid of its pictures, and tapping a picture opens a
 * preview of the whole set at that index.
 */
package com.zenvalor.read.ui.forum.adapter

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.OnLoadListener
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.view.DynamicAdView
import com.zenvalor.read.R
import com.zenvalor.read.ui.forum.bean.DyListBean
import picture.PictureSelectorHelper

/**
 * The dynamic feed: a row per dynamic (author, text, pictures, comment and like counts) and, for
 * rows of type [AD_TYPE], a feed ad. [destroy] releases the ads it loaded.
 */
class ForumDyAdapter : BaseProviderMultiAdapter<DyListBean>() {

    /**
     * Holds each distinct ad view that has been bound, until destroy clears them.
     */
    private val adViews = ArrayList<DynamicAdView>()

    init {
        addItemProvider(DynamicProvider())
        addItemProvider(AdProvider())
    }

    override fun getItemType(data: List<DyListBean>, position: Int): Int {
        // Any dynamicType other than 99, 2 to 9 included, gets the dynamic layout.
        return if (data[position].dynamicType == AD_TYPE) AD_TYPE else DYNAMIC_TYPE
    }

    fun destroy() {
        adViews.forEach { it.destroy() }
        adViews.clear()
    }

    private inner class DynamicProvider : BaseItemProvider<DyListBean>() {
        override val itemViewType: Int = DYNAMIC_TYPE
        override val layoutId: Int = R.layout.forum_dynamic_item

        override fun convert(helper: BaseViewHolder, item: DyListBean) {
            ImageLoader.getInstance().loadAvatar(helper.getView(R.id.userHead), item.userImage)
            helper.setText(R.id.tvUserName, item.userName)
            helper.setText(R.id.tvTime, item.createTime)
            helper.setText(R.id.tvContent, item.counter)
            // Counts of 0 or less show the reply or praise word instead of a number.
            helper.setText(R.id.tvComment, if (item.sayNum <= 0) context.getString(R.string.common_reply) else item.sayNum.toString())
            helper.setText(R.id.tvLike, if (item.giveTheThumbsUpNum <= 0) context.getString(R.string.common_praise) else item.giveTheThumbsUpNum.toString())
            helper.getView<RecyclerView>(R.id.rvImages).apply {
                val images = item.images.orEmpty()
                visibility = if (images.isEmpty()) RecyclerView.GONE else RecyclerView.VISIBLE
                // A new layout manager and ImageAdapter are set on every bind, so a recycled row
                // never keeps the previous dynamic's pictures.
                layoutManager = GridLayoutManager(context, 3)
                adapter = ImageAdapter().apply {
                    setList(images)
                    // The context is cast to Activity for the preview, so this adapter must be
                    // used with an Activity context.
                    setOnItemClickListener { _, _, position ->
                        PictureSelectorHelper.openPreview(context as Activity, position, PictureSelectorHelper.toMediaList(images))
                    }
                }
            }
            helper.getView<android.view.View>(R.id.tvLike).isSelected = item.isGiveTheThumbsUp == 1
        }
    }

    private inner class AdProvider : BaseItemProvider<DyListBean>() {
        override val itemViewType: Int = AD_TYPE
        override val layoutId: Int = R.layout.forum_dynamic_ad_item

        override fun convert(helper: BaseViewHolder, item: DyListBean) {
            val adView = helper.getView<DynamicAdView>(R.id.dynamicAdView)
            // A recycled holder brings back the same view, so the contains check keeps duplicates
            // out of adViews.
            if (!adViews.contains(adView)) {
                adViews.add(adView)
            }
            // A load starts on every bind. A failed load is ignored and leaves the view as it was.
            adView.loadNativeAd(ADCode.NATIVE_DYNAMIC.code, object : OnLoadListener<NativeAd> {
                override fun onLoaded(nativeAd: NativeAd) {
                    adView.bindNativeAd(nativeAd)
                }

                override fun onLoadFailed(code: Int, message: String?) {
                }
            })
        }
    }

    companion object {
        const val DYNAMIC_TYPE = 0
        const val AD_TYPE = 99
    }
}
