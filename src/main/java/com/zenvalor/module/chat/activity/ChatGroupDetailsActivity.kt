/*
 * Shows one group's detail page: header info, a gift ranking, a status-dependent main button, a
 * live voice-room entry and two tabs (dynamics and members). initData reads the group id and owner
 * id from the intent and fires the detail and ranking requests; every detail reply rewrites the
 * header, the button and the live fields (liveStatus, chatId, roomId, mFollowStatus) that the
 * click handlers later read. Joining a live room goes through queryChatOnline, which checks the
 * chat is online before joinVoiceRoom enters it. Follow, unfollow, pull-to-refresh and matching
 * bus events all end in loadGroupDetail, so the page state always comes from the latest server
 * reply.
 */
package com.zenvalor.module.chat.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.zenvalor.base.action.AppBarStateChangeListener
import com.zenvalor.base.adapter.FragmentPagerAdapter
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.app.AppFragment
import com.zenvalor.lib.base.dialogs.ShareForm
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.ProgressManger
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.lib.router.inter.IRouterCall
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.ContributionBean
import com.zenvalor.module.chat.bean.GroupBean
import com.zenvalor.module.chat.databinding.ChatGroupDetailsActivityBinding
import com.zenvalor.module.chat.fragment.ChatDynamicFragment
import com.zenvalor.module.chat.fragment.ChatMemberListFragment
import com.tencent.liteav.basic.RoomInfoManger
import com.tencent.liteav.basic.VoiceLiveService
import com.tencent.liteav.trtcvoiceroom.ui.room.VoiceLiveRoomAty
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.ChatEventSender
import app.api.ApiEndpoints
import dialog.ListDialog
import dialog.MessageDialog
import dialog.ShareDialog
import event.MessageEvent
import callback.HttpCallback
import imageloader.ImageLoader2
import callback.HttpCallbackAdapter as commonStyle
import app.user.AppActivityHolder
import app.user.UserSession
import toast.ToastUtils
import util.ViewVisibilityAnimator
import util.ScreenUtils

/**
 * Routed by ARouter; callers pass the group id as the Int extra "ID" and the owner as the Long
 * extra "ownerId", which also reach both tab fragments as arguments.
 */
@Route(path = "/chat_/page_chat_group_info")
class ChatGroupDetailsActivity : AppActivity(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: ChatGroupDetailsActivityBinding
    /**
     * Holds the two tab fragments in the same order as mPageTitles, so tab index 0 is the dynamics
     * page and index 1 the member list.
     */
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private var navigator: CommonNavigator? = null

    private lateinit var mPageTitles: Array<String>
    private lateinit var mDynamicFragment: ChatDynamicFragment
    private lateinit var mMemberListFragment: ChatMemberListFragment
    /**
     * Group id from the "ID" extra, 0 when absent; sent as circleId in every request and as the
     * share id.
     */
    private var groupId: Int = 0
    /**
     * Compared with the logged-in user id to decide whether the owner-only edit entry appears in
     * the share menu.
     */
    private var ownerId: Long = 0L
    /**
     * Live flag from the last detail reply; 1 is the only value treated as live by the click
     * handlers and renderGroup.
     */
    private var liveStatus: Int = 0
    /**
     * Chat id from the last detail reply's lastChatId; queryChatOnline sends it and joinVoiceRoom
     * passes it on when entering the room.
     */
    private var chatId: Int = 0
    /**
     * Room id from the last detail reply's lastRoomId; a value of 0 or below means there is no
     * room to enter.
     */
    private var roomId: Int = 0
    /**
     * Pulsing scale animation on the group face; non-null only while the group is shown as live,
     * which stops renderGroup from restarting it on every refresh.
     */
    var waveAnimation: ScaleAnimation? = null
    /**
     * Follow state from the last detail reply; 1 means the user follows the group, which skips the
     * join prompt in onLiveClick and labels the button as leave.
     */
    private var mFollowStatus: Int? = 0
    /**
     * Seat count used for creating or entering a voice room; 8 until the first detail reply
     * overwrites it with maxSeatSize.
     */
    private var maxSeat: Int = 8

    /**
     * The content view is not set from this id; initView inflates the view binding and calls
     * setContentView itself.
     */
    override fun getLayoutId(): Int {
        return 0

    }
    /**
     * 初始化数据
     */
    override fun initData() {
        // A missing extra leaves groupId at 0, and the requests below are still sent with circleId
        // 0.
        groupId = getIntent().getIntExtra("ID", 0)
        ownerId = getIntent().getLongExtra("ownerId", 0)
        // loadGroupDetail touches mMemberListFragment and mDynamicFragment, which are lateinit and
        // only assigned in setupTabs, so initView must have run before this.
        loadGroupDetail()
        loadGiftRanking()

    }


    /**
     * 初始化信息
     */
    override fun initView() {
        // binding must be set before any other member uses it, including the network callbacks and
        // onDestroy.
        binding = ChatGroupDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.setTitleBar(this, binding.pageActionBar)
        binding.refreshLayout.setOnRefreshListener(this)
        binding.ivBack.setOnClickListener {
            this.onBackClick(it)
        }
        binding.ivMore.setOnClickListener {
            this.onShareClick(it)
        }
        binding.btnComit.setOnClickListener {
            this.onMainButtonClick(it)
        }
        // Pull-to-refresh is allowed only while the app bar is fully expanded; in any collapsed or
        // in-between state the swipe gesture is disabled.
        binding.appbar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                binding.refreshLayout.setEnabled(state == AppBarStateChangeListener.State.EXPANDED)
            }

            override fun onScrollOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            }
        })
        binding.waveView.setOnClickListener {
            this.onLiveClick(it)
        }
        binding.btnPublish.setOnClickListener {
            this.onPostDynamicClick(it)
        }
        setupTabs()
    }

    /**
     * Stops the face pulse and the wave drawing so neither keeps animating after the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.ivGroupFace.clearAnimation()
        binding.waveView.setWaveStart(false)
    }

    /**
     * Delivered on the main thread, so the detail reload and its view updates may run straight
     * from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        val eventType = message.code
        when (eventType) {
            // Only these event codes trigger a detail reload; every other code is ignored.
            36, 38, 0, 41
            -> {
                loadGroupDetail()
            }

            else -> {}
        }
    }


    /**
     * 刷新数据
     */
    override fun onRefresh() {
        loadGroupDetail()
    }

    /**
     * Entry point for tapping the live wave. A logged-out user is sent to login; a non-follower
     * tapping a live room gets a prompt whose confirm follows the group and then joins the room;
     * everyone else reaches the live and listening-mode checks and then queryChatOnline.
     */
    private fun onLiveClick(view: View?) {
        if (UserSession.getInstance().isNoLogin) {
            ARouter.getInstance()
                .build("/model_login/Login").navigation(this)
            return
        }
        // A follower does nothing in this branch and goes straight on to the room checks below.
        if (mFollowStatus == 1) {

        } else {
            if (roomId > 0 && liveStatus == 1) {
                //没加入圈子，点击语音框，有弹窗
                (MessageDialog.Builder(this)
                    .setMessage("加入圈子并进入聊天室一起聊一聊~") as MessageDialog.Builder)
                    .setText(R.id.tv_ui_cancel,"暂不加入")
                    .setText(R.id.tv_ui_confirm,"进入聊天")
                    .setOnClickListener(
                        R.id.tv_ui_cancel) { dialog, view ->
                            dialog.dismiss()
                        }
                    .setOnClickListener(
                        R.id.tv_ui_confirm) { dialog, view ->
                            dialog.dismiss()
                            // Passing true makes followCircle continue into queryChatOnline once
                            // the follow succeeds.
                            followCircle(true)
                        }.show()
                return
            }
        }

        // Without a positive room id and liveStatus 1 there is no room to enter, so the tap does
        // nothing.
        if (roomId <= 0 || liveStatus != 1) {
            return
        }
        // Reading isListeningBookMode may show a toast itself, so it is read just once per tap.
        if (isListeningBookMode) {
            return
        }
        queryChatOnline()
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * 分享
     */
    private fun onShareClick(view: View) {
        // Owner-only menu: when the group owner equals the logged-in user, a third entry for
        // editing the group info is added.
        val defaultDialogMenus: IntArray = if (ownerId == UserSession.getInstance().userInfoId) {
            intArrayOf(R.string.share, R.string.circle_rules, R.string.common_edit_info)
        } else {
            intArrayOf(R.string.share, R.string.circle_rules)
        }
        // The selection is matched by comparing the item text with resource strings, not by
        // position, so the menu items and these comparisons must use the same string ids.
        ListDialog.Builder(view.context)
            .setCancel(R.string.common_cancel)
            .setItems(*defaultDialogMenus)
            .setListener(object : ListDialog.OnSelectListener<String> {
                override fun onSelected(
                    dialog: BaseDialog?,
                    position: Int,
                    text: String?,
                ) {
                    // The dialog is closed before acting, so every branch below runs with the menu
                    // already gone.
                    dialog?.dismiss()
                    when {
                        text.equals(resources.getString(R.string.share)) -> {

                            // Shares the group by its id to the four listed platforms; what the
                            // share contains is built by ShareDialog from that id.
                            ShareDialog.Builder(activity)
                                .setPlatforms(
                                    ShareForm.WX,
                                    ShareForm.WX_PYQ,
                                    ShareForm.QQ,
                                    ShareForm.SINA,
                                )
                                .setTitleSize(16)
                                .setContentSize(13)
                                .setShareId(groupId.toString())
                                .show()
                        }

                        text.equals(resources.getString(R.string.common_edit_info)) -> {
                            // This return leaves only onSelected; a logged-out user is sent to
                            // login and the edit page is not opened.
                            if (UserSession.getInstance().isNoLogin) {
                                ARouter.getInstance()
                                    .build("/model_login/Login")
                                    .navigation(context)
                                return
                            }
                            // Opens the create-group page in edit mode (type 2) for this group id.
                            ARouter.getInstance()
                                .build("/chat_/page_chat_create_group")
                                .withInt("type", 2)
                                .withInt("ID", groupId)
                                .navigation(view.context)
                        }

                        text.equals(resources.getString(R.string.circle_rules)) -> {
                            // Opens the shared web page on the circle rules URL with a
                            // slide-in-from-right transition.
                            ARouter.getInstance()
                                .build("/model_web_comment/common_web")
                                .withString(
                                    "url",
                                    ApiEndpoints.URL_CIRCLE_RULES,
                                )
                                .withTransition(
                                    R.anim.bs_right_in_activity,
                                    R.anim.bs_right_out_activity,
                                )
                                .navigation(view.context)
                        }
                    }
                }

                override fun onCancel(dialog: BaseDialog) {

                }
            })

            .show()
    }

    /**
     * Dispatches on the button's current text, which loadGroupDetail sets, so the labels here must
     * match those written there exactly. Text set from the server's buttonTxt that matches none of
     * the three labels makes the tap do nothing.
     */
    private fun onMainButtonClick(view: View) {
        val b = binding.btnComit.getText().equals("创建聊天室")
        if (b) {
            // Creating a room is refused while listening mode is on; the getter shows its own
            // toast.
            if (isListeningBookMode) {
                return
            }
            // The group id is copied before the dialog and delayed post, so those lambdas open the
            // create page for this value.
            val rooId = groupId
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance()
                    .build("/model_login/Login").navigation(this)
                return
            }
            // A non-empty main-seat user id in RoomInfoManger means a voice room session is
            // already running in this app.
            val mainSeatUserId = RoomInfoManger.getInstance().mMainSeatUserId
            // No room in progress: go straight to the create-room page with this group's id and
            // seat count.
            if (mainSeatUserId.isNullOrEmpty()) {
                ARouter.getInstance()
                    .build("/chat_/page_chat_create_voice_room").withInt("ID", rooId)
                    .withInt("size", maxSeat)
                    .navigation(this)

            } else {
                // If the running room's main seat is the current user, creating another is refused
                // with a toast.
                if (RoomInfoManger.getInstance().mMainSeatUserId == (UserSession.getInstance().userInfoId.toString())) {
                    (ToastUtils.show("你有房间正在直播中哦~"))
                } else {
                    // Otherwise the user sits in someone else's room and must leave it first;
                    // confirming asks VoiceLiveService to exit, then opens the create page.
                    MessageDialog.Builder(this)
                        .setMessage("创建聊天室，需要退出当前聊天室")
                        .setText(com.tencent.liteav.trtcvoiceroom.R.id.tv_ui_confirm, R.string.sure)
                        .setOnClickListener(
                            R.id.tv_ui_cancel,
                        ) { dialog, view ->
                            dialog.dismiss()
                        }
                        .setOnClickListener(
                            com.tencent.liteav.trtcvoiceroom.R.id.tv_ui_confirm,
                        ) { dialog, view ->
                            dialog.dismiss()
                            // The progress indicator stays up until openCreateVoiceRoom dismisses
                            // it after the delay.
                            ProgressManger.show(this)
                            val liveIntent = Intent(this, VoiceLiveService::class.java)
                            liveIntent.action =
                                "com.tencent.liteav.basic.action_exit_room"
                            // From Android 8.0 (API 26) a background start of this service has to
                            // go through startForegroundService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(liveIntent)
                            } else {
                                startService(liveIntent)
                            }
                            // 退出当前聊天室后延迟跳转
                            postDelayed(
                                { openCreateVoiceRoom(rooId) },
                                1000,
                            )

                        }
                        .show()
                }
            }
        } else if (binding.btnComit.getText().equals("加入圈子")) {

            // The join label calls followCircle(false), so a successful follow only reloads the
            // page and does not enter a room.
            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance()
                    .build("/model_login/Login")
                    .navigation(this)
                return
            }
            followCircle(false)

        } else if (binding.btnComit.getText().equals("退出圈子")) {

            if (UserSession.getInstance().isNoLogin) {
                ARouter.getInstance()
                    .build("/model_login/Login")
                    .navigation(this)
                return
            }
            // The confirm dialog is attached to the activity on top of AppActivityHolder's stack
            // rather than to this activity.
            MessageDialog.Builder(AppActivityHolder.getInstance().getTopActivity())
                .setTitle("温馨提示")
                .setMessage("您确定退出该圈子吗？")
                .setOnClickListener(
                    R.id.tv_ui_cancel,
                ) { dialog, view ->
                    dialog.dismiss()
                }
                .setOnClickListener(
                    R.id.tv_ui_confirm,
                ) { dialog, view ->
                    dialog.dismiss()
                    // Unfollowing happens only after the user confirms; cancel just closes the
                    // dialog.
                    cancelFollow()
                }
                .show()

        }
    }

    /**
     * Runs after the delayed post from the create-room flow; it closes the progress indicator
     * shown when the exit started and opens the create page.
     */
    private fun openCreateVoiceRoom(circleId: Int) {
        ProgressManger.dismiss()
        ARouter.getInstance()
            .build("/chat_/page_chat_create_voice_room").withInt("ID", circleId)
            .withInt("size", maxSeat)
            .navigation(this)
    }

    /**
     * Opens the post-dynamic page with this group as circleId; the button is visible only on the
     * dynamics tab (see TabTitleListener).
     */
    private fun onPostDynamicClick(view: View) {
        ARouter.getInstance()
            .build("/forum_/release_dynamic").withInt("circleId", groupId)

            .navigation(view.context)
    }

    /**
     * 获取榜单
     */
    private fun loadGiftRanking() {
        // The ranking is requested once, from initData; refreshes and events reload only the
        // details, not this list.
        HttpApi.create(this).api("chat/gift/getGiftRankList")
            .params("circleId", groupId)
            .request(object :
                commonStyle<HttpData<MutableList<ContributionBean>>>() {
                override fun onSucceed(o: HttpData<MutableList<ContributionBean>>?) {

                    // The contribution view is updated only when the reply, its data and its
                    // success flag are all present; otherwise it keeps what it shows.
                    if (o != null) {
                        if (o.data != null) {
                            if (o.success) {
                                binding.contributionView.setContributions(o.data, groupId)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 加载详情
     */
    private fun loadGroupDetail() {
        // Fetches the group details and rewrites the header, main button, live visuals, level bar
        // and the fields the click handlers read; failures are ignored and leave the page
        // unchanged.
        HttpApi.create(this).api("chat/circle/getDetail")
            .params("circleId", groupId)
            .request(object :
                HttpCallback<HttpData<GroupBean?>> {
                // Runs when the request ends whether it succeeded or failed, so the
                // pull-to-refresh spinner is always stopped.
                override fun onEnd(call: Call?) {
                    binding.refreshLayout.setRefreshing(false)
                }

                override fun onSucceed(o: HttpData<GroupBean?>?) {

                    if (o != null) {
                        if (o.success) {
                            if (o.data != null) {
                                // The default group drawable is shown while loading and also when
                                // the face image fails.
                                ImageLoader2.with(this@ChatGroupDetailsActivity)
                                    .placeholder(
                                        ContextCompat.getDrawable(
                                            this@ChatGroupDetailsActivity,
                                            R.drawable.trtcvoiceroom_default_group,
                                        ),
                                    )
                                    .error(
                                        ContextCompat.getDrawable(
                                            this@ChatGroupDetailsActivity,
                                            R.drawable.trtcvoiceroom_default_group,
                                        ),
                                    )
                                    .load(o.data!!.faceUrl)
                                    .into(binding.ivGroupFace)
                                binding.tvOwnerName.setText(o.data!!.name)
                                binding.tvGroupDesc.setText(o.data!!.summary)
                                // The seat count used by the create and join flows follows the
                                // server's value from here on.
                                maxSeat = o.data!!.maxSeatSize
                                // Counts are written when 0 or above, so a count that drops to 0
                                // replaces the previously shown text.
                                if (o.data!!.followCount >= 0) {
                                    binding.tvMemberNum.setText(o.data!!.followCount.toString())
                                }
                                if (o.data!!.dynamicCount >= 0) {
                                    binding.tvDynamicNum.setText(o.data!!.dynamicCount.toString())
                                }
                                // Any status other than 2 shows the server's button text with the
                                // button disabled, so onMainButtonClick is never reached in that
                                // state.
                                if (o.data!!.status != 2) {
                                    binding.btnComit.setVisibility(View.VISIBLE)
                                    binding.btnComit.setEnabled(false)
                                    binding.btnComit.setText(o.data!!.buttonTxt)
                                } else {
                                    binding.btnComit.setEnabled(true)
                                    // In status 2 the owner gets the create-room label, and the
                                    // button is hidden while a live room exists; for example
                                    // liveStatus 1 with lastRoomId 12 gives GONE, while lastRoomId
                                    // 0 keeps it visible.
                                    if (UserSession.getInstance()
                                            .userInfoId == o.data!!.ownerId
                                    ) {
                                        binding.btnComit.setVisibility(
                                            if (o.data!!.liveStatus == 1 && o.data!!.lastRoomId > 0) {
                                                View.GONE
                                            } else {
                                                View.VISIBLE
                                            },
                                        )
                                        binding.btnComit.setText("创建聊天室")
                                    } else {
                                        // Non-owners see leave when followStatus is 1 and join for
                                        // any other value.
                                        binding.btnComit.setVisibility(View.VISIBLE)
                                        binding.btnComit.setText(
                                            if (o.data!!.followStatus == 1) {
                                                "退出圈子"
                                            } else {
                                                "加入圈子"
                                            },
                                        )
                                    }
                                }
                                // These stored values drive onLiveClick, followCircle and
                                // queryChatOnline until the next detail reply replaces them.
                                mFollowStatus = o.data!!.followStatus
                                // Both tabs get the owner id from the reply, which can differ from
                                // the ownerId extra this activity read at start.
                                mDynamicFragment.setOwnerId(o.data!!.ownerId)
                                mMemberListFragment.setOwnerId(o.data!!.ownerId)
                                liveStatus = o.data!!.liveStatus
                                // lastChatId is narrowed to Int because chatId is an Int field and
                                // the online query sends it as such.
                                chatId = o.data!!.lastChatId.toInt()
                                roomId = o.data!!.lastRoomId
                                renderGroup(o.data!!)
                                binding.levelProgressView.bindLevel(
                                    o.data!!.circleLevel,
                                    o.data!!.exp,
                                    o.data!!.nextLeveExp,
                                    o.data!!.nextLevelEquity,
                                )
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {

                }
            })
        // The member and dynamic lists refresh right away, alongside the detail request rather
        // than after its reply. A tab not shown yet loads itself when first shown (its initData),
        // so only tabs already loaded are refreshed here.
        if (mMemberListFragment.isLoading) mMemberListFragment.refresh()
        if (mDynamicFragment.isLoading) mDynamicFragment.refresh()
    }

    /**
     * Follows the group and, on success, reloads the details and posts event 37. With isLiving
     * true (from the live prompt) it then checks listening mode and queries the room. The roomId
     * and liveStatus checked here are those from before this call's reload, because
     * loadGroupDetail returns before its reply comes in.
     */
    private fun followCircle(isLiving: Boolean) {

        HttpApi.create(this).api("chat/circle/follow")
            .params("circleId", groupId)
            .params("userId", UserSession.getInstance().userInfoId)
            .request(object :
                commonStyle<HttpData<Void>>() {
                override fun onSucceed(o: HttpData<Void>?) {
                    if (o != null) {
                        // The server message is shown whether the follow succeeded or not.
                        ToastUtils.show(o.message)
                        if (o.success) {
                            loadGroupDetail()
                            ChatEventSender.getInstance().send(MessageEvent.obtain(37))
                            if (isLiving && roomId > 0 && liveStatus == 1) {
                                // This return leaves only onSucceed; the reload and event above
                                // have already run.
                                if (isListeningBookMode) {
                                    return
                                }
                                queryChatOnline()
                            }
                        }
                    }
                }
            },
            )
    }

    /**
     * Unfollows the group; as with following, the server message is always shown and only a
     * success reloads the page and posts event 37.
     */
    private fun cancelFollow() {
        HttpApi.create(this).api("chat/circle/cancelFollow")
            .params("circleId", groupId)
            .params("userId", UserSession.getInstance().userInfoId)
            .request(object :
                commonStyle<HttpData<Void>>() {
                override fun onSucceed(o: HttpData<Void>?) {
                    if (o != null) {
                        ToastUtils.show(o.message)
                        if (o.success) {
                            loadGroupDetail()
                            ChatEventSender.getInstance().send(MessageEvent.obtain(37))
                        }
                    }
                }
            },
            )

    }

    /**
     * Enters a voice room in one of three ways: with no room in progress it enters directly; if
     * the running room is this one it reopens that room's screen; otherwise it exits the current
     * room (unless the user holds its main seat) and enters 1000 ms later.
     */
    private fun joinVoiceRoom(roomId: Int) {
        val mainSeatUserId = RoomInfoManger.getInstance().mMainSeatUserId
        if (mainSeatUserId.isNullOrEmpty()) {
            // The display name is the profile nickname, or the account user name when the nickname
            // is empty.
            VoiceLiveRoomAty.enterRoom(
                this@ChatGroupDetailsActivity,
                groupId,
                roomId,
                chatId,
                if (TextUtils.isEmpty(UserSession.getInstance().userInfo.userDetailsVo.nickName)) UserSession.getInstance().userInfo.userInfoVo.userName else UserSession.getInstance().userInfo.userDetailsVo.nickName,
                UserSession.getInstance().userInfoId.toString(),
                2,
                maxSeat,
            )
        } else {
            // Compared as strings, so roomId 12 matches a stored mRoomId whose text is "12".
            if (TextUtils.equals(
                    roomId.toString(),
                    RoomInfoManger.getInstance().mRoomId.toString(),
                )
            ) {
                (VoiceLiveRoomAty.enterRoom(activity))
            } else {
                // A user holding the main seat of the running room cannot switch rooms; only a
                // toast is shown.
                if (RoomInfoManger.getInstance().mMainSeatUserId == (UserSession.getInstance().userInfoId.toString())) {
                    (ToastUtils.show("你有房间正在直播中哦~"))
                } else {
                    ProgressManger.show(this)
                    val liveIntent = Intent(this@ChatGroupDetailsActivity, VoiceLiveService::class.java)
                    liveIntent.action =
                        "com.tencent.liteav.basic.action_exit_room"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(liveIntent)
                    } else {
                        startService(liveIntent)
                    }
                    // The new room is entered 1000 ms after the exit request was sent, not on any
                    // confirmation from the service.
                    postDelayed(
                        {
                            // Dismisses the progress indicator shown before the exit request, just
                            // before entering the room.
                            ProgressManger.dismiss()
                            VoiceLiveRoomAty.enterRoom(
                                this@ChatGroupDetailsActivity,
                                groupId,
                                roomId,
                                chatId,
                                if (TextUtils.isEmpty(UserSession.getInstance().userInfo.userDetailsVo.nickName)) UserSession.getInstance().userInfo.userInfoVo.userName else UserSession.getInstance().userInfo.userDetailsVo.nickName,
                                UserSession.getInstance().userInfoId.toString(),
                                2,
                                maxSeat,
                            )
                        },
                        1000,
                    )
                }
            }
        }
    }

    /**
     * Asks the server whether the stored chatId is online before entering; both onLiveClick and
     * followCircle come through here.
     */
    private fun queryChatOnline() {
        HttpApi.create(this).api("chat/chat/queryOnLine")
            .params("chatId", chatId)
            .request(object :
                commonStyle<HttpData<Int>>() {
                override fun onSucceed(o: HttpData<Int>?) {
                    if (o != null) {


                        // Only a successful reply whose data is exactly 1 enters the room; a null,
                        // other value or failed reply does not.
                        if (o.success && o.data != null && o.data == 1) {
                            joinVoiceRoom(roomId)
                        } else {
                            // On any other answer the server message is shown and the details
                            // reloaded, so a room that has stopped updates liveStatus and roomId.
                            ToastUtils.show(o.message)
                            loadGroupDetail()

                        }
                    }
                }
            },
            )

    }

    /**
     * Builds both tab fragments and the title strip and binds them to the pager; it assigns
     * mDynamicFragment and mMemberListFragment, which loadGroupDetail needs.
     */
    private fun setupTabs() {
        mPageTitles = arrayOf(
            getString(R.string.lable_chat_dynamic),

            getString(R.string.lable_chat_member_list)
        )
        mDynamicFragment = ChatDynamicFragment()
        // Both fragments get the activity's full extras, so they see the same "ID" and "ownerId"
        // this activity read.
        mDynamicFragment.setArguments(this.getIntent().getExtras())
        mMemberListFragment = ChatMemberListFragment()
        mMemberListFragment.setArguments(this.getIntent().getExtras())

        //初始化adapter
        pagerAdapter = FragmentPagerAdapter(this)

        //把fragment添加到adapter中
        pagerAdapter!!.addFragment(mDynamicFragment)
        pagerAdapter!!.addFragment(mMemberListFragment)
        binding.pageCircle.setAdapter(this.pagerAdapter)
        navigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        navigator!!.setAdjustMode(true)
        navigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mPageTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Each title is a padded TextView inside a CommonPagerTitleView; its look changes
                // only through TabTitleListener when selected or deselected.
                val colorTransitionPagerTitleView = CommonPagerTitleView(
                    context,
                )
                val titleView = TextView(context)
                val padding = ScreenUtils.dp(16)
                titleView.setPadding(padding, padding, padding, padding)
                titleView.setGravity(Gravity.CENTER)
                titleView.setText(mPageTitles[index])
                colorTransitionPagerTitleView.setContentView(titleView)
                colorTransitionPagerTitleView.setOnPagerTitleChangeListener(
                    TabTitleListener(
                        titleView,
                        context,
                        this@ChatGroupDetailsActivity,
                    ),
                )
                // Tapping a title switches the pager to that index.
                colorTransitionPagerTitleView.setOnClickListener {
                    binding.pageCircle.setCurrentItem(index)
                }

                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {

                // Returning null draws no indicator under the selected title; selection shows only
                // through the title styling.
                return null
            }
        },
        )
        binding.tabStrip.setNavigator(navigator)
        // Links pager scrolling to the title strip so selection callbacks follow page changes.
        ViewPagerHelper.bind(binding.tabStrip, binding.pageCircle)
        pagerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Switches the live visuals on or off from the reply's liveStatus; 1 means live.
     */
    private fun renderGroup(data: GroupBean) {

        if (data.liveStatus == 1) {
            binding.waveView.visibility =View.VISIBLE
            binding.waveView.setWaveStart(true)
            binding.tvLiveStatus.setVisibility(View.VISIBLE)
            // The pulse is created and started only when none exists, so repeated live refreshes
            // keep the running animation rather than restarting it.
            if (waveAnimation == null) {
                // Scales the face between 90% and 100% around its centre, for example 0.9 to 1.0
                // in 800 ms and back, repeating until cleared.
                waveAnimation = ScaleAnimation(
                    0.9f,
                    1.0f,
                    0.9f,
                    1.0f,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f,
                )
                waveAnimation?.duration = 800
                waveAnimation?.repeatCount = ScaleAnimation.INFINITE
                waveAnimation?.repeatMode = ScaleAnimation.REVERSE
                binding.ivGroupFace.startAnimation(waveAnimation)
            }
        } else {
            binding.waveView.visibility =View.INVISIBLE
            binding.waveView.setWaveStart(false)
            binding.tvLiveStatus.setVisibility(View.GONE)
            // Clearing the animation and dropping the reference lets the next live reply create
            // and start a new pulse.
            binding.ivGroupFace.clearAnimation()
            waveAnimation = null
        }

    }

    /**
     * Styles one tab title on selection and toggles the publish button; onEnter and onLeave do
     * nothing, so titles switch style at once instead of blending while swiping.
     */
    private class TabTitleListener(
        private val titleView: TextView,
        private val context: Context,
        private val activity: ChatGroupDetailsActivity,
    ) : CommonPagerTitleView.OnPagerTitleChangeListener {
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        }

        /**
         * The selected title becomes 16sp bold in the dark colour; the publish button animates in
         * over 200 ms only on tab 0, the dynamics tab, and hides on any other.
         */
        override fun onSelected(index: Int, totalCount: Int) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            titleView.setTypeface(Typeface.DEFAULT_BOLD)
            if (index == 0) {
                ViewVisibilityAnimator.getInstance().animateShow(activity.binding.btnPublish, 200)
            } else {
                ViewVisibilityAnimator.getInstance().animateHide(activity.binding.btnPublish, 200)
            }
        }

        /**
         * A deselected title goes back to 14sp regular in the light grey colour.
         */
        override fun onDeselected(index: Int, totalCount: Int) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            titleView.setTypeface(Typeface.DEFAULT)
        }
    }

    /**
     * Each read looks up the reader's router provider by path and asks whether listening mode is
     * on; when it is, it shows a toast and returns true. Any exception, including a missing
     * provider or a failed cast, counts as not listening.
     */
    private val isListeningBookMode: Boolean
        get() {
            val isListeningBook: Boolean = try {
                val f: IProvider =
                    ARouter.getInstance().build("/reader/router_call").navigation() as IProvider

                (f as IRouterCall).isListeningBook()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (isListeningBook) {
                ToastUtils.show("加入语音房需退出听书模式才可操作~")
                return true
            }
            return false
        }
}
