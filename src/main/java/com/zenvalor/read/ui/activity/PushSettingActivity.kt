/*
 * Lists the signed-in user's push notification settings and lets the switch on each row turn one
 * on or off on the server. initData calls loadConfig once, and the list it returns is the
 * adapter's data. A switch tap flips that row's status in the adapter first, redraws the row and
 * then sends the new value through updateConfig. If the server refuses the change or the request
 * fails, onFail puts the row back to its earlier value, so the adapter items hold the only local
 * copy of each setting.
 */
package com.zenvalor.read.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.PushConfigData
import com.zenvalor.read.ui.adapter.PushSettingAdapter
import app.user.UserSession
import java.util.Objects
import okhttp3.Call
import callback.HttpCallback

@Route(path = "/model_user_setting/push_setting")
class PushSettingActivity : AppActivity() {

    /**
     * Looked up on first access, after the layout has been set.
     */
    private val recyclerView: RecyclerView? by lazy {
        findViewById(R.id.recycler_view)
    }
    private var adapter: PushSettingAdapter? = null
    override fun getLayoutId() = R.layout.pushsetting_activity

    private fun loadConfig() {
        HttpApi.get(this)
            .api("sysUserPushConfig/list")
            .params("userId", UserSession.getInstance().getUserInfoId())
            .request(object : HttpCallback<HttpData<List<PushConfigData>>> {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<List<PushConfigData>>) {
                    // setList replaces every row with the server's list.
                    adapter?.setList(data.data)
                }

                override fun onFail(e: Exception) {

                }
            })
    }

    private fun updateConfig(id: Int, status: Int) {
        HttpApi.get(this)
            .api("sysUserPushConfig/update")
            .params("id", id)
            .params("status", status)
            .request(object : HttpCallback<HttpData<Objects>> {
                override fun onSucceed(data: HttpData<Objects>) {
                    // A refused update was not saved either.
                    if (data.code != 0) {
                        onFail(Exception(data.message))
                    }
                }

                override fun onFail(e: Exception) {
                    // Put the switch back to the state the server still holds.
                    val position = adapter?.data?.indexOfFirst { it.id == id && it.status == status } ?: -1
                    if (position >= 0) {
                        adapter?.getItem(position)?.status = if (status == 0) 1 else 0
                        adapter?.notifyItemChanged(position)
                    }
                }
            })
    }

    override fun initData() {
        loadConfig()
    }

    override fun initView() {
        adapter = PushSettingAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        // Without this registration, the child click listener below does not fire for the switch.
        adapter?.addChildClickViewIds(R.id.sb_setting_switch)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.sb_setting_switch) {
                val data = adapter?.getItem(position)!!
                // Status 0 becomes 1, and any other value becomes 0.
                if (data.status == 0) {
                    data.status = 1
                } else {
                    data.status = 0
                }
                // The request goes out after the local flip, so the switch moves before the server
                // answers.
                updateConfig(data.id, data.status)
                adapter?.notifyItemChanged(position)
            }
        }
    }
}
