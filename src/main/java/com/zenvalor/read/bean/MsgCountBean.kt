/*
 * Immutable data class of four message counters extending BaseBean; equality compares all four.
 */
package com.zenvalor.read.bean

import com.zenvalor.lib.base.BaseBean

data class MsgCountBean(
    val msgCount: Int, val totalCount: Int, val thumbCount: Int, val commentCount: Int
) : BaseBean()
