/*
 * Stand-in for the app's payment (the WeChat Pay and Alipay SDKs it hands an order to, which can't
 * be had here): it keeps the order's details and answers unpaid, so paymentSucceed is never
 * called. Purchases stay with the server's test-only grants.
 */
package payment

import android.app.Activity

import com.zenvalor.base.info.PayBean
import com.zenvalor.base.info.PayBookInfoBean

import toast.ToastUtils

class PayHelper(private val activity: Activity, private val callback: PayCallback, private val pageName: String) {

    interface PayCallback {
        fun paymentSucceed()
    }

    private var title: String = ""
    private var amount: String? = null
    private var desc: String = ""
    private var bookInfo: PayBookInfoBean? = null

    fun init() {
    }

    fun release() {
    }

    fun setTitle(title: String): PayHelper = apply { this.title = title }

    fun setAmount(amount: String?): PayHelper = apply { this.amount = amount }

    fun setDesc(desc: String): PayHelper = apply { this.desc = desc }

    fun setBookInfo(bookInfo: PayBookInfoBean): PayHelper = apply { this.bookInfo = bookInfo }

    /** payType 2 Alipay, 11 WeChat: no payment service answers, so the order stays unpaid. */
    fun pay(payType: Int, payBean: PayBean) {
        ToastUtils.show("支付未完成")
    }
}
