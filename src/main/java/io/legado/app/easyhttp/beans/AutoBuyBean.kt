package io.legado.app.easyhttp.beans

/** The user's auto-unlock setting (1 on) and coupon balance as the reader knows them. */
class AutoBuyBean {
    var autoUnlock: Int = 0
    var userCoupons: Int = 0
}
