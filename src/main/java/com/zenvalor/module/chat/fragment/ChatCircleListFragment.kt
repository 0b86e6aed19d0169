/*
 * Shows the followed circles of the user whose id arrives in the fragment's "userId" argument.
 * initData stores that id and starts loadCircleList, whose success callback hands the returned
 * list to the adapter that initView created. initView also wires the navigation: tapping a row
 * opens group info with its id and ownerId, while the "more" text and the list footer both open
 * the chat home page with a slide transition. A MessageEvent of type 37 repeats the same request.
 */
package com.zenvalor.module.chat.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.widget.view.DrawableTextView
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.adapter.ChatUserInfoCircleAdapter
import com.zenvalor.module.chat.bean.IFollowCircleBean
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import event.MessageEvent

/**
 * 圈子列表
 */
@Route(path = "/chat_/page_chat_user_info_circle")
class ChatCircleListFragment : AppFragment<AppActivity>() {
    /**
     * Stays 0 until initData reads the argument; each request sends whatever value it holds at
     * call time.
     */
    private var userId: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.chat_user_info_circle_list_fragment
    }

    override fun initData() {
        // Read before loadCircleList so the first request carries this user's id instead of 0.
        userId = getLong("userId")
        loadCircleList()
    }
    private val circleRecyclerView: RecyclerView? by lazy {
        findViewById(R.id.circle_rlv)
    }
    /**
     * Assigned in initView and used by the success callback, so initView must have run before a
     * response is delivered.
     */
    private lateinit var circleAdapter: ChatUserInfoCircleAdapter
    private val moreCircleView: DrawableTextView? by lazy {
        findViewById(R.id.more_circle_tv)
    }
    private var footerView: View? = null

    private val addedCircleLayout: RelativeLayout? by lazy {
        findViewById(R.id.added_circle_rlt)
    }
    override fun initView() {
        circleAdapter = ChatUserInfoCircleAdapter()
        circleRecyclerView?.adapter = circleAdapter
        circleAdapter.setOnItemClickListener { adapter, view, position ->
            val typedItem = adapter.getItem(position) as IFollowCircleBean
            ARouter.getInstance().build("/chat_/page_chat_group_info").withInt("ID", typedItem.id)
                .withInt("ownerId", typedItem.ownerId).navigation(activity)
        }
        moreCircleView?.setOnClickListener {
            ARouter.getInstance().build("/chat_/page_chat_home")
                .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity).navigation()
        }

        footerView = LayoutInflater.from(attachActivity).inflate(R.layout.chat_mine_info_circle_footer, null)

        // Footer and "more" text lead to the same page with the same animations.
        footerView?.let { footer ->
            circleAdapter.addFooterView(footer)
            footer.setOnClickListener { v ->
                ARouter.getInstance().build("/chat_/page_chat_home")
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity).navigation()
            }
        }
    }

    /**
     * Delivered on the main thread, so the reload and the adapter update it triggers run there;
     * types other than 37 do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.type) {
            37 -> {
                loadCircleList()
            }
            else -> {
            }
        }
    }

    private fun loadCircleList() {
        HttpApi.with(this)
            .api("chat/circle/queryFollowList")
            .param("page", 1)
            .param("limit", 30)
            .param("userId", userId)
            .request(object : HttpCallback<HttpData<List<IFollowCircleBean>>> {
                override fun onFail(e: Exception?) {
                }

                override fun onSucceed(data: HttpData<List<IFollowCircleBean>>?) {
                    // The adapter is updated only for code 0 with a non-null list; anything else
                    // leaves the shown list as it was.
                    if (data != null && data.code == 0) {
                        if (data.data != null) {
                            data.data?.let { list ->
                                circleAdapter.setList(list)
                            }
                        }
                    }
                }
            })
    }
}
