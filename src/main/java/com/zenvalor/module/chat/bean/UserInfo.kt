/*
 * Holds one user's fields; being Serializable lets it travel inside a serialized Reply.
 */
package com.zenvalor.module.chat.bean

import java.io.Serializable

data class UserInfo(
    val hardUrl: String,
    val isVip: Int,
    val gender: Int,
    val level: Int,
    val userId: Long,
    val nickName: String,
    val medalUrl: String,
    val userType:Int
) : Serializable
