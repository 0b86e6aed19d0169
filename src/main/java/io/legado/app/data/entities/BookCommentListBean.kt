package io.legado.app.data.entities

import java.io.Serializable

/** One review of a book in the review lists (`userScoreLogLimit`, `userScoreLogList`). */
class BookCommentListBean : Serializable {
    var id: Int = 0
    var userId: Long = 0
    var userName: String? = null
    var head: String? = null
    var score: Int = 0
    var commentContent: String? = null
    var createTime: String? = null
    var thumbsUp: Int = 0
    var zanFlag: Int = 0
    var replyCount: Int = 0
    var isSecondComment: Int = 0
    var rootId: Int = 0
    var parentId: Int = 0
    var replyId: Int = 0
}
