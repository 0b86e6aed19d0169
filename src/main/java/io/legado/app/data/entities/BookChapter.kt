package io.legado.app.data.entities

/**
 * One chapter of a book's catalog as the reader keeps it: the server's chapter id, its number in the
 * book (index), its title, isPay while it is still locked for the user and auth (the server's
 * readAuth: 1 readable).
 */
data class BookChapter(
    var id: String = "",
    var bookId: String = "",
    var index: Int = 0,
    var title: String = "",
    var isPay: Boolean = false,
    var auth: Int = 0
) {
    /** The key the reader looks a chapter up by. */
    val url: String get() = id
}
