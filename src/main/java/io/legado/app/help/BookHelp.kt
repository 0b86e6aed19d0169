package io.legado.app.help

import app.context.AppContextHolder
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import java.io.File

/** The books' chapter cache on disk: one text file per chapter under `book_cache/<bookId>`. */
object BookHelp {

    val downloadDir: String
        get() = AppContextHolder.getInstance().context.filesDir.absolutePath

    fun saveText(book: Book, chapter: BookChapter, content: String?) {
        if (content == null) {
            return
        }
        val dir = File(downloadDir, "book_cache/${book.id}")
        dir.mkdirs()
        File(dir, "${chapter.no}.txt").writeText(content)
    }
}
