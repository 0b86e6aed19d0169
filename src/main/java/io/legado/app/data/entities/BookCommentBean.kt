package io.legado.app.data.entities

/** A comment as the comment-save endpoints answer it. */
class BookCommentBean {
    var id: Int = 0
}
