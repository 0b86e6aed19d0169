package com.zenvalor.read.bean

/** A comment as the like and save endpoints answer it. */
class BookCommentBean {
    var id: Int = 0
    var thumbsUp: Int = 0
    var zanFlag: Int = 0
}
