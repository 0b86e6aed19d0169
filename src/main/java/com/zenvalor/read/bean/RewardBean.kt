package com.zenvalor.read.bean

/**
 * A level reward; status 2 means claimed.
 */
data class RewardBean(
    var id: Int = 0,
    var name: String? = null,
    var icon: String? = null,
    var gold: Int = 0,
    var status: Int = 0
)
