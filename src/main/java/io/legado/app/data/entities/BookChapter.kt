package io.legado.app.data.entities

import com.google.gson.annotations.SerializedName

/**
 * One chapter of a book's catalog as the reader keeps it: the server's chapter id, its number in the
 * book (index; the chapter list's `chaptersCount`, also read as `no`), its title (`t` in the abstract),
 * isPay while it is still locked for the user and auth (the server's readAuth: 1 readable). The
 * chapter list answers isPay as a number, so it is set by the reader, not parsed.
 */
data class BookChapter(
    var id: String = "",
    var bookId: String = "",
    @SerializedName(value = "index", alternate = ["chaptersCount"])
    var index: Int = 0,
    var title: String = "",
    @Transient
    var isPay: Boolean = false,
    var auth: Int = 0
) {
    /** The key the reader looks a chapter up by. */
    val url: String get() = id

    var no: Int
        get() = index
        set(value) { index = value }

    var t: String?
        get() = title
        set(value) { title = value ?: "" }
}
