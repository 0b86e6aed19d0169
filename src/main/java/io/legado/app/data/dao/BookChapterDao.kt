/*
 * Catalogs live in memory keyed by book id. Every method locks the dao, so reads and writes from
 * several threads do not interleave.
 */
package io.legado.app.data.dao

import io.legado.app.data.entities.BookChapter

/** The stored catalogs, one list a book in chapter order. */
class BookChapterDao {

    /**
     * Each list is kept sorted by index after every insert.
     */
    private val chapters = LinkedHashMap<String, MutableList<BookChapter>>()

    /**
     * Returns a copy, so callers can change it without touching the stored list; an unknown book
     * gives an empty list.
     */
    @Synchronized
    fun getChapterList(bookId: String): List<BookChapter> = ArrayList(chapters[bookId].orEmpty())

    @Synchronized
    fun getChapterByUrl(bookId: String, url: String): BookChapter? =
        chapters[bookId]?.firstOrNull { it.url == url }

    /** Still-locked chapters from the chapter numbered startChapterNo on, at most count of them. */
    @Synchronized
    fun getAllUnLockChapter(bookId: String, startChapterNo: Int, count: Int): List<BookChapter> =
        chapters[bookId].orEmpty().filter { it.index >= startChapterNo && it.isPay }.take(count)

    @Synchronized
    fun insert(vararg bookChapter: BookChapter) {
        for (chapter in bookChapter) {
            // Any chapter with the same id is dropped before the add, so inserting again replaces
            // it. The stable sort then puts it back in index order.
            val list = chapters.getOrPut(chapter.bookId) { ArrayList() }
            list.removeAll { it.id == chapter.id }
            list.add(chapter)
            list.sortBy { it.index }
        }
    }

    @Synchronized
    fun upDate(bookChapter: BookChapter) {
        // Same as insert: replaces by id or adds.
        insert(bookChapter)
    }

    @Synchronized
    fun delByBook(bookId: String) {
        chapters.remove(bookId)
    }
}
