/*
 * Holds reading-task gold and progress figures; all four constructor properties stay mutable.
 */
package com.zenvalor.read.bean

import com.zenvalor.lib.base.BaseBean

class BookReadTaskBean(
    //已领取总金币
    var gold:Int,
    //阅读时间红包
    var taskGold:Int,
    //当天阅读进度
    var progress:Int,
    //还差多少时间能领取
    var diffReadMin:Int
): BaseBean()
