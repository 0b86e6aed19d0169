package io.legado.app.data;

import io.legado.app.data.dao.BookChapterDao;

/** The reader's store, kept in memory for the app's run: the books' catalogs. */
public final class AppDatabase {

    private final BookChapterDao bookChapterDao = new BookChapterDao();

    public BookChapterDao getBookChapterDao() {
        return bookChapterDao;
    }
}
