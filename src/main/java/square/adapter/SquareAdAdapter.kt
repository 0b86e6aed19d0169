/*
 * Item provider that turns a list slot into a native ad. On each bind it registers the
 * SubjectAdView with the owning multi-type adapter and starts loading the square-detail ad. It
 * then attaches a listener that shows the row once the ad loads and hides it when the ad is
 * closed.
 */
package square.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.view.AdHelper
import com.zenvalor.module.pexin.view.SubjectAdView
import com.zenvalor.module.square.R
import com.zenvalor.module.square.adapter.SquareRcMultipleAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider as BaseAdapter2

class SquareAdAdapter(
    private val type: Int,
    private val resourceId:Int,
): BaseAdapter2<BookBean>() {
    override val layoutId: Int
        get() = resourceId

    override val itemViewType: Int
        get() = type

    override fun convert(holder: BaseViewHolder, item: BookBean) {
        val adView:SubjectAdView = holder.getView(R.id.subjectAdView)
        // The owning adapter must be a SquareRcMultipleAdapter, or this cast throws
        // ClassCastException.
        val adapter = getAdapter() as SquareRcMultipleAdapter
        adapter.addAdView(adView)
        adView.loadAd(ADCode.NATIVE_SQUARE_DETAIL)
        adView.setOnSubjectStatuaListener(AdStatusListener(holder))
    }

    class AdStatusListener(private val holder:BaseViewHolder): SubjectAdView.OnSubjectStatusListener{
        override fun onClose() {
            AdHelper.onAdClosed(this)
            // GONE also removes the row's space from the layout, and onLoaded restores it with
            // VISIBLE.
            holder.itemView.visibility = View.GONE
        }

        override fun onLoaded() {
            AdHelper.onAdLoaded(this)
            holder.itemView.visibility = View.VISIBLE
        }

        override fun onClick() {
            AdHelper.onAdClicked(this)
        }
    }
}
