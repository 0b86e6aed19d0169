/*
 * Shows a circle's or owner's posts in a paged RecyclerView, loaded ten at a time from
 * chat/dynamic/dynamicList. refresh starts again at page 1 and replaces the list, while load-more
 * moves to the next page and appends to it. Tapping an item or its comment button opens the
 * details route and remembers that position. The like button asks the server to toggle, and the
 * local count flips only once the server reports success. EventBus events either reload the list
 * or flip the remembered item's like state, and the fragment relies on onAttach reading its
 * arguments, then initView, then initData.
 */
package com.zenvalor.module.chat.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.activity.ChatGroupDetailsActivity
import com.zenvalor.module.chat.adapter.ChatDynamicAdapter
import com.zenvalor.module.chat.bean.DynamicBean
import app.config.AppConstants
import app.user.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import event.MessageEvent
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 圈子、广场 的动态
 * */
@Route(path = "/chat_/page_chat_dynamic")
class ChatDynamicFragment: AppFragment<ChatGroupDetailsActivity>() {
    /** 圈子id */
    private var circleId: Int = 0
    /** 动态用户id */
    private var ownerId: Long = 0
    /** 动态list */
    private val rvDynamic: RecyclerView by lazy { findViewById(R.id.recyclerView) }
    /** adapter */
    private val adapter: ChatDynamicAdapter = ChatDynamicAdapter()

    override fun getLayoutId(): Int {
        return R.layout.chat_dynamic_fragment
    }

    override fun initView() {
        // Each load-more request raises page by one before fetching, so onSucceed appends the
        // results instead of replacing the list.
        adapter.loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        adapter.addChildClickViewIds(R.id.btn_comment, R.id.btn_like)
        adapter.setOnItemClickListener { _, v, position ->
            ARouter.getInstance().build("/chat_/page_chat_dynamic_details")
                .withSerializable("chat_dynamic", adapter.getItem(position))
                .navigation(v.context)
            // The position is kept so that a later event with what 19 updates this same item when
            // the user comes back from the details screen.
            clickedPosition = position
        }
        adapter.setOnItemChildClickListener { _, v, position ->
            if (v.id == R.id.btn_comment) {
                ARouter.getInstance().build("/chat_/page_chat_dynamic_details")
                    .withSerializable("chat_dynamic", adapter.getItem(position))
                    .navigation(v.context)
                clickedPosition = position
            } else if (v.id == R.id.btn_like) {
                 // Guests are sent to the login route, and no like request is made for them.
                 if (UserSession.getInstance().isNoLogin) {
                    ARouter.getInstance().build("/model_login/Login").navigation(v.context)
                    return@setOnItemChildClickListener
                }
                this.toggleThumbsUp(position)
            }
        }
        rvDynamic.layoutManager = LinearLayoutManager(rvDynamic.context)
        rvDynamic.adapter = adapter
        // The empty view is lateinit and is only created here, so initView must run before onEnd
        // can call setEmptyView.
        emptyView = LayoutInflater.from(context)
            .inflate(R.layout.chat_empty_view, null)
        emptyView.findViewById<TextView>(R.id.tv_loading_)
            .setText(R.string.publish_content_empty)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = this.requireArguments()
        // Missing keys leave the defaults at 0, and requireArguments throws if the fragment was
        // given no arguments at all.
        circleId = args.getInt("ID", circleId)
        ownerId = args.getLong("ownerId", ownerId)
        setOwnerId(ownerId)
    }

    override fun initData() {
        refresh()
    }
    private var clickedPosition = 0
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        when (message.what) {
            AppConstants.REFRESH -> {
                refresh()
            }
            // 19：切换最近点击条目的点赞状态
            19 -> {
                // This check only rules out an empty list; clickedPosition starts at 0 even if
                // nothing has been tapped yet.
                if (adapter.itemCount > 0) {
                    val bean: DynamicBean = adapter.getItem(clickedPosition)
                    if (bean.isStar == 1) {
                        bean.starNum = bean.starNum - 1
                        bean.isStar = 0
                    } else {
                        bean.starNum = bean.starNum + 1
                        bean.isStar = 1
                    }
                    // This flips the like state exactly as ThumbsUpCallback does, but without
                    // asking the server.
                    adapter.notifyItemChanged(clickedPosition)
                }
            }
        }
    }


    override fun pageName(): String {
        return getString(R.string.lable_chat_dynamic)
    }

    fun refresh() {
        // The load-more state is reset first, so that a page that was still loading or had ended
        // does not block the fresh list.
        adapter.loadMoreModule.loadMoreComplete()
        // With page set to 1, onSucceed replaces the adapter's list instead of adding to it.
        this.page = 1
        loadDynamics()
    }

    var page = 1
    private fun loadDynamics() {
        HttpApi.with(this)
            .api("chat/dynamic/dynamicList")
            .param("circleId", circleId)
            .param("ownerId", ownerId)
            .param("page", page)
            .param("limit", 10)
            .request(object: HttpCallback<HttpData<List<DynamicBean>>>{
                override fun onSucceed(data: HttpData<List<DynamicBean>>?) {
                    if (data == null) return
                    if (data.isSuccess()) {
                        adapter.removeEmptyView()
                        if (page == 1) {
                            adapter.setList(data.data)
                        } else {
                            adapter.addData(data.data!!)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onFail(e: Exception?) {
                    // Stepping page back means the next load-more asks for the same page again;
                    // page 1 is never lowered below 1.
                    if (page > 1) page -= 1
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onEnd(call: Call?) {
                    if (adapter.itemCount == 0) {
                        adapter.setEmptyView(emptyView)
                        adapter.notifyDataSetChanged()
                    }
                    // Only a full set of ten items per page means more may follow. For example,
                    // page 2 with 20 items keeps load-more active, while page 2 with 17 items ends
                    // it.
                    if (page * 10 <= adapter.data.size) {
                        adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            })
    }
    fun setOwnerId(ownerId: Long) {
        this.ownerId = ownerId
    }

    private fun loadNextPage() {
        page += 1
        loadDynamics()
    }

    lateinit var emptyView: View

    //点赞/取消点赞
    private fun toggleThumbsUp(position: Int) {
        val bean: DynamicBean = adapter.getItem(position)
        HttpApi.with(this)
            .api("chat/dynamic/dynamicThumbsUp")
            .param("id", bean.id)
            .param("thumbsUpType", if (bean.isStar == 1) 2 else 1)
            .request(ThumbsUpCallback(bean, this, position))
    }

    /**
     * Holds the bean and its position as they were when the like was tapped, and after a
     * successful reply flips isStar between 0 and 1, changes starNum by one, and redraws that row.
     * On failure it leaves the local state untouched.
     */
    private class ThumbsUpCallback(val bean: DynamicBean, val host: ChatDynamicFragment, val position: Int): HttpCallback<HttpData<Void>> {
        override fun onSucceed(data: HttpData<Void>?) {
            if (data == null) return
            if (data.isSuccess()) {
                if (bean.isStar == 1) {
                    bean.starNum = bean.starNum - 1
                    bean.isStar = 0
                } else {
                    bean.starNum = bean.starNum + 1
                    bean.isStar = 1
                }
                host.adapter.notifyItemChanged(position)
            }
        }

        override fun onFail(e: Exception?) {
        }
    }
}
