/*
 * Carries a forum user's id, name, headPortrait, VIP value, level and medal URL, all read-only.
 */
package com.zenvalor.read.ui.forum.bean

import com.zenvalor.lib.base.BaseBean

data class UserInfo(
    val headPortrait: String,
    val isVip: Int,
    val level: Int,
    val userId: Long,
    val userName: String,
    val medalUrl: String
) : BaseBean()
