/*
 * Carries one comment with its author, replies and optional bubble; because it is Serializable,
 * UserInfo, Reply and BubbleBean must be serializable too.
 */
package com.zenvalor.module.chat.bean

import com.zenvalor.base.info.BubbleBean
import java.io.Serializable

data class CommentBean(
    val id: Int,
    val content: String,
    val createTime: String,
    var isStar: Int,
    var starNum: Int,
    var commentNum : Int = 0,
    val isVip: Int,
    val level: Int,
    var viewType: Int = 0,
    val userInfo: UserInfo,
    val replyList: List<Reply>,
    val bubble: BubbleBean?= null,
    var isSecondLevel: Int = 0,
): Serializable
