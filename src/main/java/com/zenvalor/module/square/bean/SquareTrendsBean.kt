/*
 * Carries one square trends item with author, text, replies, creation time and a nullable image
 * list. Only thumbsUp and userIsThumbsUp can change outside the class.
 */
package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

class SquareTrendsBean : BaseBean() {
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

    val createTime: String = ""

    var imgList: List<String>? = null
        private set

    var thumbsUp: Int = 0

    var userIsThumbsUp: Int = 0
    var userId: Int = 0
        private set
}
