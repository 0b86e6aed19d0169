/*
 * Hosts a voice chat room page: it reads launch extras, asks for the microphone permission, and
 * then starts VoiceLiveService with a create, enter or update action instead of joining the room
 * itself. It registers itself with RoomDelegateManger, so room events such as seat changes, mute
 * changes, volume levels and custom gift messages come back through the delegate methods and
 * update the views. Seat lists, the message list, the mute map and the main-seat user are read
 * from the RoomInfoManger singleton, which lets updateInfo rebuild the page when it is reopened.
 * Taking a seat runs getChances, then a confirm dialog, then takeAndMoveSeat, a permission check,
 * startTakeSeat or startMoveSeat, and finally reduce. Gifts are shown at once for the sender and
 * broadcast as JSON; receivers replay them in onRecvRoomCustomMsg, and SVGA animations are queued
 * and played one at a time.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.zenvalor.base.info.BannerBean;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.dialogs.ShareForm;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.tencent.liteav.basic.ImageLoader;
import com.tencent.liteav.basic.MTRTCVoiceRoomDelegate;
import com.tencent.liteav.basic.RoomDelegateManger;
import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.basic.UserModel;
import com.tencent.liteav.basic.UserModelManager;
import com.tencent.liteav.basic.VoiceLiveService;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.model.OnItemClickListener;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.ui.adapter.RoomBannerAdapter;
import com.tencent.liteav.trtcvoiceroom.ui.adapter.RoomBookBannerAdapter;
import com.tencent.liteav.trtcvoiceroom.ui.base.EarMonitorInstance;
import com.tencent.liteav.trtcvoiceroom.ui.base.SmallIconEnterRoomBean;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;
import com.tencent.liteav.trtcvoiceroom.ui.bean.BookBannerBean;
import com.tencent.liteav.trtcvoiceroom.ui.bean.GiftBean;
import com.tencent.liteav.trtcvoiceroom.ui.bean.TaskChancesBean;
import com.tencent.liteav.trtcvoiceroom.ui.utils.PermissionHelper;
import com.tencent.liteav.trtcvoiceroom.ui.widget.AudioEffectPanel;
import com.tencent.liteav.trtcvoiceroom.ui.widget.ConfirmDialogFragment;
import com.tencent.liteav.trtcvoiceroom.ui.widget.InputTextMsgDialog;
import com.tencent.liteav.trtcvoiceroom.ui.widget.LiveGiftDialog;
import com.tencent.liteav.trtcvoiceroom.ui.widget.OnLineUserListDialog;
import com.tencent.liteav.trtcvoiceroom.ui.widget.SelectMemberView;
import com.tencent.liteav.trtcvoiceroom.ui.widget.TaskChancesDialog;
import com.tencent.liteav.trtcvoiceroom.ui.widget.UserInfoDialog;
import com.tencent.liteav.trtcvoiceroom.ui.widget.liveGift.GiftControl;
import com.tencent.liteav.trtcvoiceroom.ui.widget.liveGift.GiftModel;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgEntity;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgListAdapter;
import com.tencent.trtc.TRTCCloudDef;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import callback.HttpCallback;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;

import prefs.PrefsCache;

import app.user.UserSession;

import app.ui.status.RoomExitListener;

import api.BookShelfApi;

import util.ClickGuard;
import util.ReaderNavigator;
import util.StringUtils;

import share.ShareListener;

import dialog.MessageDialog;
import dialog.ShareDialog;

import router.RouteNavigator;

import toast.ToastUtils;

import tracker.EventTracker;

import event.ChatEventSender;

import logging.AdLogger;

import event.MessageEvent;

/**
 * 语音房页面
 * <p>
 * 主要功能
 * 1.展示房间信息、成员信息、麦位信息等。
 * 2.上下麦、创建房间、销毁房间、离开房间等。
 * 3.发送弹幕消息、礼物等消息。
 */
@Route(path = "/room_/page_room_voice_live")
public class VoiceLiveRoomAty extends AppActivity implements MTRTCVoiceRoomDelegate,
        OnItemClickListener, RoomExitListener,
        InputTextMsgDialog.OnTextSendListener, LiveGiftDialog.Builder.OnGiftListener, MsgListAdapter.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * What-code of the delayed message that showTakingSeatLoading(true) posts. If the seat
     * callback has not cleared the loading state within 10 seconds, this message hides the spinner
     * and unlocks seat requests.
     */
    private static final int MSG_DISMISS_LOADING = 1001;
    //麦位数加一达到此值时，走竖向麦位区域，否则走横向麦位区域
    public static final int SEAT_SIZE_LIMIT = 11;
    public CircleImageView mImgHead;
    public ImageView mIvManagerMute;
    public ImageView mIvManagerTalk;
    public CircleImageView mIvAnchorHead;
    public TextView mTvName;
    public RecyclerView mRvSeat;
    public RecyclerView mRvVerSeat;
    public RecyclerView mRvImMsg;
    public View mToolBarView;
    public AppCompatImageButton mBtnExitRoom;
    public TextView mBtnMsg;
    public AppCompatImageButton mBtnMic;
    public AppCompatImageButton mBtnEffect;
    public AppCompatImageButton mBtnLeaveSeat;
    public AppCompatImageButton mBtnGift;
    public AppCompatImageButton mBtnMore;
    public AppCompatImageButton mBtnReport;
    public AppCompatImageButton mMinimizeZoom;
    public ImageView mIvAudienceMove;
    public android.view.View mProgressBar;
    public SelectMemberView mViewSelectMember;
    public TRTCVoiceRoom mTRTCVoiceRoom;
    public VoiceRoomSeatAdapter mVoiceRoomSeatAdapter;
    public VoiceRoomSeatVerAdapter mVoiceRoomSeatVerAdapter;
    /**
     * FIFO queue of SVGA animation URLs. sendGift and onRecvRoomCustomMsg append to it, and
     * playSvga removes the head entry and decodes it. A gift that arrives during an animation
     * therefore waits its turn instead of cutting the current one short.
     */
    public List<String> svgaList = new ArrayList<>();

    public InputTextMsgDialog mInputTextMsgDialog;

    public String mRoomName;
    public String mSelfUserId;
    private String mOwnerId;
    /**
     * Entry mode taken from "voice_room_enter_type". 1 is set by createRoom, 2 by the detailed
     * enterRoom and is also the fallback, and 3 by the single-argument enterRoom.
     * startVoiceService chooses the service action from this value.
     */
    public int createRoomType;
    public int mCircleId;
    public int mRoomId;
    public int mAudioQuality;

    /**
     * When true, startTakeSeat and startMoveSeat return without doing anything. The value comes
     * from the launch extra, and onRoomInfoChange or updateInfo overwrite it.
     */
    public boolean mNeedRequest;
    public ImageView mRootBg;
    public MsgListAdapter mMsgListAdapter;
    public Context mContext;
    private boolean mIsEnterRoom;//当前用户是否进入了房间
    public AudioEffectPanel mAnchorAudioPanel;
    public ConfirmDialogFragment mConfirmDialogFragment;
    /**
     * Replaced in initData by the "max_seat_size" extra, which falls back to 8. update() uses it
     * to build the seat list and to choose between the vertical and horizontal seat layouts.
     */
    public int maxSeatSize = 9;
    /**
     * Set false by enterRoom and true by onSeatListChange. Until it is true, non-owner taps on
     * seats only show a toast.
     */
    private boolean mIsSeatInitSuccess;// ⚠️如果当前的座位号列表没有初始化成功，是不可以上麦/抱人上麦的
    public String mUserName;
    public String mUserAvatar;
    public String mRoomCover;
    /**
     * Guards against a second take-seat or move-seat request while one is pending.
     * showTakingSeatLoading(false) clears it, and so does the MSG_DISMISS_LOADING timeout.
     */
    private boolean mIsTakingSeat;
    /**
     * Mute state of the main-seat user, recorded by updateMuteStatusView. onUserVolumeUpdate reads
     * it so that the owner's talking indicator stays hidden while muted, whatever the reported
     * volume.
     */
    private boolean mIsMainSeatMute;
    /**
     * Command string for custom room messages that carry a Gson-serialized GiftBean. sendGift
     * sends with it, and onRecvRoomCustomMsg accepts only messages that use it.
     */
    public String CMD_VOICE_ROOM_GIFT = "gift";
    public SVGAImageView svgaImageView;
    /**
     * True from the decodeFromUrl call until its callback runs. The view is not animating during
     * decoding, so without this flag a second gift arriving meanwhile could start a parallel
     * decode.
     */
    private boolean mSvgaDecoding;
    public LinearLayout llHouseInfo;
    public LinearLayout llGiftParent;
    public TextView tvOnLineMember;
    public CircleIndicator indicator;
    private RoomBannerAdapter roomBannerAdapter;
    public Banner roomBanner;
    public View llBookBannerView;
    private RoomBookBannerAdapter roomBookBannerAdapter;
    public Banner roomBookBanner;
    public View rlIndicator;
    public LinearLayout mLlAnchorInfo;
    public TextView mTvRoomId;
    public TextView mTvRoomName;
    public int mChatId;
    /**
     * Created on first use by showGiftDialog and then reused, so later gift dialogs only receive
     * new receiver data.
     */
    private LiveGiftDialog.Builder builder;
    private GiftControl giftControl;
    private GiftModel giftModel;
    private ImageView verImgHead;
    private LinearLayout verLlVerSeat;
    private RoundTextView verTvTalkBg;
    private ImageView verIvMute;
    public View tvContributionList;
    /**
     * Receiver of the next gift. Click handlers fill these fields before calling showGiftDialog,
     * which fills empty ones with the owner's details. sendGift stamps receiverName into the
     * outgoing GiftBean.
     */
    private String receiverUserId;
    private String receiverName;
    private String receiverUserPic;
    /**
     * receiverTime of the last gift message handled. onRecvRoomCustomMsg compares incoming values
     * with it to drop repeated deliveries. The start value -1 cannot match a real nonzero
     * timestamp.
     */
    private long receiverTime = -1L;

    /**
     * True when the vertical seat layout is active. update() computes it, and it selects which
     * views the mute, volume and mic-button code touch.
     */
    public boolean isVer;

    /**
     * Bound to the main looper, so the timeout can change views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_LOADING:
                    // Also clears any other pending timeouts, so a stale one cannot later hide the
                    // spinner of a newer request.
                    mHandler.removeMessages(MSG_DISMISS_LOADING);
                    mProgressBar.setVisibility(android.view.View.GONE);
                    // Unlocks seat requests even when the SDK callback never arrived, so the user
                    // can try again.
                    mIsTakingSeat = false;
                    break;
            }
        }
    };

    // 自动唤醒对应房间
    public static void enterRoom(Context context) {
        // Puts only the entry type 3 into the intent. initData therefore falls back to defaults
        // for every other extra, and startVoiceService sends the update-room-info action without
        // room extras.
        Intent intent = new Intent(context, VoiceLiveRoomAty.class);
        intent.putExtra("voice_room_enter_type", 3);
        context.startActivity(intent);
    }

    // 创建一个房间 type 1
    public static void createRoom(Context context, int circleId, int roomId, int chatId, String roomName, String userId, String userName,
                                  String roomCover, int audioQuality, int maxSeatSize) {
        // Entry type 1 makes permissionSuccess set the anchor role before the service is asked to
        // create the room.
        Intent intent = new Intent(context, VoiceLiveRoomAty.class);
        intent.putExtra("circle_id", circleId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("room_name", roomName);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("audio_quality", audioQuality);
        intent.putExtra("room_cover", roomCover);
        intent.putExtra("max_seat_size", maxSeatSize);
        intent.putExtra("voice_room_enter_type", 1);
        context.startActivity(intent);
    }

    // 进入一个房间 type 2
    public static void enterRoom(Context context, int circleId, int roomId, int chatId, String userName, String userId, int audioQuality, int maxSeatSize) {
        // Entry type 2 carries no room name or cover. startVoiceService forwards whatever initData
        // read for those extras.
        Intent intent = new Intent(context, VoiceLiveRoomAty.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("user_id", userId);
        intent.putExtra("circle_id", circleId);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("user_name", userName);
        intent.putExtra("audio_quality", audioQuality);
        intent.putExtra("max_seat_size", maxSeatSize);
        intent.putExtra("voice_room_enter_type", 2);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trtcvoiceroom_activity_main;
    }

    @Override
    public void initView() {
        // Registers this page as the target of room callbacks before any view work. finish()
        // clears the registration, so callbacks do not reach a closed page.
        RoomDelegateManger.getInstance().setRoomDelegate(this);
        // Marks the current user as being in a voice room. finish() resets this to NONE.
        UserModelManager.getInstance().getUserModel().userType = UserModel.UserType.VOICE_ROOM;
        mContext = this;
        // The SVGA parser singleton is initialized here with the application context, which
        // playSvga relies on when it calls decodeFromUrl.
        SVGAParser.Companion.getInstance().init(getApplicationContext());
        // Keeps the screen on while the room page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        mRootBg = findViewById(R.id.root_bg);
        tvContributionList = findViewById(R.id.tvContributionList);
        llGiftParent = findViewById(R.id.ll_gift_parent);
        llHouseInfo = findViewById(R.id.llHouseInfo);
        mMinimizeZoom = findViewById(R.id.minimize_room);
        verLlVerSeat = findViewById(R.id.ll_ver_seat);
        verTvTalkBg = findViewById(R.id.tv_talk_bg);
        verIvMute = findViewById(R.id.iv_mute);
        verImgHead = findViewById(R.id.ver_img_head);
        mLlAnchorInfo = findViewById(R.id.ll_anchor_info);
        svgaImageView = findViewById(R.id.svgaImageView);
        tvOnLineMember = findViewById(R.id.tvOnLineMember);
        indicator = findViewById(R.id.indicator);
        roomBanner = findViewById(R.id.room_banner);
        llBookBannerView = findViewById(R.id.llBookBannerView);
        rlIndicator = findViewById(R.id.rlIndicator);
        roomBookBanner = findViewById(R.id.room_book_banner);
        mTvRoomName = findViewById(R.id.tv_room_name);
        mTvRoomId = findViewById(R.id.tv_room_id);
        mImgHead = findViewById(R.id.img_head);
        mIvManagerMute = findViewById(R.id.iv_manager_mute);
        mIvManagerTalk = findViewById(R.id.iv_manager_talk);
        mIvAnchorHead = findViewById(R.id.iv_anchor_head);
        mTvName = findViewById(R.id.tv_name);
        mRvSeat = findViewById(R.id.rv_seat);
        mRvVerSeat = findViewById(R.id.rv_seat_vertical);
        mRvImMsg = findViewById(R.id.rv_im_msg);
        mToolBarView = findViewById(R.id.tool_bar_view);
        mBtnExitRoom = findViewById(R.id.exit_room);
        mBtnMsg = findViewById(R.id.btn_msg);
        mBtnMic = findViewById(R.id.btn_mic);
        mBtnEffect = findViewById(R.id.btn_effect);
        mBtnLeaveSeat = findViewById(R.id.btn_leave_seat);
        mBtnGift = findViewById(R.id.btn_gift);
        mBtnMore = findViewById(R.id.btn_more);
        mBtnReport = findViewById(R.id.btn_report);
        mIvAudienceMove = findViewById(R.id.iv_audience_move);
        mProgressBar = findViewById(R.id.progress_group);
        // These helpers are created once per activity. showInputMsgDialog and
        // showConnectTimeoutDialog reuse them rather than building new ones.
        mViewSelectMember = new SelectMemberView(this);
        mConfirmDialogFragment = new ConfirmDialogFragment();
        mInputTextMsgDialog = new InputTextMsgDialog(VoiceLiveRoomAty.this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setOnTextSendListener(this);
        // The adapter is bound to the shared message list in RoomInfoManger. Messages received
        // while the page was closed are therefore shown when it reopens, and showImMsg adds to
        // that same list.
        mMsgListAdapter = new MsgListAdapter(this, RoomInfoManger.getInstance().mMsgEntityList, this);
        mRvImMsg.setLayoutManager(new LinearLayoutManager(this));
        mRvImMsg.setAdapter(mMsgListAdapter);
    }

    @Override
    public void initData() {
        giftControl = new GiftControl(getContext());
        // The arguments 2, false and 0 are passed to GiftControl as they stand. playGiftLive feeds
        // this control one GiftModel per gift.
        giftControl.setGiftLayout(llGiftParent, 2).setHideMode(false).setDisplayMode(0);
        Intent intent = getIntent();
        mCircleId = intent.getIntExtra("circle_id", 0);
        mRoomId = intent.getIntExtra("room_id", 0);
        mChatId = intent.getIntExtra("chat_id", 0);
        mRoomName = intent.getStringExtra("room_name");
        mUserName = intent.getStringExtra("user_name");
        mSelfUserId = intent.getStringExtra("user_id");
        mNeedRequest = intent.getBooleanExtra("need_request", false);
        mUserAvatar = intent.getStringExtra("user_avatar");
        mRoomCover = intent.getStringExtra("room_cover");
        // Without the extra, audio quality falls back to 3. enterRoom and onTRTCRoomCreateSuccess
        // apply it after joining.
        mAudioQuality = intent.getIntExtra("audio_quality", 3);
        createRoomType = intent.getIntExtra("voice_room_enter_type", 2);
        maxSeatSize = getIntent().getIntExtra("max_seat_size", 8);
        // 权限判断
        PermissionHelper.requestPermission(this, 1, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                permissionSuccess();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        // Shared room instance that all seat, mute, message and exit calls on this page go
        // through.
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this);
        mAnchorAudioPanel = new AudioEffectPanel(VoiceLiveRoomAty.this);
        // The effect panel receives both the audio effect manager and the room. realFinishAct and
        // onAnchorLeaveSeat reset it, and finish() uninitializes it.
        mAnchorAudioPanel.setAudioEffectManager(mTRTCVoiceRoom.getAudioEffectManager());
        mAnchorAudioPanel.setTRTCVoiceRoom(mTRTCVoiceRoom);//初始化音效面板
        ImageLoader.loadImage(this, mRootBg, mRoomCover, R.drawable.trtcvoiceroom_ic_cover);
        roomBannerAdapter = new RoomBannerAdapter();
        roomBanner.setAdapter(roomBannerAdapter).setIndicator(new CircleIndicator(this));
        roomBookBannerAdapter = new RoomBookBannerAdapter();
        roomBookBanner.setAdapter(roomBookBannerAdapter).setIndicator(indicator, false);
        // update() must run before initListener, because the listeners reference the banner
        // adapters and seat views it configures.
        update();
        initListener();
    }

    private void update() {
        // Worked example: maxSeatSize 8 gives 8 + 1 = 9, below 11, so the layout is horizontal.
        // maxSeatSize 10 gives 11, which reaches the limit, so the layout is vertical. The owner's
        // extra seat accounts for the + 1.
        isVer = maxSeatSize + 1 >= SEAT_SIZE_LIMIT ? true : false;
        // The vertical layout shows its own owner block and hides the horizontal owner head, house
        // info and seat grid.
        verLlVerSeat.setVisibility(isVer ? android.view.View.VISIBLE : android.view.View.GONE);
        mImgHead.setVisibility(isVer ? android.view.View.GONE : android.view.View.VISIBLE);
        llHouseInfo.setVisibility(isVer ? android.view.View.GONE : android.view.View.VISIBLE);
        mRvSeat.setVisibility(isVer ? android.view.View.GONE : android.view.View.VISIBLE);
        //麦位列表需要提前构建
        if (RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.size() < maxSeatSize) {
            RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.clear();
            RoomInfoManger.getInstance().mVoiceRoomVerSeatEntityList.clear();
            // Seat entities are numbered from 1, because index 0 belongs to the main seat.
            // changeSeatIndexToModelIndex applies the same adapter-to-model offset.
            for (int i = 1; i <= maxSeatSize; i++) {
                VoiceRoomSeatEntity entity = new VoiceRoomSeatEntity();
                entity.index = i;
                RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.add(entity);
            }
        }
        // New adapters are created on every update() call. Both wrap the shared RoomInfoManger
        // lists, so notifyDataSetChanged picks up changes made by the service.
        mVoiceRoomSeatAdapter = new VoiceRoomSeatAdapter(VoiceLiveRoomAty.this, RoomInfoManger.getInstance().mVoiceRoomSeatEntityList, VoiceLiveRoomAty.this);
        mVoiceRoomSeatVerAdapter = new VoiceRoomSeatVerAdapter(VoiceLiveRoomAty.this, RoomInfoManger.getInstance().mVoiceRoomVerSeatEntityList, VoiceLiveRoomAty.this);
        // The horizontal seat grid has four columns. With the default 8 seats that gives two full
        // rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(VoiceLiveRoomAty.this, 4);
        mRvSeat.setLayoutManager(gridLayoutManager);
        mRvSeat.setAdapter(mVoiceRoomSeatAdapter);
        mRvVerSeat.setAdapter(mVoiceRoomSeatVerAdapter);
        // Both banners are requested again every time update() runs, including when updateInfo
        // calls it.
        getBanner();
        bookBannerData();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Giving the background a click listener makes it clickable, so taps on empty background
        // do nothing.
        mRootBg.setOnClickListener(view -> {
        });

        roomBannerAdapter.setOnBannerListener((data, position) -> {
            if (data == null) {
                return;
            }
            int bannerType = data.bannerType;
            // Type 1 opens the content as a book id. It returns early, without tracking, when
            // the content is empty or not numeric. Type 2 opens the content as a web URL, and
            // type 3 opens a topic page with the content as its ID. Other types are only tracked.
            if (bannerType == 1) {
                if (data.content == null || data.content.equals("")) {
                    return;
                }
                if (!StringUtils.isNumeric(data.content)) {
                    return;
                }
                ReaderNavigator.openBook(this, data.content, "聊天室", "banner");
            } else if (bannerType == 2) {
                ARouter.getInstance().build("/model_web_comment/common_web").withString("url", data.content).withTransition(R.anim.bs_right_in_activity,
                        R.anim.bs_right_out_activity).navigation(this);

            } else if (bannerType == 3) {
                // 专题详情
                ARouter.getInstance().build("/home/page_special").withString("ID", data.content).navigation(this);
            }
            // Tracking runs for types 2 and 3, and for any other type. It is skipped only when
            // type 1 returns early on empty or non-numeric content.
            EventTracker.track(this, "clk_adSpace_slyd", EventTracker.newParams().put("item_id", data.content).put("item_name", data.bookName).put("item_zoon",
                    data.channelName).put("item_series", data.categoryName).put("page_name", "聊天室").build());
        });

        roomBookBannerAdapter.setOnBannerListener((data, position) -> {
            // The book id is turned into a string by concatenation, so the reader receives it in
            // decimal text form.
            ReaderNavigator.openBook(mContext, data.getBookId() + "", "聊天室", "banner");
        });

        //音效
        mBtnEffect.setOnClickListener(v -> {
            // Only anchors can open the effect panel. For anyone else, checkButtonPermission shows
            // a toast and returns false.
            if (checkButtonPermission() && mAnchorAudioPanel != null) {
                mAnchorAudioPanel.show();
            }
        });

        tvContributionList.setOnClickListener(v -> {
            ARouter.getInstance().build("/chat_/page_chat_contribution_list").withInt("ID", mCircleId).navigation(getActivity());
        });

        mBtnReport.setOnClickListener(v -> showSharedDialog());

        mMinimizeZoom.setOnClickListener(v -> {
            // Minimizing goes through onBackPressed, which asks the service for the small-icon
            // action and closes the page without calling outRoom.
            onBackPressed();
        });

        mBtnExitRoom.setOnClickListener(v -> showExitRoomDialog());

        // Opens the online list built from the shared member list. Tapping a member opens a
        // profile dialog whose options the lambda below handles.
        tvOnLineMember.setOnClickListener(v -> new OnLineUserListDialog.Builder(VoiceLiveRoomAty.this).setList(RoomInfoManger.getInstance().mMainSeatUserId,
                RoomInfoManger.getInstance().mMemberEntityList).setOnItemClick(entity -> new UserInfoDialog.Builder(VoiceLiveRoomAty.this).setInfo(entity.userId,
                RoomInfoManger.getInstance().isInSeat(entity.userId),
                RoomInfoManger.getInstance().mMainSeatUserId,
                false,
                false,
                view1 -> {
                    if (view1.getId() == R.id.tvFollow) {// 关注
                        try {
                            // User ids are parsed as ints. A non-numeric id throws, and the
                            // exception is caught, so nothing is followed.
                            BookShelfApi.followUser(Integer.parseInt(entity.userId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (view1.getId() == R.id.tvDownVoice) {// 下麦
                        VoiceRoomSeatEntity entity1 = RoomInfoManger.getInstance().findSeatEntityFromUserId(entity.userId);
                        if (entity1 != null) {
                            // The owner kicks by entity1.index, which is already 1-based and needs
                            // no conversion. Anyone else leaves their own seat through leaveSeat.
                            if (mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
                                mTRTCVoiceRoom.kickSeat(entity1.index, null);
                            } else {
                                leaveSeat();
                            }
                        }
                    } else if (view1.getId() == R.id.tvSendLiveGift) {// 送礼
                        receiverUserId = entity.userId;
                        receiverName = entity.userName;
                        receiverUserPic = entity.userAvatar;
                        showGiftDialog();
                    }
                })
                .show()).show());

        mBtnMsg.setOnClickListener(v -> showInputMsgDialog());

        mBtnGift.setOnClickListener(v -> {
            // The toolbar gift button always targets the room owner.
            receiverUserId = RoomInfoManger.getInstance().ownerUserId;
            receiverName = RoomInfoManger.getInstance().ownerHeadName;
            receiverUserPic = RoomInfoManger.getInstance().ownerHeadUrl;
            showGiftDialog();
        });

        // Each mic tap asks for the permission again. A grant runs updateMicButton, and a denial
        // finishes the page just as in initData.
        mBtnMic.setOnClickListener(v -> PermissionHelper.requestPermission(mContext, 1, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                updateMicButton();
            }

            @Override
            public void onDenied() {
                finish();
            }
        }));

        // The horizontal owner head opens the owner's profile with the in-seat flag fixed to true.
        // Gifts sent from it go to the owner.
        mImgHead.setOnClickListener(view -> new UserInfoDialog.Builder(VoiceLiveRoomAty.this).setInfo(RoomInfoManger.getInstance().mMainSeatUserId, true,
                RoomInfoManger.getInstance().mMainSeatUserId, false, false, view1 -> {
                    if (view1.getId() == R.id.tvFollow) {// 关注
                        try {
                            BookShelfApi.followUser(Integer.parseInt(RoomInfoManger.getInstance().mMainSeatUserId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (view1.getId() == R.id.tvSendLiveGift) {// 送礼
                        receiverUserId = RoomInfoManger.getInstance().ownerUserId;
                        receiverName = RoomInfoManger.getInstance().ownerHeadName;
                        receiverUserPic = RoomInfoManger.getInstance().ownerHeadUrl;
                        showGiftDialog();
                    }
                })
                .show());

        verImgHead.setOnClickListener(view -> {
            // Taps on the vertical owner head less than 300 ms apart, keyed by this view id, are
            // ignored, so only one dialog opens.
            if (ClickGuard.isFastClick(R.id.ver_img_head, 300L)) return;
            new UserInfoDialog.Builder(VoiceLiveRoomAty.this).setInfo(RoomInfoManger.getInstance().mMainSeatUserId, true,
                    RoomInfoManger.getInstance().mMainSeatUserId, false, false, view1 -> {
                        if (view1.getId() == R.id.tvFollow) {// 关注
                            try {
                                BookShelfApi.followUser(Integer.parseInt(RoomInfoManger.getInstance().mMainSeatUserId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (view1.getId() == R.id.tvSendLiveGift) {
                            // 送礼
                            receiverUserId = RoomInfoManger.getInstance().ownerUserId;
                            receiverName = RoomInfoManger.getInstance().ownerHeadName;
                            receiverUserPic = RoomInfoManger.getInstance().ownerHeadUrl;
                            showGiftDialog();
                        }
                    })
                    .show();
        });
    }

    private void bookBannerData() {
        // Loads the books linked to this chat. A failed request or a nonzero code hides the banner
        // and its indicator.
        HttpApi.with(this).api("chat/chat/chatBookList")
                .param("chatId", mChatId)
                .request(new HttpCallback<HttpData<List<BookBannerBean>>>() {
                    @Override
                    public void onFail(Exception e) {
                        roomBookBanner.setVisibility(android.view.View.GONE);
                        rlIndicator.setVisibility(android.view.View.GONE);
                    }

                    @Override
                    public void onSucceed(HttpData<List<BookBannerBean>> data) {
                        if (data == null || data.getCode() != 0) {
                            roomBookBanner.setVisibility(android.view.View.GONE);
                            rlIndicator.setVisibility(android.view.View.GONE);
                            return;
                        }
                        // The outer container is shown on any successful response. When the list
                        // is empty, only the inner banner and indicator are hidden.
                        llBookBannerView.setVisibility(android.view.View.VISIBLE);
                        if (data.getData() == null || data.getData().size() == 0) {
                            roomBookBanner.setVisibility(android.view.View.GONE);
                            rlIndicator.setVisibility(android.view.View.GONE);
                            return;
                        }
                        // The page indicator appears only when there is more than one book to page
                        // through.
                        if (data.getData().size() > 1) {
                            rlIndicator.setVisibility(android.view.View.VISIBLE);
                        } else {
                            rlIndicator.setVisibility(android.view.View.GONE);
                        }
                        roomBookBanner.setVisibility(android.view.View.VISIBLE);
                        roomBookBanner.setDatas(data.getData());
                    }
                });
    }

    /**
     * 权限OK之后的处理流程
     */
    private void permissionSuccess() {
        // The room creator gets the anchor role before the service starts. The other entry types
        // keep whatever role is set, and enterRoom later resets it to audience.
        if (createRoomType == 1) {
            RoomInfoManger.getInstance().mCurrentRole = TRTCCloudDef.TRTCRoleAnchor;// 创建房间的人直接是主播
        }
        startVoiceService();
    }

    /**
     * 启动语音房服务
     */
    private void startVoiceService() {
        String action;
        // Type 1 maps to create, type 3 to update room info, and any other value, including the
        // default 2, to enter.
        if (createRoomType == 1) {
            action = "com.tencent.liteav.basic.action_create_room";
        } else if (createRoomType == 3) {
            action = "com.tencent.liteav.basic.action_update_room_info";
        } else {
            action = "com.tencent.liteav.basic.action_enter_room";
        }
        Intent voiceService = new Intent(this, VoiceLiveService.class);
        voiceService.setAction(action);
        // The update action is sent without the room extras. The create and enter actions carry
        // every room field read in initData.
        if (!action.equals("com.tencent.liteav.basic.action_update_room_info")) {
            voiceService.putExtra("room_name", mRoomName);
            voiceService.putExtra("room_cover", mRoomCover);
            voiceService.putExtra("room_id", mRoomId);
            voiceService.putExtra("user_id", mSelfUserId);
            voiceService.putExtra("circle_id", mCircleId);
            voiceService.putExtra("chat_id", mChatId);
            voiceService.putExtra("user_name", mUserName);
            voiceService.putExtra("audio_quality", mAudioQuality);
            voiceService.putExtra("max_seat_size", maxSeatSize);
        }
        // From Android O on, a service started from the background must be a foreground service,
        // so startForegroundService is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // background
            this.startForegroundService(voiceService);
        } else {
            this.startService(voiceService);
        }
    }

    public boolean checkButtonPermission() {
        // The anchor role doubles as the manager permission. Non-anchors get a toast and false.
        boolean isManager = RoomInfoManger.getInstance().mCurrentRole == TRTCCloudDef.TRTCRoleAnchor;
        if (!isManager) {
            ToastUtils.show(getString(R.string.trtcvoiceroom_toast_anchor_can_only_operate_it));
        }
        return isManager;
    }

    public void updateMicButton() {
        // For an audience member in the vertical layout, the mic button becomes a take-seat
        // button. For example, if the first free seat has index 3, getChances receives adapter
        // position 2. A full seat list only shows a toast.
        if (RoomInfoManger.getInstance().mCurrentRole == TRTCCloudDef.TRTCRoleAudience && isVer) {
            if (RoomInfoManger.getInstance().findNoUsedSeatEntity() != null) {
                getChances(RoomInfoManger.getInstance().findNoUsedSeatEntity().index - 1);
            } else {
                ToastUtils.show("当前麦位已满，无法上麦~");
            }
        } else {
            if (!checkButtonPermission()) {
                return;
            }
            // A selected button means the mic is on, because updateMuteStatusView sets selected to
            // !isMute. An unselected button tries to unmute, unless the owner has muted the user's
            // seat.
            if (!mBtnMic.isSelected()) {
                boolean isMute = isSeatMute(RoomInfoManger.getInstance().mSelfSeatIndex);
                if (!isMute) {
                    updateMuteStatusView(mSelfUserId, false);
                    mTRTCVoiceRoom.muteLocalAudio(false);
                    ToastUtils.show(getString(R.string.trtcvoiceroom_toast_you_have_turned_on_the_microphone));
                } else {
                    ToastUtils.show(getString(R.string.trtcvoiceroom_seat_already_mute));
                }
            } else {
                mTRTCVoiceRoom.muteLocalAudio(true);
                updateMuteStatusView(mSelfUserId, true);
                ToastUtils.show(getString(R.string.trtcvoiceroom_toast_you_have_turned_off_the_microphone));
            }
        }
    }

    /**
     * A missing seat entity counts as not muted.
     */
    private boolean isSeatMute(int seatIndex) {
        VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().findSeatEntityFromIndex(seatIndex);
        if (entity != null) {
            return entity.isSeatMute;
        }
        return false;
    }

    @Override
    public void updateMuteStatusView(String userId, boolean isMute) {
        if (userId == null) {
            return;
        }
        if (userId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
            if (!isVer) {
                mIvManagerMute.setVisibility(isMute ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            if (isVer) {
                verIvMute.setImageResource(isMute ? R.drawable.trtcvoiceroom_icon_ver_close_voice : R.drawable.trtcvoiceroom_icon_ver_voice
                );
            }
            // Unmuting does not show the talking indicator here. onUserVolumeUpdate shows it once
            // the volume rises.
            if (isMute) {
                mIvManagerTalk.setVisibility(android.view.View.GONE);
                verTvTalkBg.setVisibility(android.view.View.GONE);
            }
            mIsMainSeatMute = isMute;
        } else {
            VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().findVerSeatEntityFromUserId(userId);
            if (entity != null) {
                if (!entity.isSeatMute && isMute != entity.isUserMute) {
                    entity.isUserMute = isMute;
                    mVoiceRoomSeatVerAdapter.notifyDataSetChanged();
                }
            }
            VoiceRoomSeatEntity entity1 = RoomInfoManger.getInstance().findSeatEntityFromUserId(userId);
            if (entity1 != null) {
                if (!entity1.isSeatMute && isMute != entity1.isUserMute) {
                    entity1.isUserMute = isMute;
                    mVoiceRoomSeatAdapter.notifyDataSetChanged();
                }
            }
        }
        if (userId.equals(mSelfUserId)) {
            // Only the current user's own mic button follows this state, with selected and
            // activated both meaning the mic is on.
            mBtnMic.setSelected(!isMute);
            mBtnMic.setActivated(!isMute);
        }
        RoomInfoManger.getInstance().mSeatUserMuteMap.put(userId, isMute);
    }

    public void showImMsg(MsgEntity entity) {
        // Trimming starts above 1000 entries and drops the oldest down to 900. For example, 1001
        // entries lose 101 and become 900, and the add below makes 901. The 100-entry margin means
        // trimming does not happen on every message.
        if (RoomInfoManger.getInstance().mMsgEntityList.size() > 1000) {
            while (RoomInfoManger.getInstance().mMsgEntityList.size() > 900) {
                RoomInfoManger.getInstance().mMsgEntityList.remove(0);
            }
        }
        RoomInfoManger.getInstance().mMsgEntityList.add(entity);
        mMsgListAdapter.notifyDataSetChanged();
        // Scrolls to the new last entry.
        mRvImMsg.smoothScrollToPosition(mMsgListAdapter.getItemCount());
    }

    private void showExitRoomDialog() {
        // An owner whose room has not been created yet, because onTRTCRoomCreateSuccess has not
        // run, leaves without a confirm dialog. Everyone else confirms first.
        if (mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
            if (mIsEnterRoom) {
                showExitRoom();
            } else {
                finish();
            }
        } else {
            showExitRoom();
        }
    }

    private void showExitRoom() {
        // The confirm text differs for the owner and for others. Confirming calls outRoom.
        boolean isMainSeat = mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId);
        new MessageDialog.Builder(this)
                .setMessage(isMainSeat ? getString(R.string.trtcvoiceroom_anchor_leave_room)
                        : getString(R.string.trtcvoiceroom_audience_leave_room))
                .setText(R.id.tv_ui_confirm, R.string.sure)
                .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                    dialog.dismiss();
                    outRoom();
                }).show();
    }

    /**
     * 发生行为导致的视图刷新，是需要对一些动作做判断的
     *
     * @param data 用户ID
     */
    @Override
    public void refreshView(String data) {
        // Reads this user's stored mute state. A null id or a missing entry counts as unmuted.
        boolean isMute = false;
        if (data != null && RoomInfoManger.getInstance().mSeatUserMuteMap != null && RoomInfoManger.getInstance().mSeatUserMuteMap.get(data) != null) {
            isMute = RoomInfoManger.getInstance().mSeatUserMuteMap.get(data);
        }
        // The owner cannot send gifts, so the gift button is hidden for them.
        if (mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
            mBtnGift.setVisibility(android.view.View.GONE);
        } else {
            mBtnGift.setVisibility(android.view.View.VISIBLE);
        }
        //刷新界面麦位的变化
        if (RoomInfoManger.getInstance().mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {
            mBtnMic.setBackgroundResource(R.drawable.trtcvoiceroom_button_mic);
            mBtnMic.setVisibility(android.view.View.VISIBLE);
            mBtnMic.setActivated(!isMute);
            mBtnMic.setSelected(!isMute);
            mBtnEffect.setVisibility(android.view.View.VISIBLE);
            mAnchorAudioPanel.hideManagerView();
        } else {
            mBtnEffect.setVisibility(android.view.View.GONE);
            mBtnMic.setVisibility(isVer ? android.view.View.VISIBLE : android.view.View.GONE);
            mBtnMic.setBackgroundResource(isVer ? R.drawable.trtcvoiceroom_button_mic_than9 : R.drawable.trtcvoiceroom_button_mic);
        }
    }

    /**
     * The service calls this through AudienceEnterRoom. It joins as audience, refreshes with no
     * user id, and then shows the gift button whatever refreshView decided.
     */
    private void initAudience() {
        enterRoom();
        refreshView(null);
        mBtnGift.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * 连接超时的时候，要提示，并且关闭页面
     */
    private void showConnectTimeoutDialog() {
        // An already shown instance is dismissed before being reused, so the fragment is never
        // added twice.
        if (mConfirmDialogFragment.isAdded()) {
            mConfirmDialogFragment.dismiss();
        }
        mConfirmDialogFragment.setMessage(getString(R.string.trtcvoiceroom_connect_timeout));
        mConfirmDialogFragment.setPositiveClickListener(() -> {
            mConfirmDialogFragment.dismiss();
            finish();
        });
        mConfirmDialogFragment.show(getFragmentManager(), "confirm_fragment");
    }

    @Override
    public void AudienceEnterRoom() {
        initAudience();
    }

    // 真正的离开房间，只要走了这里，就真正的退出了这个房间了
    @Override
    public void outRoom() {
        // Sends only the service action and does not finish the page. The owner destroys the room,
        // but only if it was created. Everyone else exits.
        if (mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
            if (mIsEnterRoom) {
                Intent voiceService = new Intent(this, VoiceLiveService.class);
                voiceService.setAction("com.tencent.liteav.basic.action_destroy_room");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // background
                    this.startForegroundService(voiceService);
                } else {
                    this.startService(voiceService);
                }
            }
        } else {
            Intent voiceService = new Intent(this, VoiceLiveService.class);
            voiceService.setAction("com.tencent.liteav.basic.action_exit_room");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // background
                this.startForegroundService(voiceService);
            } else {
                this.startService(voiceService);
            }
        }
    }

    @Override
    public void realFinishAct() {
        // The effect panel is reset before finishing, so audio effects are not left active.
        if (mAnchorAudioPanel != null) {
            mAnchorAudioPanel.reset();
        }
        finish();
    }

    /**
     * super.finish() runs first. The delegate is then cleared, so later service callbacks skip
     * this page. The panel is set to null so the null checks elsewhere skip it.
     */
    @Override
    public void finish() {
        super.finish();
        if (giftControl != null) {
            giftControl.cleanAll();
        }
        RoomDelegateManger.getInstance().setRoomDelegate(null);
        UserModelManager.getInstance().getUserModel().userType = UserModel.UserType.NONE;
        if (mAnchorAudioPanel != null) {
            mAnchorAudioPanel.unInit();
            mAnchorAudioPanel = null;
        }
    }

    /**
     * 进入房间之前，需要做一些设置
     */
    private void enterRoom() {
        // Seat taps are blocked again until onSeatListChange, and the user enters as audience.
        // Audio quality is applied only after a successful join; a failure shows a toast with the
        // code and description and finishes the page.
        mIsSeatInitSuccess = false;
        RoomInfoManger.getInstance().mCurrentRole = TRTCCloudDef.TRTCRoleAudience;// 默认都是观众
        mTRTCVoiceRoom.setSelfProfile(mUserName, mUserAvatar, null);
        mTRTCVoiceRoom.enterRoom(mRoomId, (code, desc) -> {
            if (code == 0) {// 进入房间成功
                mTRTCVoiceRoom.setAudioQuality(mAudioQuality);
            } else {
                ToastUtils.show(getString(R.string.trtcvoiceroom_toast_enter_the_room_failure, code, desc));
                finish();
            }
        });
    }

    /**
     * The info argument is not read, so updateInfo can call this with null. The count comes from
     * the shared member list.
     */
    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo info) {
        if (mViewSelectMember != null) {
            mViewSelectMember.notifyDataSetChanged();
        }
        if (tvOnLineMember != null) {
            tvOnLineMember.setText(RoomInfoManger.getInstance().mMemberEntityList.size() + "人在线");
        }
    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo info) {
        new StringBuilder().append("onAudienceExit userInfo:").append(info);
        if (mViewSelectMember != null) {
            mViewSelectMember.notifyDataSetChanged();
        }
        if (tvOnLineMember != null) {
            tvOnLineMember.setText(RoomInfoManger.getInstance().mMemberEntityList.size() + "人在线");
        }
    }

    /**
     * The argument is ignored, because the adapters read the shared lists, so updateInfo can pass
     * null. The first call unlocks seat taps.
     */
    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        // 刷新麦位列表
        mVoiceRoomSeatAdapter.notifyDataSetChanged();
        mVoiceRoomSeatVerAdapter.notifyDataSetChanged();
        mIsSeatInitSuccess = true;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        // Index 0 is the main seat and is skipped. When the current user lands on a seat, the
        // pending take-seat spinner stops and the anchor controls are shown.
        if (index != 0) {
            new StringBuilder().append("onAnchorEnterSeat userInfo:").append(user);
            if (user.userId.equals(mSelfUserId)) {
                showTakingSeatLoading(false);
                refreshView(user.userId);
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        if (index != 0) {
            new StringBuilder().append("onAnchorLeaveSeat userInfo:").append(user);
            mVoiceRoomSeatVerAdapter.notifyDataSetChanged();
            // Resets the effect panel only when the current user has really left every seat, so a
            // move from one seat to another keeps the panel.
            if (user.userId.equals(mSelfUserId) && !RoomInfoManger.getInstance().isInSeat(user.userId)) {// 查看自己是不是有麦位
                // 要移除音效面板里面的自己部分
                if (mAnchorAudioPanel != null) {
                    mAnchorAudioPanel.reset();
                }
                refreshView(user.userId);
            }
        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
        AdLogger.log("onRoomDestroy");
        // Non-owners see a toast, post a MessageEvent of type 38 with the circle id, exit and
        // close the page. The owner's client calls destroyRoom instead and stays open.
        if (!TextUtils.equals(mSelfUserId, RoomInfoManger.getInstance().mMainSeatUserId)) {
            ToastUtils.show(R.string.trtcvoiceroom_msg_close_room);
            HashMap<String, Object> data = new HashMap<>();
            data.put("circleId", mCircleId);
            ChatEventSender.getInstance().post(new MessageEvent(38, data));
            mTRTCVoiceRoom.exitRoom(null);
            finish();
        } else {
            mTRTCVoiceRoom.destroyRoom(null);
        }
    }

    // 房间内部的数据变化了
    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        // The room name and id views and the request flag follow the latest room info.
        mNeedRequest = roomInfo.needRequest;
        mRoomName = roomInfo.roomName;
        mTvRoomName.setText(mRoomName);
        mTvRoomId.setText(getString(R.string.trtcvoiceroom_room_id, roomInfo.roomId));
        mOwnerId = roomInfo.ownerId;
    }

    @Override
    public void onSeatMute(int index, boolean isMute) {
    }

    @Override
    public void onSeatClose(int index, boolean isClose) {
    }

    /**
     * Sets mIsEnterRoom, which showExitRoomDialog and outRoom check before destroying. updateInfo
     * also calls this to restore the title and audio quality.
     */
    @Override
    public void onTRTCRoomCreateSuccess() {
        mIsEnterRoom = true;
        mTvRoomName.setText(mRoomName);
        mTvRoomId.setText(getString(R.string.trtcvoiceroom_room_id, mRoomId));
        mTRTCVoiceRoom.setAudioQuality(mAudioQuality);
    }

    @Override
    public void onUserMicrophoneMute(String userId, boolean mute) {
        new StringBuilder().append("onUserMicrophoneMute userId:").append(userId).append(" mute:").append(mute);
        updateMuteStatusView(userId, mute);
    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        // Duplicate suppression: a nonzero receiverTime equal to the last one handled is dropped.
        // For example, two messages that both carry 5 play once, while a value of 0 is never
        // treated as a duplicate. The animation URL, if present, is queued.
        if (cmd.equals(CMD_VOICE_ROOM_GIFT)) {
            GiftBean notesBean = new Gson().fromJson(message, GiftBean.class);
            if (notesBean != null) {
                if (notesBean.getReceiverTime() != 0) {
                    if (receiverTime == notesBean.getReceiverTime()) {
                        return;
                    }
                }
                receiverTime = notesBean.getReceiverTime();
                // 接收到礼物
                playGiftLive(userInfo.userId, userInfo.userAvatar, notesBean);
                if (!TextUtils.isEmpty(notesBean.getSvgaUrl())) {
                    svgaList.add(notesBean.getSvgaUrl());
                    playSvga();
                }
            }
        }
    }

    /**
     * Each message is shown as a single gift. The sender line shows "送给" followed by the
     * receiver's name, and the send time is the local clock at display.
     */
    private void playGiftLive(String userId, String userAvatar, GiftBean notesBean) {
        giftModel = new GiftModel();
        giftModel.setGiftId(notesBean.getId() + "")// ID传递过来
                .setGiftName("【" + notesBean.getName() + "】")// 礼物名称
                .setGiftCount(1)// 礼物的数量
                .setGiftPic(notesBean.getPic())// 礼物的图片地址
                .setSendUserId(userId)// 送礼物用户的ID
                .setSendUserName("送给" + notesBean.getReceiverName())// 送礼物用户的名称
                .setSendUserPic(userAvatar)// 送礼物用户头像地址
                .setSendGiftTime(System.currentTimeMillis())// 发送礼物的时间
                .setCurrentStart(true);
        giftControl.loadGift(giftModel);
    }

    @Override
    public void onUserVolumeUpdate(List<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Volume above 20 counts as talking. For example, 35 lights the indicator and 20 does not.
        // The owner indicator also stays hidden while the owner is muted. Each seat that matches
        // triggers a full adapter refresh.
        for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
            if (info == null) {
                continue;
            }
            int volume = info.volume;
            if (info.userId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
                if (isVer) {
                    verTvTalkBg.setVisibility(volume <= 20 || mIsMainSeatMute ? android.view.View.GONE : android.view.View.VISIBLE);
                } else {
                    mIvManagerTalk.setVisibility(volume <= 20 || mIsMainSeatMute ? android.view.View.GONE : android.view.View.VISIBLE);
                }
            } else {
                if (isVer) {
                    VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().findVerSeatEntityFromUserId(info.userId);
                    if (entity != null) {
                        entity.isTalk = volume > 20;
                        mVoiceRoomSeatVerAdapter.notifyDataSetChanged();
                    }
                } else {
                    VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().findSeatEntityFromUserId(info.userId);
                    if (entity != null) {
                        entity.isTalk = volume > 20;
                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveNewInvitation(String identifier, String inviter, String cmd, String content) {

    }

    @Override
    public void onInviteeAccepted(String identifier, String invitee) {

    }

    @Override
    public void onInviteeRejected(String identifier, String invitee) {

    }

    @Override
    public void onInvitationCancelled(String identifier, String inviter) {

    }

    @Override
    public void onWarning(int warningCode, String message) {
        AdLogger.log(message);
    }

    @Override
    public void onDebugLog(String message) {
        AdLogger.log(message);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Code 10002 opens the timeout dialog, which finishes the page on confirm. Code -1 shows
        // the message as a toast. Other codes are ignored.
        if (errorCode == 10002) {
            showConnectTimeoutDialog();
        } else if (errorCode == -1) {
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void onForceDownLine(int type, String content) {
    }

    /**
     * Turning the spinner on posts a 10-second fallback timeout. Turning it off cancels the
     * timeout, so a late message cannot hide a newer spinner.
     */
    private void showTakingSeatLoading(boolean taking) {
        mIsTakingSeat = taking;
        mProgressBar.setVisibility(taking ? android.view.View.VISIBLE : android.view.View.GONE);
        if (taking) {
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_LOADING, 10 * 1000);
        } else {
            mHandler.removeMessages(MSG_DISMISS_LOADING);
        }
    }

    /**
     * Asks the service to create the small floating icon before the default back handling closes
     * the page. outRoom is not called, so the room session is not ended.
     */
    @Override
    public void onBackPressed() {
        Intent voiceService = new Intent(this, VoiceLiveService.class);
        voiceService.setAction("com.tencent.liteav.basic.action_create_small_icon");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // background
            this.startForegroundService(voiceService);
        } else {
            this.startService(voiceService);
        }
        super.onBackPressed();
    }

    /**
     * Taps faster than ClickGuard allows are ignored. For the owner, an occupied seat opens the
     * management dialog, where kick and mute use adapter position + 1, so position 0 means model
     * seat 1. An empty seat offers to toggle its lock. Other users need seat init to have
     * finished; they are refused on locked seats, asked to spend a chance on free ones, and shown
     * a profile on occupied ones.
     */
    @Override
    public void onItemClick(int seatIdex) {
        // 判断是上麦，还是关麦，还是开麦，还是禁言，还是下麦
        if (ClickGuard.isFastClick()) return;
        if (mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {// 房主视角
            VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(seatIdex);
            if (entity.isUsed) {// 弹出麦位选项
                new UserInfoDialog.Builder(VoiceLiveRoomAty.this).setInfo(entity.userId,
                        true,
                        RoomInfoManger.getInstance().mMainSeatUserId,
                        true,
                        !entity.isSeatMute, view1 -> {
                            if (view1.getId() == R.id.tvKickOut) {// 踢出房间| 未实现

                            } else if (view1.getId() == R.id.tvDownVoice) {// 下麦
                                mTRTCVoiceRoom.kickSeat(changeSeatIndexToModelIndex(seatIdex), null);
                            } else if (view1.getId() == R.id.tvMute) {// 禁麦
                                mTRTCVoiceRoom.muteSeat(changeSeatIndexToModelIndex(seatIdex), !entity.isSeatMute, null);
                            } else if (view1.getId() == R.id.tvFollow) {// 关注
                                try {
                                    BookShelfApi.followUser(Integer.parseInt(entity.userId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (view1.getId() == R.id.tvSendLiveGift) {// 送礼
                                receiverUserId = entity.userId;
                                receiverName = entity.userName;
                                receiverUserPic = entity.userAvatar;
                                showGiftDialog();
                            }
                        })
                        .show();
            } else {
                new MessageDialog.Builder(VoiceLiveRoomAty.this).setMessage(!entity.isClose ? "当前麦位没有人上麦，是否锁定此麦位？锁定后其他人将无法上麦。" : "此麦位已锁定，是否解除锁定麦位？")
                        .setText(R.id.tv_ui_confirm, !entity.isClose ? "锁定麦位" : "解除锁定")
                        .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                            dialog.dismiss();
                        })
                        .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                            dialog.dismiss();
                            onCloseSeatClick(seatIdex);
                        }).show();
            }
        } else {
            // 先提示是否上麦！
            if (!mIsSeatInitSuccess) {
                ToastUtils.show(R.string.trtcvoiceroom_toast_list_has_not_been_initialized);
                return;
            }
            VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(seatIdex);
            if (entity.isClose) {
                ToastUtils.show(R.string.trtcvoiceroom_toast_position_is_locked_cannot_apply_for_chat);
            } else if (!entity.isUsed) {

                getChances(seatIdex);
            } else {
                new UserInfoDialog.Builder(VoiceLiveRoomAty.this).setInfo(entity.userId, true, RoomInfoManger.getInstance().mMainSeatUserId, false, false, view1 -> {
                            if (view1.getId() == R.id.tvDownVoice) {
                                leaveSeat();
                            } else if (view1.getId() == R.id.tvFollow) {// 关注
                                try {
                                    BookShelfApi.followUser(Integer.parseInt(entity.userId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (view1.getId() == R.id.tvSendLiveGift) {
                                // 送礼
                                receiverUserId = entity.userId;
                                receiverName = entity.userName;
                                receiverUserPic = entity.userAvatar;
                                showGiftDialog();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onHeadClick(int position) {
        // The message list and the adapter share one list, so position maps directly to the tapped
        // entry. Owner actions use entity.index, which is already 1-based.
        final MsgEntity msgEntity = RoomInfoManger.getInstance().mMsgEntityList.get(position);

        // Compares starting from mMainSeatUserId, not mSelfUserId as elsewhere in this page.
        if (RoomInfoManger.getInstance().mMainSeatUserId.equals(mSelfUserId)) {
            new UserInfoDialog.Builder(VoiceLiveRoomAty.this)
                    .setInfo(msgEntity.userId, RoomInfoManger.getInstance().isInSeat(msgEntity.userId),
                            RoomInfoManger.getInstance().mMainSeatUserId, false, false, view -> {
                                if (view.getId() == R.id.tvKickOut) {// 踢出房间 | 未实现

                                } else if (view.getId() == R.id.tvDownVoice) {// 下麦
                                    VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().findSeatEntityFromUserId(msgEntity.userId);
                                    if (entity != null) {
                                        mTRTCVoiceRoom.kickSeat(entity.index,
                                                null);
                                    }
                                } else if (view.getId() == R.id.tvMute) {// 禁麦
                                    VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().findSeatEntityFromUserId(msgEntity.userId);
                                    if (entity != null) {
                                        mTRTCVoiceRoom.muteSeat(entity.index, !entity.isSeatMute,
                                                null);
                                    }
                                } else if (view.getId() == R.id.tvFollow) {// 关注
                                    try {
                                        BookShelfApi.followUser(Integer.parseInt(msgEntity.userId));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (view.getId() == R.id.tvSendLiveGift) {
                                    // 送礼
                                    receiverUserId = msgEntity.userId;
                                    receiverName = msgEntity.userName;
                                    receiverUserPic = msgEntity.headUrl;
                                    showGiftDialog();
                                }
                            })
                    .show();
        } else {
            new UserInfoDialog.Builder(VoiceLiveRoomAty.this)
                    .setInfo(msgEntity.userId, RoomInfoManger.getInstance().isInSeat(msgEntity.userId),
                            RoomInfoManger.getInstance().mMainSeatUserId, false, false, view -> {
                                if (view.getId() == R.id.tvDownVoice) {
                                    leaveSeat();
                                } else if (view.getId() == R.id.tvFollow) {// 关注
                                    try {
                                        BookShelfApi.followUser(Integer.parseInt(msgEntity.userId));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (view.getId() == R.id.tvSendLiveGift) {
                                    // 送礼
                                    receiverUserId = msgEntity.userId;
                                    receiverName = msgEntity.userName;
                                    receiverUserPic = msgEntity.headUrl;
                                    showGiftDialog();
                                }
                            })
                    .show();
        }
    }

    @Override
    public void onVerItemClick(int seatIdex) {
        if (ClickGuard.isFastClick()) return;
        if (mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {// 房主视角
            VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().mVoiceRoomVerSeatEntityList.get(seatIdex);
            if (entity.isUsed) {// 弹出麦位选项
                new UserInfoDialog.Builder(VoiceLiveRoomAty.this).setInfo(entity.userId, true, RoomInfoManger.getInstance().mMainSeatUserId, false,
                        !entity.isSeatMute, view1 -> {
                            if (view1.getId() == R.id.tvKickOut) {// 踢出房间| 未实现

                            } else if (view1.getId() == R.id.tvDownVoice) {// 下麦
                                mTRTCVoiceRoom.kickSeat(entity.index, null);
                            } else if (view1.getId() == R.id.tvMute) {// 禁麦
                                mTRTCVoiceRoom.muteSeat(entity.index, !entity.isSeatMute, null);
                            } else if (view1.getId() == R.id.tvFollow) {// 关注
                                try {
                                    BookShelfApi.followUser(Integer.parseInt(entity.userId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (view1.getId() == R.id.tvSendLiveGift) {
                                // 送礼
                                receiverUserId = entity.userId;
                                receiverName = entity.userName;
                                receiverUserPic = entity.userAvatar;
                                showGiftDialog();
                            }
                        }).show();
            } else {
                new MessageDialog.Builder(VoiceLiveRoomAty.this).setMessage(!entity.isClose ? "当前麦位没有人上麦，是否锁定此麦位？锁定后其他人将无法上麦。" : "此麦位已锁定，是否解除锁定麦位？")
                        .setText(R.id.tv_ui_confirm, !entity.isClose ? "锁定麦位" : "解除锁定")
                        .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                            dialog.dismiss();
                        })
                        .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                            dialog.dismiss();
                            onCloseSeatClick(seatIdex);
                        }).show();
            }
        } else {
            // 先提示是否上麦！
            if (!mIsSeatInitSuccess) {
                ToastUtils.show(R.string.trtcvoiceroom_toast_list_has_not_been_initialized);
                return;
            }
            VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().mVoiceRoomVerSeatEntityList.get(seatIdex);
            if (entity.isClose) {
                ToastUtils.show(R.string.trtcvoiceroom_toast_position_is_locked_cannot_apply_for_chat);
            } else if (!entity.isUsed) {

                getChances(seatIdex);
            } else {
                new UserInfoDialog.Builder(VoiceLiveRoomAty.this).setInfo(entity.userId, true, RoomInfoManger.getInstance().mMainSeatUserId, false, false, view1 -> {
                            if (view1.getId() == R.id.tvDownVoice) {
                                leaveSeat();
                            } else if (view1.getId() == R.id.tvFollow) {// 关注
                                try {
                                    BookShelfApi.followUser(Integer.parseInt(entity.userId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (view1.getId() == R.id.tvSendLiveGift) {
                                // 送礼
                                receiverUserId = entity.userId;
                                receiverName = entity.userName;
                                receiverUserPic = entity.userAvatar;
                                showGiftDialog();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Any empty receiver field falls back to the owner, so a gift dialog opened without a selected
     * user targets the owner. The dialog reports its choice through onGive.
     */
    private void showGiftDialog() {
        if (builder == null) {
            builder = new LiveGiftDialog.Builder(getActivity());
        }
        // An empty receiver avatar, id or name falls back to the room owner's.
        if (TextUtils.isEmpty(receiverUserPic)) {
            receiverUserPic = RoomInfoManger.getInstance().ownerHeadUrl;
        }
        if (TextUtils.isEmpty(receiverUserId)) {
            receiverUserId = RoomInfoManger.getInstance().ownerUserId;
        }
        if (TextUtils.isEmpty(receiverName)) {
            receiverName = RoomInfoManger.getInstance().ownerHeadName;
        }
        builder.setData(receiverUserPic, receiverUserId, mChatId, receiverName).setOnGiftListener(this);
        builder.show();
    }

    @Override
    public void onTextSend(String msg) {
        if (msg.length() == 0) {
            Toast.makeText(VoiceLiveRoomAty.this, getString(R.string.trtcvoiceroom_toast_please_enter_content), Toast.LENGTH_SHORT).show();
            return;
        }
        MsgEntity entity = new MsgEntity();
        entity.userName = mUserName;
        entity.content = msg;
        entity.isChat = true;
        entity.userId = mSelfUserId;
        entity.type = 0;
        entity.headUrl = UserSession.getInstance().getUserDetailsVo().getHead();
        showImMsg(entity);
        EventTracker.track(getActivity(), "clk_btn_slyd", EventTracker.newParams().put("button_name", "发送弹幕").put("page_name", "聊天室").build());
        mTRTCVoiceRoom.sendRoomTextMsg(msg, (errorCode, errorMessage) -> {

        });
    }

    private void showInputMsgDialog() {
        // Widens the input dialog to the display width and opens it with the soft keyboard
        // visible.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = mInputTextMsgDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(attributes);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Toggles the lock on the horizontal seat at this adapter position. isClose is captured before
     * the call, so the success callback applies the same inverted value that was sent.
     */
    private void onCloseSeatClick(int index) {
        // 注意，需要根据界面的位置进行一个调整，是的这个seatIndex从1开始
        VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(index);
        if (entity == null) {
            return;
        }
        boolean isClose = entity.isClose;
        mTRTCVoiceRoom.closeSeat(changeSeatIndexToModelIndex(index), !isClose, (code, msg) -> {
            if (code == 0) {
                mViewSelectMember.updateCloseStatus(!isClose);
            }
        });
    }

    /**
     * Adapter positions start at 0, while model seats start at 1 because 0 is the main seat. For
     * example, position 2 becomes seat 3, which matches the entity.index values assigned in
     * update().
     */
    public int changeSeatIndexToModelIndex(int adapterIndex) {
        return adapterIndex + 1;
    }

    /**
     * Only anchors move seats, and nothing happens while requests are needed or one is already
     * pending. On failure the spinner stops with the error. On success a chance is deducted, and
     * the spinner waits for onAnchorEnterSeat or the 10-second timeout.
     */
    private void startMoveSeat(int itemPos) {
        if (RoomInfoManger.getInstance().mCurrentRole != TRTCCloudDef.TRTCRoleAnchor) {// 只有主播可以移麦
            return;
        }
        if (!mNeedRequest) {
            if (mIsTakingSeat) {
                return;
            }
            showTakingSeatLoading(true);
            mTRTCVoiceRoom.moveSeat(changeSeatIndexToModelIndex(itemPos), (errorCode, errorMessage) -> {
                if (errorCode != 0) {
                    showTakingSeatLoading(false);
                    ToastUtils.show("移麦失败：" + "code:" + errorCode + "{" + errorMessage + "}");
                } else {
                    reduce();
                }
            });
        }
    }

    // 扣除次数
    private void reduce() {
        // Deducts one seat chance for this user, chat and circle, and shows the server's message
        // as a toast. A failure is silent.
        HttpApi.with(this).api("chat/wheat/reduce")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("chatId", mChatId)
                .param("circleId", mCircleId)
                .request(new HttpCallback<HttpData<Boolean>>() {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        ToastUtils.show(data.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                });
    }

    /**
     * Anchors are refused with a toast. For audience members, the flow matches startMoveSeat but
     * calls enterSeat.
     */
    private void startTakeSeat(int itemPos) {
        if (RoomInfoManger.getInstance().mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {// 如果是主播，禁止上麦
            ToastUtils.show(R.string.trtcvoiceroom_toast_you_are_already_an_anchor);
            return;
        }
        if (!mNeedRequest) {
            if (mIsTakingSeat) {
                return;
            }
            showTakingSeatLoading(true);
            mTRTCVoiceRoom.enterSeat(changeSeatIndexToModelIndex(itemPos), (errorCode, errorMessage) -> {
                if (errorCode != 0) {
                    showTakingSeatLoading(false);
                    ToastUtils.show("连麦失败：" + "code:" + errorCode + "{" + errorMessage + "}");
                } else {
                    // 扣次数
                    reduce();
                }
            });
        }
    }

    /**
     * Rechecks occupancy and the lock on the horizontal list before asking for the permission. The
     * role at grant time decides between moving and taking a seat, and a denial finishes the page.
     */
    private void takeAndMoveSeat(int itemPos) {
        VoiceRoomSeatEntity entity = RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(itemPos);
        if (entity.isUsed) {
            ToastUtils.show(R.string.trtcvoiceroom_toast_position_is_already_occupied);
            return;
        }
        if (entity.isClose) {
            ToastUtils.show(getString(R.string.trtcvoiceroom_seat_closed));
            return;
        }

        PermissionHelper.requestPermission(mContext, 1, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (RoomInfoManger.getInstance().mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {
                    startMoveSeat(itemPos);
                } else {
                    startTakeSeat(itemPos);
                }
                EventTracker.track(getActivity(), "clk_btn_slyd", EventTracker.newParams().put("button_name", "连麦").put("page_name", "聊天室").build());
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    // 同意
    @Override
    public void onAgreeClick(int position) {

    }

    /**
     * Turns ear monitoring off, in both the shared state and the room, before leaving the seat.
     * The result is reported as a toast.
     */
    private void leaveSeat() {
        if (EarMonitorInstance.getInstance().ismEarMonitorOpen()) {// 关闭耳返
            EarMonitorInstance.getInstance().updateEarMonitorState(false);
            mTRTCVoiceRoom.setVoiceEarMonitorEnable(false);
        }
        mTRTCVoiceRoom.leaveSeat((errorCode, errorMessage) -> {
            if (errorCode == 0) {
                ToastUtils.show(R.string.trtcvoiceroom_toast_offline_successfully);
            } else {
                ToastUtils.show(getString(R.string.trtcvoiceroom_toast_offline_failure, errorMessage));
            }
        });
    }

    @Override
    public void onGive(BaseDialog dialog, GiftBean giftBean) {
        sendGift(giftBean);
    }

    /**
     * Plays one animation at a time. It returns if the page is finishing, the queue is empty, or
     * an animation is playing or decoding. The head URL is removed before decoding. A decode error
     * or a finished animation calls playSvga again for the next URL, while a malformed URL only
     * clears the decoding flag.
     */
    private void playSvga() {
        synchronized (this) {
            if (isFinishing()) return;
            if (svgaList.isEmpty() || svgaImageView.isAnimating() || mSvgaDecoding) {
                return;
            }
            try {
                PrefsCache.SvgaState.setPlaying(true);
                mSvgaDecoding = true;
                SVGAParser.Companion.getInstance().decodeFromUrl(new URL(svgaList.remove(0)), new SVGAParser.ParseCallback() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        mSvgaDecoding = false;
                        svgaImageView.setVisibility(android.view.View.VISIBLE);
                        svgaImageView.setVideoItem(videoItem);
                        svgaImageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        mSvgaDecoding = false;
                        PrefsCache.SvgaState.setPlaying(false);
                        playSvga();
                    }


                }, null);
                // The finish callback is set on each call. onFinished hides the view and advances
                // the queue.
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        svgaImageView.stopAnimation();
                        svgaImageView.setVisibility(android.view.View.GONE);
                        playSvga();
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                });
            } catch (MalformedURLException e) {
                mSvgaDecoding = false;
                e.printStackTrace();
            }
        }
    }

    private void sendGift(GiftBean giftBean) {
        // The sender plays the animation and the gift banner locally at once, then broadcasts the
        // same bean as JSON with receiverName filled in. Receivers show that name in their banner.
        // Send errors are only logged.
        if (!TextUtils.isEmpty(giftBean.getSvgaUrl())) {
            svgaList.add(giftBean.getSvgaUrl());
            playSvga();
        }
        giftBean.setReceiverName(receiverName);
        playGiftLive(mSelfUserId, UserSession.getInstance().getUserDetailsVo().getHead(), giftBean);
        String giftStrJson = new Gson().toJson(giftBean);
        mTRTCVoiceRoom.sendRoomCustomMsg(CMD_VOICE_ROOM_GIFT, giftStrJson, (errorCode, errorMessage) -> {
            AdLogger.log(errorMessage);
        });
    }

    private void getBanner() {
        // Banner list for position type 10. Failure, a nonzero code or an empty list hides the
        // banner.
        HttpApi.with(this).api("book/banner/queryBookBannerList").param("positionType", 10).request(new HttpCallback<HttpData<List<BannerBean>>>() {
            @Override
            public void onFail(Exception e) {
                roomBanner.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onSucceed(HttpData<List<BannerBean>> data) {
                if (data == null || data.getCode() != 0) {
                    roomBanner.setVisibility(android.view.View.GONE);
                    return;
                }
                if (data.getData() == null || data.getData().size() == 0) {
                    roomBanner.setVisibility(android.view.View.GONE);
                    return;
                }
                roomBanner.setVisibility(android.view.View.VISIBLE);
                roomBanner.setDatas(data.getData());
            }


        });
    }

    public void showSharedDialog() {
        // The circle id becomes the share tag, and the platform listener does nothing.
        new ShareDialog.Builder(this).setPlatforms(ShareForm.WX, ShareForm.WX_PYQ, ShareForm.QQ, ShareForm.SINA).setTitleSize(16).setContentSize(14).setShareTag("" +
                mCircleId).setListener(new ShareListener() {

            @Override
            public void onStartT(ShareForm type) {
            }
        }).show();
    }

    @Override
    public void updateMsg() {
        mMsgListAdapter.notifyDataSetChanged();
        mRvImMsg.smoothScrollToPosition(mMsgListAdapter.getItemCount());
    }

    @Override
    public void updateInfo(SmallIconEnterRoomBean bean) {
        mCircleId = bean.circleId;
        mRoomId = bean.roomId;
        mChatId = bean.chatId;
        mRoomName = bean.roomName;
        mUserName = bean.userName;
        mSelfUserId = bean.selfUserId;
        mNeedRequest = bean.needRequest;
        mUserAvatar = bean.userAvatar;
        mRoomCover = bean.roomCover;
        mAudioQuality = bean.audioQuality;
        maxSeatSize = bean.maxSeatSize;
        if (!mSelfUserId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
            mBtnGift.setVisibility(android.view.View.VISIBLE);
        } else {
            mBtnGift.setVisibility(android.view.View.GONE);
        }
        mMsgListAdapter.notifyDataSetChanged();
        mRvImMsg.scrollToPosition(mMsgListAdapter.getItemCount() - 1);
        update();
        boolean myMute = false;
        if (mSelfUserId != null && RoomInfoManger.getInstance().mSeatUserMuteMap != null && RoomInfoManger.getInstance().mSeatUserMuteMap.get(mSelfUserId) !=
                null) {
            myMute = RoomInfoManger.getInstance().mSeatUserMuteMap.get(mSelfUserId);
        }
        updateMuteStatusView(mSelfUserId, myMute);
        refreshView(mSelfUserId);
        onSeatListChange(null);
        onTRTCRoomCreateSuccess();
        updateMainSeatInfo();
        onAudienceEnter(null);

    }

    @Override
    public void updateMainSeatInfo() {
        ImageLoader.loadImage(mContext, mImgHead, RoomInfoManger.getInstance().ownerHeadUrl, R.drawable.trtcvoiceroom_ic_head);
        ImageLoader.loadImage(mContext, verImgHead, RoomInfoManger.getInstance().ownerHeadUrl, R.drawable.trtcvoiceroom_ic_head);
        ImageLoader.loadImage(mContext, mIvAnchorHead, RoomInfoManger.getInstance().ownerHeadUrl, R.drawable.trtcvoiceroom_ic_head);
        mTvName.setText(RoomInfoManger.getInstance().ownerHeadName);
    }

    /**
     * 获取连麦机会
     *
     * @param itemPos 麦位位置
     */
    private void getChances(int itemPos) {
        HttpApi.with(this).api("chat/wheat/isCanConnect")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<Boolean>>() {
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.toString());
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        if (data.getCode() != 0 || data.getData() == null) {
                            ToastUtils.show(data.getMessage());
                            return;
                        }
                        if (data.getData()) {
                            new MessageDialog.Builder(getActivity())
                                    .setMessage("请遵守发言秩序，确保当前环\n境无较大噪声，以防打扰其它人哦～")
                                    .setText(R.id.tv_ui_confirm, RoomInfoManger.getInstance().mCurrentRole == TRTCCloudDef.TRTCRoleAnchor ? R.string.trtcvoiceroom_request_move_seat : R.string.trtcvoiceroom_tv_apply_for_chat)
                                    .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                                        dialog.dismiss();
                                    })
                                    .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                                        dialog.dismiss();
                                        takeAndMoveSeat(itemPos);
                                    }).show();
                        } else {
                            new MessageDialog.Builder(getActivity())
                                    .setMessage("当前您暂无连麦机会，可通过完成任务获得更多连麦机会")
                                    .setText(R.id.tv_ui_confirm, "获取连麦机会")
                                    .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                                        getTaskData();
                                        dialog.dismiss();
                                    })
                                    .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                                        dialog.dismiss();
                                    }).show();
                        }
                    }

                });
    }

    /**
     * 获取连麦任务
     */
    private void getTaskData() {
        // Loads the tasks that earn seat chances. Choosing a task routes to its target and
        // minimizes the room through onBackPressed, so the user stays in the room while doing the
        // task.
        HttpApi.with(this).api("booktask/micTaskList")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<List<TaskChancesBean>>>() {
                    @Override
                    public void onFail(Exception e) {
                        AdLogger.log(e.toString());
                    }

                    @Override
                    public void onSucceed(HttpData<List<TaskChancesBean>> data) {
                        if (data == null || data.getData() == null)
                            return;
                        new TaskChancesDialog.Builder(VoiceLiveRoomAty.this)
                                .setData(data.getData(), item -> {
                                    RouteNavigator.navigate(getActivity(), item.getRouterUrl(), item.getParams());
                                    onBackPressed();
                                })
                                .show();
                    }

                });
    }

}
