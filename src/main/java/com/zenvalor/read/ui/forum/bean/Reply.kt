/*
 * Carries one forum reply as a data class. Its like status, like count, reply count, view type and
 * second-level marker can change, while the id, parent, author and content fields are fixed.
 */
package com.zenvalor.read.ui.forum.bean

import com.zenvalor.lib.base.BaseBean

data class Reply(

    val content: String,
    val createTime: String,
    val id: Int,
    val parentId: Int,
    val parentUserId: Long,
    val parentUserName: String,
    val headPortrait: String,
    var isGiveTheThumbsUp: Int,
    var giveTheThumbsUpNum: Int,
    val userId: Long,
    val userName: String,
    var viewType: Int,
    var replyAllNum: Int,
    val isVip: Int,
    val level: Int,
    var isSecondLevel: Int = 0// 1 是二级评论
) : BaseBean()
