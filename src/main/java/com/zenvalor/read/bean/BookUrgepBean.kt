package com.zenvalor.read.bean

/** A book's urge record: its id and how many times readers urged an update. */
class BookUrgepBean {
    var id: Int = 0
    var urgeAmount: Int = 0
}
