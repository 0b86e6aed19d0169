/*
 * Data class of push settings; only status is mutable, and since it feeds equals and hashCode,
 * changing it changes both.
 */
package com.zenvalor.read.bean

data class PushConfigData(
    val configType: Int,
    val createTime: String,
    val creator: String,
    val id: Int,
    val name: String,
    val productType: Int,
    val pushType: Int,
    val sendContent: String,
    val sendTime: String,
    var status: Int,
    val updateTime: String,
    val updater: String,
    val userId: Int,
    val userType: Int
)
