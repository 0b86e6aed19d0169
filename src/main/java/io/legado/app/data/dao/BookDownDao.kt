/*
 * Records live in memory under the key userDownId:bookId; insert and upDate both replace any
 * record under that key.
 */
package io.legado.app.data.dao

import io.legado.app.data.entities.BookDownInfo

/** The download records, one a user and book. */
class BookDownDao {

    private val downs = LinkedHashMap<String, BookDownInfo>()

    @Synchronized
    fun getBookDown(bookId: String, userId: String): BookDownInfo? = downs["$userId:$bookId"]

    @Synchronized
    fun insert(bookDownInfo: BookDownInfo) {
        // Same order as in getBookDown, user first, so a stored record is found again.
        downs["${bookDownInfo.userDownId}:${bookDownInfo.bookId}"] = bookDownInfo
    }

    @Synchronized
    fun upDate(bookDownInfo: BookDownInfo) {
        insert(bookDownInfo)
    }
}
