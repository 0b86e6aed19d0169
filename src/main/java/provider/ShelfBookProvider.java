package provider;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A shelf row that shows one entry (a book, or a book list for shelfType 2): cover and title, and
 * in the edit display mode (2) a mark telling whether the entry is among the selected books.
 */
public abstract class ShelfBookProvider extends BaseItemProvider<BookBean> {

    /** The display mode in which entries can be selected. */
    public static final int MODE_EDIT = 2;

    private final int itemViewType;
    private final int layoutId;
    private int displayMode;
    private List<BookBean> selectedBooks = new ArrayList<>();

    protected ShelfBookProvider(int itemViewType, int layoutId) {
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

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setSelectedBooks(List<BookBean> selectedBooks) {
        this.selectedBooks = selectedBooks;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookBean item) {
        ImageLoader.getInstance().loadImage((ImageView) helper.getView(R.id.iv_book_cover), item.getCover(), R.drawable.tabs_placeholder);
        helper.setText(R.id.tv_book_name, title(item));
        ImageView select = helper.getView(R.id.iv_book_select);
        if (displayMode == MODE_EDIT) {
            select.setVisibility(View.VISIBLE);
            select.setImageResource(selectedBooks.contains(item) ? R.drawable.tabs_select_on : R.drawable.tabs_select_off);
        } else {
            select.setVisibility(View.GONE);
        }
    }

    /** The title shown under the cover. */
    protected String title(BookBean item) {
        return item.getBookName();
    }
}
