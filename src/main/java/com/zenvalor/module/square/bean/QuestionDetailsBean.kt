/*
 * Holds one detail entry's text, time, ids, author record and counters; followerType is a Boolean
 * with no default, so callers must always pass it.
 */
package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

data class QuestionDetailsBean(
    val content: String,
    val createTime: String,
    val id: Int,
    val parentId: Int,
    var viewType: Int = 0,
    var solveFlag: Int = 0,
    var userId: Long = 0,
    val userInfo: SquareHeadInfo,
    var awardNum: Int = 0,
    var followerType: Boolean,
    var commentNum: Int = 0
) : BaseBean()
