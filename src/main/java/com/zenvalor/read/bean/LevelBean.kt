package com.zenvalor.read.bean

/**
 * One level of the level centre: the growth value it needs and the rewards it gives.
 */
data class LevelBean(
    var id: Int = 0,
    var level: Int = 0,
    var grownValue: Int = 0,
    var rewardList: MutableList<RewardBean>? = null
)
