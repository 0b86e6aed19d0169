package com.zenvalor.read.bean

import java.io.Serializable

/** A feedback type: its name (the feedback page's title) and the code sent as the feedback's type. */
class FeedBackListBean : Serializable {
    var value: String? = null
    var valueCode: String? = null
}
