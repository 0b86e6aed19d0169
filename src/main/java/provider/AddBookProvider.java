/*
 * Supplies the add-book cell to a multi-type adapter: view type and layout come from the
 * constructor, and each bind sets the cover view's height from one of two dimension resources
 * picked by refreshState, without reading the bound item.
 */
package provider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.R;

/**
 * The shelf's last cell, "添加书籍". Its cover box takes the height of the books around it: the
 * two-column style's (state 1) or the three-column grid's (state 2).
 */
public class AddBookProvider extends BaseItemProvider<BookBean> {

    private final int itemViewType;
    private final int layoutId;
    /**
     * Any value other than 1, including this default, gives the grid height.
     */
    private int refreshState = 2;

    public AddBookProvider(int itemViewType, int layoutId) {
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

    /**
     * Read only in convert, so cells already on screen keep their height until they are bound
     * again.
     */
    public void setRefreshState(int refreshState) {
        this.refreshState = refreshState;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookBean item) {
        View cover = helper.getView(R.id.iv_add_book);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        params.height = getContext().getResources().getDimensionPixelSize(
                refreshState == 1 ? R.dimen.tabs_shelf_cover_two : R.dimen.tabs_shelf_cover_grid);
        // Reassigning the params triggers a new layout; editing the height field alone does not.
        cover.setLayoutParams(params);
    }
}
