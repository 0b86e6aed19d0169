package com.zenvalor.read.bean

/** A chapter's abstract: its number `no`, title `t` and text `c`. */
class BookDetailContent {
    var no: Int = 0
    var t: String? = null
    var c: String? = null
}
