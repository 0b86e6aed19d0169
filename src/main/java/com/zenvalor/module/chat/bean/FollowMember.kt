/*
 * One member row with profile fields and a follow status code.
 */
package com.zenvalor.module.chat.bean

import com.zenvalor.lib.base.BaseBean

data class FollowMember(
    val id: Int,
    val userId: Int,
    val nickName: String,
    val headImg: String,
    val followStatus: Int
) : BaseBean()
