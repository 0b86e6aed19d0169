package com.zenvalor.read.bean

/** A comment as the like, save and review-list endpoints answer it. */
class BookCommentBean {
    var id: Int = 0
    var thumbsUp: Int = 0
    var zanFlag: Int = 0
    var userName: String? = null
    var commentContent: String? = null
}
