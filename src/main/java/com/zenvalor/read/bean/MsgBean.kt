/*
 * Holds one message whose body sits in a nested FeedbackContentMapBean, filled as text or as an
 * image list by the chosen constructor. Most fields have private setters and keep their defaults,
 * and identity rests on id alone.
 */
package com.zenvalor.read.bean

import java.io.Serializable

class MsgBean : Serializable {
    // 消息系统消息列表
    var id = 0
        private set
    var userId: Long
    var userName: String? = null
        private set
    var head: String? = null
        private set
    var gender = 0
        private set
    var isVip = 0
        private set
    var contact: String? = null
        private set
    var feedbackContent: String? = null
        private set
    var feedbackContentMap //使用
            : FeedbackContentMapBean? = null
        private set
    var createTime: String? = null
    var replyStatus = 0
        private set
    var readStatus = 0
        private set

    /**
     * Given by the caller; neither constructor checks it against the body it fills.
     */
    var contentType: Int

     //内容类型  1 文本  2 图集

    constructor(content: String?, userId: Long, time: String, contentType: Int) {
        // Only content is set; imgList stays null.
        val bean = FeedbackContentMapBean()
        bean.content = content
        feedbackContentMap = bean
        this.userId = userId
        createTime = time
        this.contentType = contentType
    }

    constructor(
        imgList: List<String?>?,
        userId: Long,
        time: String,
        contentType: Int
    ) {
        // Only imgList is set; content stays null.
        val bean = FeedbackContentMapBean()
        bean.imgList = imgList
        feedbackContentMap = bean
        this.userId = userId
        createTime = time
        this.contentType = contentType

    }

    /**
     * Compares id only: two beans built by these constructors both keep id 0, so they are equal
     * even with different content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgBean) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }

    class FeedbackContentMapBean : Serializable {
        var content: String? = null
        var imgList: List<String?>? = null
    }
}
