package com.zenvalor.read.bean

/**
 * The level centre's answer: the user's current level and every level with its rewards.
 */
data class UserLevelBean(
    var userInfo: UserInfo? = null,
    var levelList: MutableList<LevelBean>? = null
) {
    data class UserInfo(
        var level: Int? = null,
        var grownValue: Int = 0
    )
}
