/*
 * Mutable holder of plain fields defaulting to null or 0; equality is identity.
 */
package com.zenvalor.read.bean

class Ordinary {
    var amount: String? = null
    var backgroundImageUrl: String? = null
    var icon: String? = null
    var id = 0
    var isUse = 0
    var isVip = 0
    var name: String? = null
    var payType: String? = null
}
