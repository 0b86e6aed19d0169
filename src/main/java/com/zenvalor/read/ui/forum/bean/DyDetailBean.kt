/*
 * Holds a dynamic's detail as parsed from the server, with defaults for missing fields: zero
 * counts, null texts, an empty picture list and followerType false.
 */
package com.zenvalor.read.ui.forum.bean

import com.zenvalor.lib.base.BaseBean

/** A dynamic's detail (dynamic/getDynamicDetail), shown by the detail page's head view. */
class DyDetailBean : BaseBean() {
    var id: Int = 0
    var userId: Long = 0
    var userName: String? = null
    var userImage: String? = null
    var level: Int = 0
    var isVip: Int = 0
    var medalUrl: String? = null
    var counter: String? = null
    var images: List<String> = emptyList()
    var createTime: String? = null
    var sayNum: Int = 0
    var isGiveTheThumbsUp: Int = 0
    var giveTheThumbsUpNum: Int = 0
    var followerType: Boolean = false
}
