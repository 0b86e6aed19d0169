package com.zenvalor.read.bean

import io.legado.app.data.entities.BookHonourList
import java.io.Serializable

/** A book's detail as `api/book/info/getBookDetailsInfo` answers it. */
class BookDetailsBean : Serializable {
    var bookId: Long = 0
    var bookName: String? = null
    var author: String? = null
    var cover: String? = null
    var bookDesc: String? = null
    var readType: String? = null
    var serialStatusName: String? = null
    var twoCategoryName: String? = null
    var wordNumber: Long = 0
    var readCount: Long = 0
    var score: String? = null
    var scoreCount: Int = 0
    var userScore: Int = 0
    var isScoreFlag: Boolean = false
    var isBookshelfFlag: Boolean? = null
    var channelType: Int = 0
    var bookSource: String? = null
    var lastUpdate: String? = null
    var serialTimeLong: Long = 0
    var rewarderHeadList: List<String>? = null
    var bookTags: List<String>? = null
    var honors: List<BookHonourList>? = null
}
