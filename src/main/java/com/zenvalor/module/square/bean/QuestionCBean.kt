/*
 * Holds one entry's text, time, like counters and author records, with optional parent replies and
 * bubble that default to null.
 */
package com.zenvalor.module.square.bean

import com.zenvalor.base.info.BubbleBean
import com.zenvalor.lib.base.BaseBean

/**
 * The var fields can change in place, and equals and hashCode read them, so such edits change
 * equality.
 */
data class QuestionCBean(
    val content: String,
    val createTime: String,
    var giveTheThumbsUpNum: Int,
    val id: Int,
    var isGiveTheThumbsUp: Int,
    val isVip: Int,
    val level: Int,
    var viewType: Int = 0,
    var solveFlag: Int = 0,
    var parenId: Int = 0,
    var userId: Long = 0,
    val userInfo: SquareHeadInfo,
    val parentUserInfo: SquareHeadInfo,
    val parentReply: List<QuestionReply>? = null,
    val bubble: BubbleBean? = null,
    var isSecondLevel: Int = 0,
    var commentNum: Int = 0
) : BaseBean()
