/*
 * Moves one shared ad view, set through setAdView, out of whatever row held it and into the
 * container of the row now being bound, so at most one row shows it.
 */
package provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.R;

/**
 * The shelf's ad row ("广告View"): shows the adapter's one ad view, moved into whichever row
 * binds it.
 */
public class AdItemProvider extends BaseItemProvider<BookBean> {

    private final int itemViewType;
    private final int layoutId;
    private View adView;

    public AdItemProvider(int itemViewType, int layoutId) {
        this.itemViewType = itemViewType;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookBean item) {
        FrameLayout container = helper.getView(R.id.fl_ad_container);
        // With no ad view set the row is left as it is; if the view already sits in this
        // container, rebinding skips the remove and re-add.
        if (adView == null || adView.getParent() == container) {
            return;
        }
        // A view can have only one parent, so addView would throw while it is still attached to an
        // earlier row.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Clears anything a recycled row left in the container before the ad goes in.
        container.removeAllViews();
        container.addView(adView);
    }
}
