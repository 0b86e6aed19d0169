/*
 * Holds one public comment or message entry: its author, the entry it replies to, counts, the
 * viewer's status flags and a nested list of replies of the same type. Equality and hashing depend
 * only on id.
 */
package com.zenvalor.module.square.bean

import com.zenvalor.base.info.BubbleBean
import com.zenvalor.lib.base.BaseBean

data class CommonBean( //平台公共评论/留言
    var conteng: String,
    var id: Int,
    var talkId: Int,
    var upId: Int,
    var upUserId: Long,
    var upUserName: String,
    var upUserHead: String,
    var userName: String,
    var userHead: String,
    var message: String,
    var createTime: String,
    var userId: Long,
    var replyNum: Int,
    var thumbsUpNum: Int,
    var myReplyStatus: Int,
    var myThumbsUpStatus: Int,
    var replyAllNum: Int,
    var floor: Int,
    var showReplayName: Int,
    var replyList: ArrayList<CommonBean> = arrayListOf(),
    var bubble: BubbleBean? = null,
    var isVip: Int,
    var level: Int,
    var sortCount: Int,
    var medalUrl: String,
) : BaseBean() {
    /**
     * Declared in the body, so copy, toString and the component functions leave viewType, gold and
     * taskCode out.
     */
    var viewType = 1
    var gold = 0
    var taskCode = 0;

    /**
     * Builds an entry with only id set, which can serve as a lookup key since equality uses id
     * alone.
     */
    constructor(id: Int) : this(
        "", id, 0, 0, 0, "", "", "", "",
        "", "", 0, 0, 0, 0, 0, 0, 0,
        0, arrayListOf(), null, 0, 0, 0, ""
    )

    /**
     * Beans with the same id are equal even when their text, counts or replies differ, and
     * hashCode returns id to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CommonBean
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id
    }
}
