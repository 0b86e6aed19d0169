/*
 * Shows a chat circle's member list one page of 20 at a time, with profile, follow and remove
 * actions on each row. onAttach reads the circle and owner ids from the arguments, and every list
 * request sends them. refresh sets page back to 1 and replaces the list, while the load-more
 * listener raises page and appends the new rows. Follow taps only call BookShelfApi.followUser,
 * and a row's followStatus changes only when a NotifyEvent arrives naming that user. A confirmed
 * removal posts to the server and reloads from the first page on success.
 */
package com.zenvalor.module.chat.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.UserSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.activity.ChatGroupDetailsActivity
import com.zenvalor.module.chat.adapter.ChatDetailsGroupMemberAdapter
import com.zenvalor.module.chat.bean.GroupMemberBean
import chat.dialog.ChatDialogHolder
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import callback.HttpCallbackAdapter as SimpleHttpCallback
import api.BookShelfApi
import dialog.MessageDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener as ItemChildClickListener
import toast.ToastUtils
import event.NotifyEvent

@Route(path = "/chat_/page_chat_member_list")
class ChatMemberListFragment : AppFragment<ChatGroupDetailsActivity>() {

    /**
     * Stays 0 unless the "ID" argument is present.
     */
    private var circleId: Int = 0
    private var ownerId: Long = 0
    private var adapter: ChatDetailsGroupMemberAdapter = ChatDetailsGroupMemberAdapter()
    private val mRvMember: RecyclerView by lazy { findViewById(R.id.memberRecyclerView) }
    /**
     * One-based number of the page last requested. The list and load-more state both depend on it.
     */
    private var page: Int = 1
    private lateinit var mEmptyView: View
    override fun pageName(): String {
        return getString(R.string.lable_chat_member_list)
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_member_list_fragment
    }


    override fun initData() {
        refresh()
    }

    override fun initView() {

        // Scrolling to the end requests the next page through loadNextPage.
        adapter.loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        // These ids must be registered, or onItemChildClick never fires for the menu icon or the
        // follow button.
        adapter.addChildClickViewIds(R.id.ivMoreMenu, R.id.tvFlow)
        adapter.setOnItemClickListener { _, view, position ->
            adapter.getItem(position) ?: return@setOnItemClickListener
            // Opens the clicked member's page, passing the member's id and the signed-in user's
            // id.
            ARouter.getInstance().build("/model_user_setting/interactive_comments")
                .withLong("userId", adapter.getItem(position).userId)
                .withLong("followerUserId", UserSession.instance.userInfoId)
                .navigation(view.context)
        }
        adapter.setOnItemChildClickListener(object : ItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The listener's own adapter parameter hides the field, so the outer
                    // fragment's adapter is named explicitly.
                    val item = this@ChatMemberListFragment.adapter.getItem(position) ?: return
                    if (view.id == R.id.ivMoreMenu) {  // 点击了更多菜单
                        // The follow entry's label comes from followStatus. Only 1 shows the
                        // already-followed text.
                        ChatDialogHolder.MoreDialog(context)
                            .setText(
                                R.id.tvFollowMember,
                                if (item.followStatus == 1) "已关注" else "关注ta"
                            )
                            .setOnClickListener(R.id.tvDeleteMember) { dialog, _ ->
                                dialog.dismiss()
                                // Removal needs a second confirmation. Only the confirm button
                                // reaches removeFollow.
                                MessageDialog.Builder(context)
                                    .setTitle("温馨提示")
                                    .setMessage("移除后您将少一个粉丝哦~")
                                    .setOnClickListener(R.id.tv_ui_cancel) { d, _ -> d.dismiss() }
                                    .setOnClickListener(R.id.tv_ui_confirm) { d, _ ->
                                        d.dismiss()
                                        removeFollow(item) //移除粉丝
                                    }
                                    .show()
                            }
                            .setOnClickListener(R.id.tvFollowMember) { dialog, _ ->
                                dialog.dismiss()
                                BookShelfApi.followUser(item.userId) // 切换关注状态
                            }
                            .setOnClickListener(R.id.ivCloseDialog) { dialog, _ -> dialog.dismiss() }
                            .show()
                    } else if (view.id == R.id.tvFlow) { // 点击了关注
                        // Guests are sent to the login page instead of calling followUser.
                        if (UserSession.instance.isNoLogin) {// 检查登录
                            ARouter.getInstance().build("/model_login/Login")
                                .navigation(view.context)
                            return
                        }
                        BookShelfApi.followUser(item.userId)
                    }
                }
            })

        mRvMember.layoutManager = LinearLayoutManager(mRvMember.context)
        mRvMember.adapter = adapter
        mEmptyView = LayoutInflater.from(context).inflate(R.layout.chat_empty_view, null)
        mEmptyView.findViewById<TextView>(R.id.tv_loading_).setText(R.string.chat_content_empty)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle = requireArguments()
        // A missing key keeps the current value, 0 on first attach. requireArguments throws if the
        // fragment has no arguments at all.
        circleId = bundle.getInt("ID", circleId)
        ownerId = bundle.getLong("ownerId", ownerId)
        // Passes the owner id on so the adapter has the same value the requests use.
        setOwnerId(ownerId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: NotifyEvent) {
        val userId = message.userId
        val data = adapter.data
        // The search needs loaded rows. A user not in the list is ignored.
        if (data.isEmpty()) return
        val bean = GroupMemberBean()
        bean.userId = userId
        // The index lookup relies on GroupMemberBean equality matching a bean that carries only
        // userId.
        val i = data.indexOf(bean)
        if (i < 0) return
        when (message.type) {
            // Type 11 sets followStatus to 1 and type 12 sets it to 0. Any other type leaves the
            // row as it is but still redraws it.
            11 -> {
                adapter.getItem(i).followStatus = 1
            }

            12 -> {
                adapter.getItem(i).followStatus = 0
            }
        }
        adapter.notifyItemChanged(i)
    }

    fun loadMembers() {
        HttpApi.post(this)
            .api("chat/circle/queryFollowers")
            .param("circleId", circleId)
            .param("ownerId", ownerId)
            .param("page", page)
            .param("limit", 20)
            .request(object : HttpCallback<HttpData<List<GroupMemberBean>>> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onEnd(call: Call?) {
                    // With nothing loaded, the empty view takes the list's place.
                    if (adapter.itemCount == 0) {
                        adapter.setEmptyView(mEmptyView)
                        adapter.notifyDataSetChanged()
                    }
                    // The list has more pages only if every page so far came back full. For
                    // example, on page 2, 40 rows keep load-more on, while 35 rows end it.
                    if (page * 20 <= adapter.data.size) {
                        adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }

                override fun onSucceed(data: HttpData<List<GroupMemberBean>>?) {
                    // A null or unsuccessful response leaves the list unchanged.
                    if (data == null) return
                    if (data.isSuccess) {
                        adapter.removeEmptyView()
                        // Page 1 replaces all rows, as after a refresh or removal. Later pages are
                        // appended.
                        if (page == 1) {
                            adapter.setList(data.data)
                        } else {
                            adapter.addData(data.data)
                        }
                    }

                }

                override fun onFail(e: Exception?) {
                    // A failed later page steps the counter back, so the next load-more retries it.
                    if (page > 1) --page
                    ToastUtils.show(e?.message ?: "加载失败")
                }
            })
    }

    private fun loadNextPage() {
        // The counter rises before the request, so onFail can lower it again.
        ++page
        loadMembers()
    }

    fun refresh() {
        // Resets the load-more state before requesting page 1.
        adapter.loadMoreModule.loadMoreComplete()
        page = 1
        loadMembers()
    }

    private fun removeFollow(bean: GroupMemberBean?) {
        bean ?: return
        HttpApi.post(this)
            .api("chat/circle/removeFollow")
            .param("userId", bean.userId)
            .param("ownerId", UserSession.instance.userInfoId)
            .param("circleId", circleId)
            .request(object : SimpleHttpCallback<HttpData<Void>>() {
                override fun onSucceed(result: HttpData<Void>?) {
                    if (result == null) return
                    // The server's message is shown whether or not the removal succeeded.
                    ToastUtils.show(result.message)
                    if (result.isSuccess)
                        // Reloads from page 1 so the removed member disappears and the paging
                        // starts over.
                        refresh()
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    if (call != null) {
                        call.cancel()
                    }
                }
            })
    }

    fun setOwnerId(ownerId: Long) {
        this.ownerId = ownerId
        // Keeps the fragment's ownerId and the adapter's copy the same.
        adapter.setOwnerId(ownerId)
    }
}
