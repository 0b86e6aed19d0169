package selectedbook;

import com.zenvalor.base.info.BookBean;

import java.util.ArrayList;
import java.util.List;

/** The books picked for a room, shared between the book picker and the page that opened it. */
public final class SelectedBookManager {

    private static final SelectedBookManager INSTANCE = new SelectedBookManager();

    private final List<BookBean> selectedBooks = new ArrayList<>();
    private int maxCount = Integer.MAX_VALUE;

    private SelectedBookManager() {
    }

    public static SelectedBookManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<BookBean> getSelectedBooks() {
        return selectedBooks;
    }

    public void removeBook(BookBean book) {
        selectedBooks.remove(book);
    }

    public void clear() {
        selectedBooks.clear();
    }
}
