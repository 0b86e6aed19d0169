package com.zenvalor.read.ui.forum.bean

import com.zenvalor.lib.base.BaseBean

/** A forum post (forum/forumList, forum/myForum) as the forum list shows it. */
class DataBean : BaseBean() {
    var userId: Long = 0
    var userName: String? = null
    var head: String? = null
    var level: Int = 0
    var growthLevel: Int = 0
    var isVip: Int = 0
    var medalUrl: String? = null
    var title: String? = null
    var pushTime: String? = null
    var commentCount: Int = 0
    var heat: Int = 0
}
