/*
 * Books live in memory under the key userId:id, so the same book id is kept once for each user.
 */
package io.legado.app.data.dao

import io.legado.app.data.entities.Book

/** The stored books, one a user and book id. */
class BookDao {

    private val books = LinkedHashMap<String, Book>()

    @Synchronized
    fun getBook(id: String, userId: Long): Book? = books["$userId:$id"]

    @Synchronized
    fun insert(book: Book) {
        books["${book.userId}:${book.id}"] = book
    }

    @Synchronized
    fun update(book: Book) {
        insert(book)
    }

    @Synchronized
    fun deleteAll(userId: Long) {
        // Removes every book of that user, whatever its id.
        books.values.removeAll { it.userId == userId }
    }
}
