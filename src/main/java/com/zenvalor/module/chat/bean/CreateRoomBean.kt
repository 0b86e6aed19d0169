/*
 * Pairs a record id with a room id, extending BaseBean.
 */
package com.zenvalor.module.chat.bean

import com.zenvalor.lib.base.BaseBean

data class CreateRoomBean(
    val id: Int,
    val roomId: Int
) : BaseBean()
