package com.zenvalor.read.bean

/** A preset avatar and whether it is the one picked. */
class HeadBean(var head: String?, var isSelect: Boolean?)
