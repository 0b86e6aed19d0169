package io.legado.app.easyhttp.beans

/** One unlock offer of unlockConfig/v4: its coupon price (payCoupons, coupons shown), money price, chapter count, VIP price. */
class LockChapterBean {
    var payCoupons: Int = 0
    var coupons: Int = 0
    var payMoney: String = ""
    var chapterCount: Int = 0
    var price: String = ""
}
