package com.zenvalor.read.bean

import com.zenvalor.lib.base.BaseBean

/**
 * The feedback red dot (feedbackRecord/feedbackCount): num is the count of replies not yet read.
 */
data class FeedBackReadBean(val num: Int = 0) : BaseBean()
