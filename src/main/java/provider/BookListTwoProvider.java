package provider;

import com.zenvalor.base.info.BookBean;

/**
 * A book list (shelfType 2) in the two-column shelf style, titled with the list's title.
 */
public class BookListTwoProvider extends ShelfBookProvider {

    public BookListTwoProvider(int itemViewType, int layoutId) {
        super(itemViewType, layoutId);
    }

    @Override
    protected String title(BookBean item) {
        return item.getBookList() == null ? item.getBookName() : item.getBookList().getListTitle();
    }
}
