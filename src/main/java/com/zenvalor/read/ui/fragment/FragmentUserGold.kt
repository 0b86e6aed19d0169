/*
 * A fragment that offers cash-out of a balance through WeChat or Alipay and submits the chosen
 * option to the server. initView takes the balance from the fragment arguments, shows it on both
 * option layouts and wires their click handlers, while initData fetches the exchange options that
 * fill those layouts. A WeChat click authorizes through PlatformUtils with this fragment as the
 * ShareKit listener, and onComplete hands the returned account to submitWithdrawal. An Alipay
 * click asks for the account in a dialog instead. Both paths store the clicked option in
 * withdrawalBean, which must be set before submitWithdrawal runs.
 */
package com.zenvalor.read.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import tracker.EventTracker
import callback.HttpCallbackAdapter as SimpleHttpCallback
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.lib.http.model.request.SPostRequest
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoRule
import com.zenvalor.read.bean.VoSurplusCashBean
import com.zenvalor.read.bean.VoWithdrawalBaseBean
import com.zenvalor.read.bean.VoWithdrawalBean
import com.zenvalor.read.ui.activity.ActivityWithdrawal
import com.zenvalor.read.widget.CustomWithdrawalViewTypeLayout
import com.zenvalor.umeng.Platform
import app.dialog.AliWithdrawalDialogs
import dialog.ContentDialog
import callback.HttpCallback
import okhttp3.Call
import share.PlatformUtils
import share.ShareKit
import toast.ToastUtils
import app.user.UserSession

class FragmentUserGold : AppFragment<ActivityWithdrawal?>(), ShareKit.Listener {
    private val wxWithdrawalLayout: CustomWithdrawalViewTypeLayout? by lazy { findViewById<CustomWithdrawalViewTypeLayout>(R.id.wxWithdrawal) }

    private val aliWithdrawalLayout: CustomWithdrawalViewTypeLayout? by lazy { findViewById<CustomWithdrawalViewTypeLayout>(R.id.aliWithdrawal) }

    private val instructionsView: TextView? by lazy { findViewById<TextView>(R.id.tv_withdrawal_instructions) }

    /**
     * Balance text shown on both layouts; it starts from the arguments and is replaced by the
     * balance a successful withdrawal returns.
     */
    private var money: String? = ""
    /**
     * Option picked by the last click, read by submitWithdrawal for the id parameter and the
     * tracked amount.
     */
    private var withdrawalBean: VoWithdrawalBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_gold_withdrawal

    override fun pageName() = getString(R.string.p_name_jbtx)

    /**
     * Only the WeChat layout is reset here, because only the WeChat path goes through platform
     * authorization.
     */
    override fun onCancel(platform: Platform?) {
        wxWithdrawalLayout!!.setStatus(-1)
    }

    override fun onError(platform: Platform?, t: Throwable?) {
        wxWithdrawalLayout!!.setStatus(-1)
    }

    /**
     * The account comes from the authorization result; a null result sends a null account.
     */
    override fun onComplete(platform: Platform?, result: ShareKit.Result?) {
        submitWithdrawal(result?.account)
    }

    override fun initData() {
        loadExchangeConfig()
    }

    override fun initView() {
        // MONEY_KEY is the key newInstance stores the balance under.
        money = getString(MONEY_KEY)
        wxWithdrawalLayout!!.setMoney(money)
        aliWithdrawalLayout!!.setMoney(money)
        wxWithdrawalLayout!!.setClick { bean ->
            if (!PlatformUtils.isInstalled(activity, Platform.WECHAT)) {
                ToastUtils.show(getString(R.string.str_no_install_wx))
                wxWithdrawalLayout!!.setStatus(-1)
                return@setClick
            }
            withdrawalBean = bean
            // Passing this fragment as the listener routes the outcome back to onComplete,
            // onCancel or onError.
            PlatformUtils.authorize(activity, Platform.WECHAT, this@FragmentUserGold)
        }
        aliWithdrawalLayout!!.setClick { bean: VoWithdrawalBean? ->
            this@FragmentUserGold.withdrawalBean = bean
            // The Alipay path skips authorization: the dialog is dismissed before submitting the
            // typed account, and closing it resets the Alipay layout's status.
            AliWithdrawalDialogs.AliAccountDialog(context)
                .setWithdrawListener { dialog: BaseDialog, account: String? ->
                    dialog.dismiss()
                    submitWithdrawal(account)
                }
                .setOnClickListener(R.id.ivClose) { dialog: BaseDialog, _: View? ->
                    dialog.dismiss()
                    aliWithdrawalLayout!!.setStatus(-1)
                }.show()
        }
        instructionsView!!.setOnClickListener { loadRule() }
    }

    /**
     * Failures are ignored, so the layouts keep whatever they last showed. Each layout is hidden
     * when its list is empty; for example, an empty WeChat list with two Alipay entries leaves
     * only the Alipay layout visible.
     */
    private fun loadExchangeConfig() {
        HttpApi.get(this)
            .api("config/exchangeConfig")
            .params("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpCallback<HttpData<VoWithdrawalBaseBean>> {
                override fun onFail(e: Exception?) {
                }

                override fun onSucceed(data: HttpData<VoWithdrawalBaseBean>?) {
                    if (data == null) return
                    val voBean = data.data ?: return
                    wxWithdrawalLayout!!.visibility =
                        if (voBean.wxExchangeList.size == 0) View.GONE else View.VISIBLE
                    aliWithdrawalLayout!!.visibility =
                        if (voBean.aliExchangeList.size == 0) View.GONE else View.VISIBLE
                    wxWithdrawalLayout!!.setDatas(voBean.wxExchangeList)
                    aliWithdrawalLayout!!.setDatas(voBean.aliExchangeList)
                }
            })
    }

    /**
     * 获取规则
     */
    private fun loadRule() {
        (HttpApi.post(this).api("config/configMap") as SPostRequest)
            .request(object : SimpleHttpCallback<HttpData<VoRule?>?>() {
                // A non-null response shows its cashRule text, and a null response shows the
                // bundled rule string, the same text that onFail shows.
                override fun onSucceed(data: HttpData<VoRule?>?) {
                    data?.let {
                        ContentDialog.Builder(activity)
                            .setContent(it.data?.cashRule).show()
                    } ?: ContentDialog.Builder(activity)
                        .setContent(getString(R.string.str_contentrule)).show()
                }

                override fun onFail(e: Exception?) {
                    ContentDialog.Builder(activity)
                        .setContent(getString(R.string.str_contentrule)).show()
                }
            })
    }

    /**
     * Sends the stored option id, the user id and the account, then resets both layouts in onEnd
     * whichever one started the request.
     */
    private fun submitWithdrawal(account: String?) {
        HttpApi.post(this)
            .api("config/exchangeCash")
            .params("id", withdrawalBean?.id.toString())
            .params("userId", UserSession.getInstance().userInfoId.toString())
            .params("account", account)
            .request(object : SimpleHttpCallback<HttpData<VoSurplusCashBean?>?>() {
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    wxWithdrawalLayout!!.setStatus(-1)
                    aliWithdrawalLayout!!.setStatus(-1)
                }

                override fun onSucceed(data: HttpData<VoSurplusCashBean?>?) {
                    if (data != null) {
                        // The event is recorded before the code check, so every non-null response
                        // is tracked with the success result.
                        EventTracker.track(
                            activity, "withdrawDeposit_slyd",
                            EventTracker.getInstance()
                                .put(
                                    "withdrawDeposit_amount",
                                    withdrawalBean!!.money
                                )
                                .put("request_result", getString(R.string.result_success))
                                .build() as MutableMap<String, Any>
                        )
                        // A non-zero code shows the server's message and leaves the balance
                        // untouched.
                        if (data.code != 0) {
                            ToastUtils.show(data.message)
                            return
                        }
                        // On success the returned balance replaces money on both layouts, the host
                        // activity refreshes, and the options are reloaded.
                        data.data?.let { cashBean ->
                            money = cashBean.money
                            wxWithdrawalLayout!!.setMoney(money)
                            aliWithdrawalLayout!!.setMoney(money)
                            (activity as ActivityWithdrawal).refreshWithdrawal()
                            ToastUtils.show(getString(R.string.str_withdrawal_success))
                            loadExchangeConfig()
                        }
                    }

                }

                // A failed request shows a failure toast and tracks the exception message as the
                // reason.
                override fun onFail(e: Exception?) {
                    ToastUtils.show(getString(R.string.str_withdrawal_fail))
                    EventTracker.track(
                        activity, "withdrawDeposit_slyd",
                        EventTracker.getInstance().put(
                            "withdrawDeposit_amount",
                            withdrawalBean!!.money
                        ).put("request_result", getString(R.string.result_fail))
                            .put("fail_reason", e?.message)
                            .build() as MutableMap<String, Any>
                    )
                }
            })
    }

    companion object {
        const val MONEY_KEY = "money"

        /**
         * Puts the balance under MONEY_KEY in the arguments so that initView can read it back.
         */
        fun newInstance(money: String): FragmentUserGold {
            val fragment = FragmentUserGold()
            val bundle = Bundle()
            bundle.putString(MONEY_KEY, money)
            fragment.arguments = bundle
            return fragment
        }
    }
}
