/*
 * Holds one circle record's fields plus its members list, all read-only, as a data class extending
 * BaseBean.
 */
package com.zenvalor.module.chat.bean

import com.zenvalor.lib.base.BaseBean

data class IFollowCircleBean (
    val id: Int,
    val name: String,
    val circleType: Int,
    val ownerId: Int,
    val userType: Int,
    val summary: String,
    val faceUrl: String,
    val followCount: Int,
    val status: Int,
    val reason: String,
    val members: List<FollowMember>
): BaseBean()
