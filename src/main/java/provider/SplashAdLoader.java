package provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.R;

/**
 * Despite its name, not an ad loader: the shelf row for a book in the two-column style (cover,
 * title and author). The name is the one its callers import.
 */
public class SplashAdLoader extends ShelfBookProvider {

    public SplashAdLoader(int itemViewType, int layoutId) {
        super(itemViewType, layoutId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_book_author, item.getAuthor());
    }
}
