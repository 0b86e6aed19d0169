package com.zenvalor.read.ui.forum.bean

import com.zenvalor.lib.base.BaseBean

/**
 * A comment on a dynamic (dynamic/getDynamicComment) with its first replies; dynamic/getReplyList
 * answers the same shape with one page of replies. Travels to the reply sheet as its "body".
 */
class DyCommentBean : BaseBean() {
    var id: Int = 0
    var content: String = ""
    var createTime: String = ""
    var isVip: Int = 0
    var level: Int = 0
    var isGiveTheThumbsUp: Int = 0
    var giveTheThumbsUpNum: Int = 0
    var replyAllNum: Int = 0
    lateinit var userInfo: UserInfo
    var reply: List<Reply>? = null
}
