/*
 * Lists the user's membership-opening history in a RecyclerView, using a status layout for loading
 * and empty states. initView inflates the binding, creates the adapter and attaches it. initData
 * then shows loading and posts the userId to fetch the list. A successful response replaces the
 * adapter's list. Which status to show is decided only in onEnd, from the adapter's item count.
 */
package com.zenvalor.read.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoOpenVipRecord
import com.zenvalor.read.databinding.ActivityOpenVipRecordBinding
import com.zenvalor.read.ui.adapter.OpenVipRecordAdapter
import okhttp3.Call
import callback.HttpCallback as HttpListener
import app.user.UserSession
import app.ui.status.StatusView

@Route(path = "/model_user_setting/open_vip_record")
class ActivityOpenVipRecord : AppActivity(), StatusView {

    private lateinit var binding: ActivityOpenVipRecordBinding
    /**
     * Nullable until initView creates it, so every use goes through a safe call.
     */
    private var adapter: OpenVipRecordAdapter? = null
    /**
     * Needs binding, so the status helpers work only after initView has inflated it.
     */
    override fun getStatusLayout(): StatusLayout {
        return binding.mStatusLayout
    }

    override fun initData() {
        showLoading()
        HttpApi.with(this).post("userInfo/memberHistoryList")
            .param("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpListener<HttpData<MutableList<VoOpenVipRecord>>?> {
                override fun onSucceed(data: HttpData<MutableList<VoOpenVipRecord>>?) {
                    // A null response leaves the adapter's list unchanged.
                    if (data == null) return
                    adapter?.setList(data.data)
                }

                // Failures do nothing here. The status shown is left to onEnd.
                override fun onFail(e: Exception?) {}

                override fun onEnd(call: Call?) {
                    // An empty adapter shows the empty-record state. If adapter is null, null == 0
                    // is false, so the status is simply hidden.
                    if (adapter?.itemCount == 0) {
                        showRetryError(R.drawable.status_empty_ic, R.string.str_no_open_record, null)
                    } else {
                        hideStatus()
                    }
                }
            })
    }

    override fun initView() {
        binding = ActivityOpenVipRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = OpenVipRecordAdapter()
        binding.recyclerView.adapter = adapter

    }

    override fun getLayoutId(): Int {
        return 0
    }
}
