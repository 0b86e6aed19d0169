package io.legado.app.data.entities

/**
 * A book as the reader and the player keep it: the server's book id (a string), its name, author,
 * cover and channel, whether it is on the user's shelf, whether it may be listened to
 * (listenPermission, listenCopyright), the user it is stored for and the chapter (index) and
 * position reached.
 */
data class Book(
    var id: String = "",
    var bookName: String = "",
    var author: String = "",
    var cover: String? = null,
    var channelType: Int = 1,
    var bookshelfFlag: Boolean = false,
    var listenPermission: Int = 0,
    var listenCopyright: Int = 0,
    var userId: Long = 0,
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0
)
