package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

/**
 * A square topic: its title and how many book friends are discussing it.
 */
class SquareDetailsBean : BaseBean() {
    var title: String = ""
    var sayNum: Int = 0
}
