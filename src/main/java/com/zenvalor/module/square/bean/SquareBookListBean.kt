/*
 * Carries the data of one square book-list item: author info, title and text, reply and reward
 * counts, talk group, chapter content and covers. Only thumbsUp and userIsThumbsUp have public
 * setters.
 */
package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

class SquareBookListBean : BaseBean() {
    var bookId: Int = 0
        private set

    var id: Int = 0
        private set
    var contentType: Int = 0
        private set
    var userInfo: SquareHeadInfo? = null
        private set

    val title: String = ""

    val content: String = ""

    var replyCount: Int = 0
        private set

    var rewardGold: Int = 0
        private set


    var talkGroupId: Int = 0
        private set
    val createTime: String = ""

    val chapterContent: String = ""


    var thumbsUp: Int = 0

    var userIsThumbsUp: Int = 0


    var userId: Int = 0
        private set

    /**
     * Defaults to null, so readers must handle a missing list.
     */
    var bookList: List<SquareCoverBean>? = null
        private set

    val talkGroupTitle: String = ""

}
