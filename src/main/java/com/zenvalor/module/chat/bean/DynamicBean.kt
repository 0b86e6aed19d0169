/*
 * Describes one discovery-page entry with its author, text, previews, reward data and linked
 * books. The nested HeadInfo and BookInfo types hold the author header and each book. String
 * fields are val with empty defaults, and most numeric fields have private setters. Outside code
 * can change only isStar, starNum and contentType here, plus id and contentType in HeadInfo.
 */
package com.zenvalor.module.chat.bean

import com.zenvalor.lib.base.BaseBean

/**
 * 发现页Bean
 */
class DynamicBean : BaseBean() {
    //发现id
    var id = 0
        private set

    //负责人资料
    var userId: Long = 0
        private set
    /**
     * Stays null unless filled in, so every reader has to null-check it before use.
     */
    var userInfo: HeadInfo? = null
        private set

    //发现标题
    val title = ""
    //发现内容
    val content = ""
    //发现章节预览
    val chapterContent = ""
    //发现图片预览
    var imageUrls: List<String>? = null
        private set
    var bookId = 0
        private set
    var chapterId = 0
        private set
    val rewardMsg = ""
    var awardNum = 0
        private set
    var awardType = 0
        private set
    /**
     * Writable so the star flag and count can be updated in place on an existing object.
     */
    var isStar = 0
    var starNum = 0
    var commentNum = 0
        private set
    var rewardGold = 0
        private set
    val createTime = ""
    var solveFlag = 0
        private set

    //关联书籍信息
    var bookInfo: BookInfo? = null
        private set
    //关联书籍列表信息
    var bookList: List<BookInfo>? = null
        private set
    var contentType = 0
    var talkGroupId = 0
        private set

    class HeadInfo : BaseBean() {
        //头像URL
        val hardUrl = ""
        //昵称
        val nickName = ""
        //头像框URL
        val medalUrl = ""

        //用户 userId
        var userId = 0
            private set
        //是否会员 1 是
        var isVip = 0
            private set

        //性别
        var gender = 0
            private set

        var level = 0
            private set
        /**
         * Unlike the other HeadInfo numbers, id and contentType have public setters.
         */
        var id = 0
        var contentType = 0
        var userType = 0
            private set
        val userName = ""
    }

    class BookInfo : BaseBean() {
        var bookId = 0
            private set

        //书籍名称
        val bookName = ""

        //连载状态
        val serialStatusName = ""
        var serialStatus = 0
            private set

        //封面
        val cover = ""

        //简介
        val bookDesc = ""
        var wordNumber = 0
            private set

        //作者
        val author = ""
        var channelType = 0
            private set
        var readCount = 0
            private set
        val readType = ""
        val score = ""
    }
}
