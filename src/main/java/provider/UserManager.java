package provider;

import com.zenvalor.base.info.BookBean;

/**
 * Despite its name, not a user manager: the shelf row for a book list (shelfType 2) in the
 * three-column grid, titled with the list's title. The name is the one its callers import.
 */
public class UserManager extends ShelfBookProvider {

    public UserManager(int itemViewType, int layoutId) {
        super(itemViewType, layoutId);
    }

    @Override
    protected String title(BookBean item) {
        return item.getBookList() == null ? item.getBookName() : item.getBookList().getListTitle();
    }
}
