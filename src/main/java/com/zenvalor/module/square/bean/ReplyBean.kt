/*
 * Data class holding only a viewType on top of BaseBean.
 */
package com.zenvalor.module.square.bean

import com.zenvalor.lib.base.BaseBean

data class ReplyBean(var viewType:Int): BaseBean() {
}
