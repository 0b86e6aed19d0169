package com.zenvalor.read.ui.forum.bean

import com.zenvalor.lib.base.BaseBean

/**
 * A row of the dynamic feed (dynamic/getList). dynamicType 0 is a published dynamic; 2–9 point at
 * other content through relevant; the feed adds 99 for an ad row, made with the no-arg constructor.
 */
class DyListBean : BaseBean() {
    var id: Int = 0
    var userId: Long = 0
    var userName: String? = null
    var userImage: String? = null
    var level: Int = 0
    var isVip: Int = 0
    var counter: String? = null
    var images: List<String>? = null
    var createTime: String? = null
    var sayNum: Int = 0
    var isGiveTheThumbsUp: Int = 0
    var giveTheThumbsUpNum: Int = 0
    var dynamicType: Int = 0
    var relevant: Relevant = Relevant()

    /** What a non-dynamic row opens. */
    class Relevant : BaseBean() {
        var bookId: Long? = null
        var talkItemId: Int = 0
        var talkItemGroupId: Int = 0
        var commentId: Int = 0
        var otherUserId: Int = 0
        var forumId: Int = 0
    }
}
