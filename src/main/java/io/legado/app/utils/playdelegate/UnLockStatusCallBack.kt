package io.legado.app.utils.playdelegate

import com.zenvalor.base.info.PayBean

/** What the unlock panel tells the page it sits on. */
interface UnLockStatusCallBack {
    fun loginSuccess()

    /** The chapters just unlocked by coupons or a reward video. */
    fun couponsUnLockSuccess(ids: List<String>?)

    /** A whole-book money order to pay. */
    fun rmbUnlock(payBean: PayBean?)
}
