/*
 * Carries one square subject item: author, title, content, replies, reward gold with its message,
 * creation time and likes. Every property is read-only outside the class.
 */
package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

class SquareSubjectBean : BaseBean() {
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

    val rewardMsg: String = ""

    val createTime: String = ""

    var thumbsUp: Int = 0
        private set

    var userId: Int = 0
        private set
}
