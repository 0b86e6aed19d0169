package core.reader.app.db;

import com.zenvalor.read.db.table.BookTb;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The legacy reader's store of books read on this device, by book id, for as long as the app runs.
 */
public final class BookRepository {

    private static final BookRepository INSTANCE = new BookRepository();

    private final Map<Long, BookTb> books = new LinkedHashMap<>();

    public static BookRepository getInstance() {
        return INSTANCE;
    }

    public synchronized BookTb findBook(long id) {
        return books.get(id);
    }

    public synchronized boolean hasBook(Long id) {
        return books.containsKey(id);
    }

    public synchronized void insertBook(BookTb book) {
        books.put(book.getId(), book);
    }

    public synchronized void saveBook(BookTb book) {
        books.put(book.getId(), book);
    }

    /** Nothing to release: the store lives in memory. */
    public void close() {
    }
}
