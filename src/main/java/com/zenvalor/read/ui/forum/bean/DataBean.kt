package com.zenvalor.read.ui.forum.bean

import java.io.Serializable

/** A forum post as the forum list shows it: its author, title, time, comments and heat. */
class DataBean : Serializable {
    var id = 0
    var userId: Long = 0
    var userName: String? = null
    var head: String? = null
    var level = 0
    var growthLevel = 0
    var isVip = 0
    var medalUrl: String? = null
    var title: String? = null
    var pushTime: String? = null
    var commentCount = 0
    var heat = 0
}
