package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

/**
 * The author of a square post, question or reply.
 */
data class SquareHeadInfo(
    var userName: String = "",
    var nickName: String = "",
) : BaseBean()
