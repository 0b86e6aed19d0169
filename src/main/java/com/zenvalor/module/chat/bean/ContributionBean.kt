/*
 * One rewarder's gift total for a circle, kept as a number and a display string.
 */
package com.zenvalor.module.chat.bean

import com.zenvalor.lib.base.BaseBean

data class ContributionBean(
    val circleId: Int,
    val rewarderId: Long,
    val giftCoinSum: Int,
    val rewarderNickName: String,
    val rewarderHeadImg: String,
    val giftCoinSumShow: String,
): BaseBean()
