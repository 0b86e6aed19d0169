package io.legado.app.data;

import io.legado.app.data.dao.BookChapterDao;
import io.legado.app.data.dao.BookDao;
import io.legado.app.data.dao.BookDownDao;

/** The reader's store, kept in memory for the app's run: books, their catalogs, downloads. */
public final class AppDatabase {

    private final BookDao bookDao = new BookDao();
    private final BookChapterDao bookChapterDao = new BookChapterDao();
    private final BookDownDao bookDownDao = new BookDownDao();

    public BookDao getBookDao() {
        return bookDao;
    }

    public BookChapterDao getBookChapterDao() {
        return bookChapterDao;
    }

    public BookDownDao getBookDownDao() {
        return bookDownDao;
    }
}
