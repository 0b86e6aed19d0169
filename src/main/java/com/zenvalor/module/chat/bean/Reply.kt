/*
 * Carries one reply with its author and an optional parentUserInfo; four fields are var for
 * in-place updates.
 */
package com.zenvalor.module.chat.bean

import java.io.Serializable

data class Reply(
    val id: Int,
    val content: String,
    val createTime: String,
    var isStar: Int,
    var  starNum: Int,
    var commentNum: Int = 0,
    val userInfo: UserInfo,
    val parentUserInfo: UserInfo?,
    var isSecondLevel: Int = 0
) : Serializable
