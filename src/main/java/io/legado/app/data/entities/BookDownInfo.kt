package io.legado.app.data.entities

/**
 * A book's download record for a user: the book, how many chapters, when, and its state (0 waiting,
 * 1 downloading, 2 done, 3 failed) and size.
 */
class BookDownInfo {
    var bookId: String = ""
    var bookCover: String = ""
    var bookName: String = ""
    var bookAuthor: String = ""
    var bookChapterNum: Int = 0
    var userDownId: String = ""
    var downTime: Long = 0
    var bookDownState: Int = 0
    var bookDownSize: String = ""
}
