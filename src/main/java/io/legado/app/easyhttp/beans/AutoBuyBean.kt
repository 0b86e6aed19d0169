package io.legado.app.easyhttp.beans

/**
 * The user's listening settings (config/getBookListenCfg): auto-unlock of the next chapter (1 on),
 * the coupon balance and the chosen voice.
 */
class AutoBuyBean {
    var autoUnlock: Int = 0
    var userCoupons: Int = 0
    var timbreInfo: TimbreInfo? = null

    class TimbreInfo {
        var id: Int = 0
        var name: String = ""
    }
}
