package core.reader.app.util;

import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.db.table.BookTb;

/** Builds the reader's stored record of a book from the book as the lists give it. */
public final class BookUtils {

    private BookUtils() {
    }

    /** A new record of the book, carrying over the shelf flag and reading place of a stored one. */
    public static BookTb toBookTb(BookBean bean, BookTb stored) {
        BookTb book = new BookTb();
        book.setId((long) bean.getBookId());
        book.setBookName(bean.getBookName());
        book.setAuthor(bean.getAuthor());
        book.setCover(bean.getCover());
        if (stored != null) {
            book.setBookshelfFlag(stored.getBookshelfFlag());
            book.setLatestReadSection(stored.getLatestReadSection());
            book.setLatestReadSectionId(stored.getLatestReadSectionId());
            book.setLatestReadPage(stored.getLatestReadPage());
        }
        return book;
    }
}
