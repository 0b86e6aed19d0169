/*
 * Runs a voice chat room as a foreground Android service that stays alive while the room screen is
 * closed. onStartCommand reads the intent action and extras into fields and dispatches to create,
 * enter, minimise, update, exit or destroy handlers. The service registers itself as the delegate
 * of the shared TRTCVoiceRoom instance, so room events arrive in the callbacks below. Those
 * callbacks update seat, member, mute and message state in the RoomInfoManger singleton, then
 * forward to whatever room delegate RoomDelegateManger currently holds. If no delegate is
 * registered, the shared state is still updated, so a screen opened later can read it.
 */
package com.tencent.liteav.basic;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.hjq.http.lifecycle.LifecycleService;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.tencent.liteav.floatVoiceRoom.FloatBuilder;
import com.tencent.liteav.floatVoiceRoom.FloatWindow;
import com.tencent.liteav.floatVoiceRoom.draggable.MovingDraggable;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDelegate;
import com.tencent.liteav.trtcvoiceroom.model.VoiceRoomManager;
import com.tencent.liteav.trtcvoiceroom.model.impl.base.TRTCLogger;
import com.tencent.liteav.trtcvoiceroom.ui.base.EarMonitorInstance;
import com.tencent.liteav.trtcvoiceroom.ui.base.MemberEntity;
import com.tencent.liteav.trtcvoiceroom.ui.base.SmallIconEnterRoomBean;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgEntity;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.alibaba.android.arouter.launcher.ARouter;

import callback.HttpCallback;

import app.user.UserSession;

import util.ScreenUtils;
import util.StringUtils;

import helper.StatusHelper;
import helper.CommentActionListener;

import toast.ToastUtils;

import event.ChatEventSender;

import event.MessageEvent;

/**
 * Each room callback reads roomDelegateManger, which is assigned only in onStartCommand. A start
 * command must therefore run before room events arrive.
 */
public class VoiceLiveService extends LifecycleService implements TRTCVoiceRoomDelegate {
    private final String TAG = getClass().getSimpleName();
    private TRTCVoiceRoom mTRTCVoiceRoom;
    private String mRoomName;
    private String mRoomCover;
    private boolean mNeedRequest;
    /**
     * Mirrors RoomInfoManger.mMainSeatUserId; onSeatListChange writes both together when seat 0
     * changes occupant.
     */
    public String mMainSeatUserId;
    private String mSelfUserId;
    private int mRoomId;
    private int mChatId;
    private int mCircleId;
    private RoomDelegateManger roomDelegateManger;
    /**
     * Number of guest seats, not counting the main seat. onStartCommand overwrites it from the
     * "max_seat_size" extra, with 8 as the fallback when the extra is absent.
     */
    private int maxSeatSize = 9;
    /**
     * Set after the first seat-list lookup completes, so the full audience list is fetched only
     * once per service instance.
     */
    private boolean isInitSeat;
    /**
     * Guards smallVoiceRoom so the floating window is configured and registered only once per
     * service instance.
     */
    private boolean isSmall;
    private Handler mHandler;
    /**
     * Message code the handler reacts to by calling chatLive again, which keeps the repeating
     * report going.
     */
    private static final int WHAT_CHAT_LIVE = 11001;

    /**
     * Reports the room as live to the server, then schedules itself again 30000 ms after each
     * request ends, whether it succeeded or failed. The loop stops when the chat id is 0, when the
     * user is logged out, or when onDestroy clears the handler's queue.
     */
    private void chatLive() {
        if (mChatId == 0 || UserSession.getInstance().isNoLogin()) return;
        HttpApi.with(this)
                .api("chat/chat/chatLive")
                .param("chatId", mChatId)
                .request(new HttpCallback<Void>() {

                    @Override
                    public void onEnd(Call call) {
                        // Scheduling happens in onEnd rather than onSucceed, so a failed request
                        // still queues the next report.
                        call.cancel();
                        Message message = Message.obtain();
                        message.what = WHAT_CHAT_LIVE;
                        mHandler.sendMessageDelayed(message, 30000);
                    }

                    @Override
                    public void onSucceed(Void result) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                });
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; nothing binds to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification manager must exist before onStartCommand, because
        // createVoiceLiveChannel uses it to register the channel.
        manager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(getApplicationContext());
        // Routes every room event on the shared instance to this service. destroyInfo clears it
        // again on destroy.
        mTRTCVoiceRoom.setDelegate(this);
        // Bound to the main looper so the delayed chatLive calls and their callbacks run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_CHAT_LIVE) {
                    chatLive();
                }
            }
        };
        // Registered here and removed in onDestroy; being kicked offline leaves the room through
        // exitRoom.
        TUILogin.addLoginListener(mTUILoginListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TUILogin.removeLoginListener(mTUILoginListener);
        // Stops the animation, removes pending heartbeat messages, then tears down the floating
        // window and delegate. RoomInfoManger is cleared last, so no queued work reads room state
        // after the reset.
        if (rotate != null) {
            rotate.cancel();
            rotate = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        destroyInfo();
        RoomInfoManger.getInstance().clean();
    }

    private TUILoginListener mTUILoginListener = new TUILoginListener() {
        @Override
        public void onKickedOffline() {
            exitRoom(null);
        }
    };

    private int mAudioQuality;
    private String mUserName;
    private String mUserAvatar;
    private Animation rotate;
    private NotificationManager manager;
    /**
     * Fixed id for the foreground notification. Using the same id on every start replaces the
     * notification rather than adding another.
     */
    private int voiceLiveNotificationId = 102;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later, the service is promoted to foreground before any intent check.
        // This happens even for a null intent or a missing action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = createVoiceLiveChannel();
            startForeground(voiceLiveNotificationId, notification);
        }
        // Refreshed on each start so callbacks see the current delegate holder.
        roomDelegateManger = RoomDelegateManger.getInstance();

        // A null intent or a missing action returns right after the foreground setup, without
        // touching room state.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        if (intent.getAction() == null) return super.onStartCommand(intent, flags, startId);
        // Both create and enter copy every room and user parameter from the extras into fields.
        // Later actions such as update_room_info reuse those fields. Audio quality defaults to 3
        // and the seat count to 8 when the extras are absent.
        if (intent.getAction().equals("com.tencent.liteav.basic.action_create_room") || intent.getAction().equals("com.tencent.liteav.basic.action_enter_room")) {
            mCircleId = intent.getIntExtra("circle_id", 0);
            mRoomId = intent.getIntExtra("room_id", 0);
            // The room id is also copied to the singleton, so other components read the same
            // value.
            RoomInfoManger.getInstance().mRoomId = mRoomId;
            mChatId = intent.getIntExtra("chat_id", 0);
            mUserName = intent.getStringExtra("user_name");
            mSelfUserId = intent.getStringExtra("user_id");
            mNeedRequest = intent.getBooleanExtra("need_request", false);
            mUserAvatar = intent.getStringExtra("user_avatar");
            mAudioQuality = intent.getIntExtra("audio_quality", 3);
            maxSeatSize = intent.getIntExtra("max_seat_size", 8);
            MsgEntity msgEntity = new MsgEntity();
            // Type 3 marks the welcome notice. showImMsg drops it if the stored message list
            // already starts with one, so repeated enter actions do not stack notices.
            msgEntity.type = 3;
            msgEntity.content = "欢迎加入聊天室，请遵守公序良俗友善发言。如发现违法违规、低俗色情、攻击引战等违规行为，将严肃处理，情节严重者将被永久封号";
            showImMsg(msgEntity);
        }
        switch (intent.getAction()) {
            case "com.tencent.liteav.basic.action_create_room":
                createRoom(intent);
                break;
            case "com.tencent.liteav.basic.action_create_small_icon":
                smallVoiceRoom(intent);
                break;
            case "com.tencent.liteav.basic.action_update_room_info":
                updateRoomInfo(intent);
                break;
            case "com.tencent.liteav.basic.action_enter_room":
                enterRoom(intent);
                break;
            case "com.tencent.liteav.basic.action_exit_room":
                exitRoom(intent);
                break;
            case "com.tencent.liteav.basic.action_destroy_room":
                destroyRoom(intent);
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resets the shared floating window to a hidden, unconfigured state and unhooks it from
     * activity lifecycle events. It then detaches this service as room delegate, so no further
     * events reach a destroyed service.
     */
    private void destroyInfo() {
        FloatWindow instance = FloatWindow.INSTANCE;
        instance.init().voice(false);
        instance.getInstance().hide();
        instance.init().setCurrentClzName("");
        instance.getInstance().unRegisterActivityLifecycle();
        instance.init().setContentView(null);
        instance.init().setClickEnable(null);
        mTRTCVoiceRoom.setDelegate(null);
    }

    /**
     * Builds a minimum-importance notification on the "voice_live" channel and hides it from the
     * lock screen. The channel is created only on Android O and later, where channels exist.
     * onStartCommand calls this method only on those versions.
     */
    private Notification createVoiceLiveChannel() {
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "voice_live")
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setAutoCancel(true)
                .setContentTitle("ExampleApp")
                .setContentText("派对正在后台运行...")
                .setSmallIcon(R.drawable.common_app_logo)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("voice_live", "聊天室", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            manager.createNotificationChannel(notificationChannel);
        }
        return notification;
    }

    private void smallVoiceRoom(Intent intent) {
        // Only the first minimise request configures the floating window. Later ones return at
        // once because the window keeps its setup.
        if (isSmall) return;
        isSmall = true;

        FloatWindow instance = FloatWindow.INSTANCE;
        // The floating window is hidden on the named login, splash and room activities. It is
        // placed 300 px from the right edge and 500 px from the bottom edge of the screen.
        instance.init()
                .setDraggable(new MovingDraggable())
                .addNotShowActivityName("LoginActivity")
                .addNotShowActivityName("GyLoginActivity")
                .addNotShowActivityName("SplashActivity")
                .addNotShowActivityName("VoiceLiveRoomAty")
                .setCurrentClzName(getClass().getSimpleName())
                .voice(true)
                .setAbsoluteXY(ScreenUtils.getScreenWidth(getApplication()) - 300, ScreenUtils.getScreenHeight(getApplication()) - 500)
                .setClickEnable(new FloatBuilder.OnViewClick() {
                    @Override
                    public void startAnima() {

                    }

                    @Override
                    public void click() {
                        // Tapping the window reopens the room page with enter type 3.
                        // updateRoomInfo passes the same value for this return path.
                        ARouter.getInstance().build("/room_/page_room_voice_live")
                                .withInt("voice_room_enter_type", 3)
                                .navigation();
                    }
                });

        instance.getInstance().registerActivityLifecycle(getApplication());
    }

    private void updateRoomInfo(Intent intent) {
        // Packs the fields saved by the last create or enter action into one bean and hands it to
        // the room screen. The intent parameter itself is not read.
        SmallIconEnterRoomBean smallIconEnterRoomBean = new SmallIconEnterRoomBean(mCircleId, mRoomId, mChatId, mRoomName,
                mUserName, mSelfUserId, mNeedRequest,
                mUserAvatar, mRoomCover, mAudioQuality, 3, maxSeatSize);
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().updateInfo(smallIconEnterRoomBean);
        }
    }

    private void enterRoom(Intent intent) {
        // Joining is left to the room screen. With no delegate registered, this action does
        // nothing.
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().AudienceEnterRoom();
        }
    }

    private void destroyRoom(Intent intent) {
        // Ear monitoring is turned off in both the shared state and the engine before teardown, so
        // the next room does not start with it on.
        if (EarMonitorInstance.getInstance().ismEarMonitorOpen()) {
            EarMonitorInstance.getInstance().updateEarMonitorState(false);
            mTRTCVoiceRoom.setVoiceEarMonitorEnable(false);
        }

        // The local room teardown and the server call below run in parallel. Service shutdown and
        // closing the activity wait only for the local callback, whatever code it reports.
        mTRTCVoiceRoom.destroyRoom((code, msg) -> {
            // Drops the stored status entry keyed by this chat id, so the room no longer appears
            // as active.
            CommentActionListener.remove(getApplicationContext(), StatusHelper.getKey(mChatId + ""));
            stopForeground(true);
            stopSelf();
            if (RoomDelegateManger.getInstance().getRoomDelegate() != null) {
                RoomDelegateManger.getInstance().getRoomDelegate().realFinishAct();
            }
        });
        // Tells the server to dismiss the room. Only a failure is logged and shown, as a toast
        // with the error code.
        VoiceRoomManager.getInstance().destroyRoom(mRoomId, new VoiceRoomManager.ActionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {
                TRTCLogger.i(TAG, code + " ==" + msg);
                ToastUtils.show("解散房间失败了[" + code + "]");
            }
        });
    }

    private void exitRoom(Intent intent) {
        // The service stops and the room activity closes only after the engine reports the exit,
        // whatever code it reports. A null intent is accepted, which lets the kick-off listener
        // and onForceDownLine call this method.
        mTRTCVoiceRoom.exitRoom((code, msg) -> {
            stopForeground(true);
            stopSelf();
            if (RoomDelegateManger.getInstance().getRoomDelegate() != null) {
                RoomDelegateManger.getInstance().getRoomDelegate().realFinishAct();
            }
        });
    }

    private void createRoom(Intent intent) {
        mRoomName = intent.getStringExtra("room_name");
        mRoomCover = intent.getStringExtra("room_cover");
        TRTCVoiceRoomDef.RoomParam roomParam = new TRTCVoiceRoomDef.RoomParam();
        roomParam.roomName = mRoomName;
        roomParam.needRequest = mNeedRequest;
        // One extra seat for the main seat at index 0. For example, the default 8 guest seats give
        // a seat count of 9, indexed 0 to 8.
        roomParam.seatCount = maxSeatSize + 1;
        roomParam.coverUrl = mRoomCover;
        mTRTCVoiceRoom.createRoom(mRoomId, roomParam, (code, msg) -> {
            // On success the creator is placed on seat 0 and given role value 20. That is the same
            // role onSeatListChange and onAnchorEnterSeat assign whenever the local user holds a
            // seat.
            if (code == 0) {
                createRoomCallBack(true);
                if (roomDelegateManger.getRoomDelegate() != null) {
                    roomDelegateManger.getRoomDelegate().onTRTCRoomCreateSuccess();
                }
                mTRTCVoiceRoom.enterSeat(0, (seatCode, seatMsg) -> {
                    if (seatCode == 0) {
                        RoomInfoManger.getInstance().mCurrentRole = 20;
                        if (roomDelegateManger.getRoomDelegate() != null) {
                            roomDelegateManger.getRoomDelegate().refreshView(mSelfUserId);
                        }
                    }
                });
            } else {
                // A failure is still acknowledged to the server, with success set to false, before
                // the engine's message is shown.
                createRoomCallBack(false);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * On success it broadcasts event 41 with the circle id and starts the chatLive report loop. In
     * every case it then acknowledges the create result to the server.
     */
    private void createRoomCallBack(boolean success) {
        if (success) {
            Map<String, Object> map = new HashMap<>();
            map.put("circleId", mCircleId);
            ChatEventSender.getDefault().post(new MessageEvent(41, map));
            chatLive();
        }
        HttpApi.with(this)
                .api("chat/chat/createdAck")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("chatId", mChatId)
                .param("success", success)
                .request(new HttpCallback<HttpData<Void>>() {
                    @Override
                    public void onEnd(Call call) {
                        call.cancel();
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                });
    }

    /**
     * A user's mute flag changes in the variable-seat list and the fixed seat list only while that
     * seat is not muted by the owner. The flag is recorded in mSeatUserMuteMap regardless, so
     * later seat parsing picks it up.
     */
    private void updateSeatInfo(String userId, boolean isMute) {
        VoiceRoomSeatEntity verSeatEntity = RoomInfoManger.getInstance().findVerSeatEntityFromUserId(userId);
        if (verSeatEntity != null) {
            if (!verSeatEntity.isSeatMute) {// 当麦位开启状态，才能操作用户禁言
                if (isMute != verSeatEntity.isUserMute) {
                    verSeatEntity.isUserMute = isMute;
                }
            }
        }
        VoiceRoomSeatEntity seatEntity = RoomInfoManger.getInstance().findSeatEntityFromUserId(userId);
        if (seatEntity != null) {
            if (!seatEntity.isSeatMute) {// 当麦位开启状态，才能操作用户禁言
                if (isMute != seatEntity.isUserMute) {
                    seatEntity.isUserMute = isMute;
                }
            }
        }
        RoomInfoManger.getInstance().mSeatUserMuteMap.put(userId, isMute);
    }

    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        // Collects the users whose profiles must be fetched: the main-seat user only when seat 0
        // changed occupant, plus every user seated on a guest seat within range.
        final List<String> userIds = new ArrayList<>();
        for (int i = 0; i < seatInfoList.size(); ++i) {
            TRTCVoiceRoomDef.SeatInfo seatInfo = seatInfoList.get(i);
            // Seat 0 is the main seat. Its occupant is stored separately from the guest seat
            // entities.
            if (i == 0) {
                if (RoomInfoManger.getInstance().mMainSeatUserId == null || !RoomInfoManger.getInstance().mMainSeatUserId.equals(seatInfo.userId)) {
                    RoomInfoManger.getInstance().mMainSeatUserId = seatInfo.userId;
                    mMainSeatUserId = seatInfo.userId;
                    userIds.add(mMainSeatUserId);
                }
                // The local user on the main seat gets role value 20 and a refreshed view. The
                // create-success hook is called as well, so a returning owner's screen sets up
                // like a fresh create.
                if (mSelfUserId.equals(seatInfo.userId)) {
                    RoomInfoManger.getInstance().mCurrentRole = 20;
                    if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
                        roomDelegateManger.getRoomDelegate().refreshView(seatInfo.userId);
                    }
                    if (roomDelegateManger.getRoomDelegate() != null) {
                        roomDelegateManger.getRoomDelegate().onTRTCRoomCreateSuccess();
                    }
                }
            } else {
                VoiceRoomSeatEntity seatEntity = null;
                // The variable-seat list holds one entity per seated user and is looked up by user
                // id. An existing entity is updated in place, otherwise a new one is appended.
                // Empty seats add nothing here.
                if (!TextUtils.isEmpty(seatInfo.userId)) {
                    VoiceRoomSeatEntity verSeatEntity = RoomInfoManger.getInstance().findVerSeatEntityFromUserId(seatInfo.userId);
                    if (verSeatEntity == null) {
                        seatEntity = new VoiceRoomSeatEntity();
                    } else {
                        seatEntity = RoomInfoManger.getInstance().findVerSeatEntityFromUserId(seatInfo.userId);
                    }
                    seatEntity.userId = seatInfo.userId;
                    seatEntity.index = i;
                    // Status 0 is free, 1 is occupied and 2 is closed by the owner. Any other
                    // value leaves the previous flags unchanged.
                    switch (seatInfo.status) {
                        case 0:
                            seatEntity.isUsed = false;
                            seatEntity.isClose = false;
                            break;
                        case 1:
                            seatEntity.isUsed = true;
                            seatEntity.isClose = false;
                            break;
                        case 2:
                            seatEntity.isUsed = false;
                            seatEntity.isClose = true;
                            break;
                        default:
                            break;
                    }
                    seatEntity.isSeatMute = seatInfo.mute;
                    if (RoomInfoManger.getInstance().findVerSeatEntityFromUserId(seatInfo.userId) == null) {
                        RoomInfoManger.getInstance().mVoiceRoomVerSeatEntityList.add(seatEntity);
                    }
                }

                // Guest seat i maps to the fixed list entry at i - 1. For example, with 8 fixed
                // entries, seat 8 maps to entry 7, and a seat 9 would be skipped because 9 > 8.
                if (i <= RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.size()) {
                    seatEntity = RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(i - 1);
                    if (!TextUtils.isEmpty(seatInfo.userId)) {
                        userIds.add(seatInfo.userId);
                        if (seatInfo.userId.equals(mSelfUserId)) {
                            RoomInfoManger.getInstance().mCurrentRole = 20;
                            // Remembers which guest seat the local user holds. onAnchorLeaveSeat
                            // resets it to -1.
                            RoomInfoManger.getInstance().mSelfSeatIndex = i;
                            if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
                                roomDelegateManger.getRoomDelegate().refreshView(seatInfo.userId);
                            }
                        }
                    }
                    seatEntity.userId = seatInfo.userId;
                    switch (seatInfo.status) {
                        case 0:
                            seatEntity.isUsed = false;
                            seatEntity.isClose = false;
                            break;
                        case 1:
                            seatEntity.isUsed = true;
                            seatEntity.isClose = false;
                            break;
                        case 2:
                            seatEntity.isUsed = false;
                            seatEntity.isClose = true;
                            break;
                        default:
                            break;
                    }
                    seatEntity.isSeatMute = seatInfo.mute;
                }
            }
        }

        // Users seen for the first time start as muted. parseSeatInfoList reads this map and
        // expects an entry for each user it handles.
        for (String userId : userIds) {
            if (!RoomInfoManger.getInstance().mSeatUserMuteMap.containsKey(userId)) {
                RoomInfoManger.getInstance().mSeatUserMuteMap.put(userId, true);
            }
        }

        // The screen is notified now with the bare seat data. It is notified again inside the
        // callback once names and avatars are filled in.
        if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onSeatListChange(seatInfoList);
        }

        // Fetches profiles for the collected ids. The callback may run after this method returns,
        // which is why the delegate is notified again at the end.
        mTRTCVoiceRoom.getUserInfoList(userIds, (code, message, list) -> {

            final Map<String, TRTCVoiceRoomDef.UserInfo> userInfoMap = new HashMap<>();
            for (TRTCVoiceRoomDef.UserInfo userInfo : list) {
                userInfoMap.put(userInfo.userId, userInfo);
            }

            parseSeatInfoList(seatInfoList, userInfoMap);
            if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
                roomDelegateManger.getRoomDelegate().onSeatListChange(seatInfoList);
            }

            // 第一次初始化分配
            if (!isInitSeat) {
                getAudienceList();
                isInitSeat = true;
            }
        });
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onSeatListChange(seatInfoList);
        }
    }

    /**
     * Posts a notice about the seat with the given index. If the local user holds that seat, their
     * microphone follows the owner's mute. On unmute the microphone reopens only when the user has
     * not also muted themselves.
     */
    @Override
    public void onSeatMute(int index, boolean isMute) {
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.type = 0;

        if (isMute) {
            msgEntity.content = getString(R.string.trtcvoiceroom_tv_the_position_has_muted, index);
        } else {
            msgEntity.content = getString(R.string.trtcvoiceroom_tv_the_position_has_unmuted, index);
        }
        showImMsg(msgEntity);
        VoiceRoomSeatEntity seatEntity = RoomInfoManger.getInstance().findSeatEntityFromIndex(index);
        if (seatEntity == null) return;

        if (seatEntity.userId.equals(mSelfUserId)) {
            if (isMute) {
                mTRTCVoiceRoom.muteLocalAudio(true);
                if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
                    roomDelegateManger.getRoomDelegate().updateMuteStatusView(mSelfUserId, true);
                } else {
                    updateSeatInfo(mSelfUserId, true);
                }
            } else {
                if (!seatEntity.isUserMute) {
                    mTRTCVoiceRoom.muteLocalAudio(false);
                    if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
                        roomDelegateManger.getRoomDelegate().updateMuteStatusView(mSelfUserId, false);
                    } else {
                        updateSeatInfo(mSelfUserId, false);
                    }
                }
            }
        }

        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onSeatMute(index, isMute);
        }
    }

    @Override
    public void onUserVolumeUpdate(List<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onUserVolumeUpdate(userVolumes, totalVolume);
        }
    }

    @Override
    public void onUserMicrophoneMute(String userId, boolean mute) {
        // A registered screen handles the mute display itself. Otherwise updateSeatInfo keeps the
        // shared seat state current.
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().updateMuteStatusView(userId, mute);
        } else {
            updateSeatInfo(userId, mute);
        }
    }

    @Override
    public void onSeatClose(int index, boolean isClose) {
        // Posts a notice that the seat was banned or unbanned, then forwards the change to the
        // screen.
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.type = 0;
        msgEntity.content = isClose ?
                getString(R.string.trtcvoiceroom_tv_the_owner_ban_this_position, index) :
                getString(R.string.trtcvoiceroom_tv_the_owner_not_ban_this_position, index);
        showImMsg(msgEntity);
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onSeatClose(index, isClose);
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo userInfo) {
        // Only guest seats are announced and tracked. The main seat at index 0 is handled in
        // onSeatListChange.
        if (index > 0) {
            MsgEntity msgEntity = new MsgEntity();
            msgEntity.type = 0;
            msgEntity.userName = userInfo.userName;
            // The user id stands in when the user name is empty, so the notice always names
            // someone.
            msgEntity.content = (StringUtils.isEmpty(userInfo.userName) ? userInfo.userId : userInfo.userName)
                    + getApplicationContext().getString(R.string.trtcvoiceroom_tv_online_no_name, index);
            showImMsg(msgEntity);
            // mSeatInfoMap maps the seat index to its occupant. onAnchorLeaveSeat removes the
            // entry.
            RoomInfoManger.getInstance().mSeatInfoMap.put(index, userInfo.userId);
            if (userInfo.userId.equals(mSelfUserId)) {
                RoomInfoManger.getInstance().mSelfSeatIndex = index;
                RoomInfoManger.getInstance().mCurrentRole = 20;
            }

            if (roomDelegateManger.getRoomDelegate() != null) {
                roomDelegateManger.getRoomDelegate().onAnchorEnterSeat(index, userInfo);
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo userInfo) {
        if (index != 0) {
            MsgEntity msgEntity = new MsgEntity();
            msgEntity.type = 0;
            msgEntity.userName = userInfo.userName;
            msgEntity.content = (StringUtils.isEmpty(userInfo.userName) ? userInfo.userId : userInfo.userName)
                    + getApplicationContext().getString(R.string.trtcvoiceroom_tv_offline_no_name, index);
            showImMsg(msgEntity);
            RoomInfoManger.getInstance().mSeatInfoMap.remove(index);
            if (RoomInfoManger.getInstance().findVerSeatEntityFromUserId(userInfo.userId) != null) {
                RoomInfoManger.getInstance().mVoiceRoomVerSeatEntityList
                        .remove(RoomInfoManger.getInstance().findVerSeatEntityFromUserId(userInfo.userId));
            }
            if (userInfo.userId.equals(mSelfUserId)) {
                // The role drops to 21 only if the user holds no other seat. This guards against a
                // leave event for one seat when the user already sits on another.
                if (!RoomInfoManger.getInstance().isInSeat(userInfo.userId)) {
                    RoomInfoManger.getInstance().mSelfSeatIndex = -1;
                    RoomInfoManger.getInstance().mCurrentRole = 21;
                }
            }

            if (roomDelegateManger.getRoomDelegate() != null) {
                roomDelegateManger.getRoomDelegate().onAnchorLeaveSeat(index, userInfo);
            }
        }
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        // Keeps the fields current, so a later update_room_info action passes the new name and
        // request setting to the screen.
        mNeedRequest = roomInfo.needRequest;
        mRoomName = roomInfo.roomName;
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onRoomInfoChange(roomInfo);
        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // If the local user holds the main seat, they own the room, so the full dismissal runs.
        // Anyone else gets a toast and broadcasts event 38 with the circle id. They then leave
        // without waiting for the exit callback and stop the service.
        if (TextUtils.equals(mSelfUserId, RoomInfoManger.getInstance().mMainSeatUserId)) {
            destroyRoom(null);
        } else {
            ToastUtils.showResource(R.string.trtcvoiceroom_msg_close_room);
            Map<String, Object> map = new HashMap<>();
            map.put("circleId", mCircleId);
            ChatEventSender.getDefault().post(new MessageEvent(38, map));
            mTRTCVoiceRoom.exitRoom(null);
            stopForeground(true);
            stopSelf();
            if (RoomDelegateManger.getInstance().getRoomDelegate() != null) {
                RoomDelegateManger.getInstance().getRoomDelegate().realFinishAct();
            }
        }
    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.userId = userInfo.userId;
        // The user id stands in for an empty name. The message is marked as chat with the sender's
        // avatar, so the list shows it as a user message rather than a notice.
        msgEntity.userName = !TextUtils.isEmpty(userInfo.userName) ? userInfo.userName : userInfo.userId;
        msgEntity.content = message;
        msgEntity.type = 0;
        msgEntity.isChat = true;
        msgEntity.headUrl = userInfo.userAvatar;
        showImMsg(msgEntity);
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onRecvRoomTextMsg(message, userInfo);
        }
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onRecvRoomCustomMsg(cmd, message, userInfo);
        }
    }

    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.type = 0;
        msgEntity.content = getString(R.string.trtcvoiceroom_tv_enter_room,
                (!TextUtils.isEmpty(userInfo.userName) ? userInfo.userName : userInfo.userId) + " ");
        msgEntity.userName = userInfo.userName;
        showImMsg(msgEntity);
        MemberEntity memberEntity = new MemberEntity();
        memberEntity.userId = userInfo.userId;
        memberEntity.userAvatar = userInfo.userAvatar;
        memberEntity.userName = userInfo.userName;
        memberEntity.type = 0;
        // The map prevents duplicate members, so the list gains a member only the first time their
        // user id enters.
        if (!RoomInfoManger.getInstance().mMemberEntityMap.containsKey(memberEntity.userId)) {
            RoomInfoManger.getInstance().mMemberEntityMap.put(memberEntity.userId, memberEntity);
            RoomInfoManger.getInstance().mMemberEntityList.add(memberEntity);
        }
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onAudienceEnter(userInfo);
        }
    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.type = 0;
        msgEntity.userName = userInfo.userName;
        msgEntity.content = getString(R.string.trtcvoiceroom_tv_exit_room,
                (!TextUtils.isEmpty(userInfo.userName) ? userInfo.userName : userInfo.userId) + " ");
        showImMsg(msgEntity);
        // The member is removed from the map first. That lookup yields the same object that must
        // be removed from the list.
        MemberEntity memberEntity = RoomInfoManger.getInstance().mMemberEntityMap.remove(userInfo.userId);
        if (memberEntity != null) {
            RoomInfoManger.getInstance().mMemberEntityList.remove(memberEntity);
        }
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onAudienceExit(userInfo);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onForceDownLine(int code, String desc) {
        // The owner, identified as the main-seat user, dismisses the room. Others leave it and
        // broadcast event 38 with the circle id, as in onRoomDestroy.
        if (TextUtils.equals(RoomInfoManger.getInstance().mMainSeatUserId, mSelfUserId)) {
            ToastUtils.show("该房间已被系统强制下线~");
            destroyRoom(null);
        } else {
            ToastUtils.show("该房间已解散，去看看其他圈子吧~");
            exitRoom(null);
            Map<String, Object> map = new HashMap<>();
            map.put("circleId", mCircleId);
            ChatEventSender.getDefault().post(new MessageEvent(38, map));
        }
    }

    @Override
    public void onInviteeAccepted(final String id, final String inviter) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onInviteeAccepted(id, inviter);
        }
    }

    @Override
    public void onInviteeRejected(String id, String inviter) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onInviteeRejected(id, inviter);
        }
    }

    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onReceiveNewInvitation(id, inviter, cmd, content);
        }
    }

    @Override
    public void onInvitationCancelled(String id, String inviter) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onInvitationCancelled(id, inviter);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onWarning(warningCode, warningMsg);
        }
    }

    @Override
    public void onDebugLog(String log) {
        if (roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().onDebugLog(log);
        }
    }

    /**
     * Appends one entry to the shared message list and asks the screen to redraw. A welcome notice
     * is dropped when the list already starts with one.
     */
    public void showImMsg(MsgEntity msgEntity) {

        if (msgEntity.type == 3) {
            if (haveWelcomeMsg()) {
                return;
            }
        }

        // Trimming starts only above 1000 entries and removes the oldest down to 900. For example,
        // 1001 stored messages lose 101, and the new one makes 901. This avoids trimming on every
        // add.
        if (RoomInfoManger.getInstance().mMsgEntityList.size() > 1000) {
            while (RoomInfoManger.getInstance().mMsgEntityList.size() > 900) {
                RoomInfoManger.getInstance().mMsgEntityList.remove(0);
            }
        }
        RoomInfoManger.getInstance().mMsgEntityList.add(msgEntity);
        if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
            roomDelegateManger.getRoomDelegate().updateMsg();
        }
    }

    /**
     * Only the first stored message is checked. The loop returns on its first pass, so an empty
     * list is handled by the size check above.
     */
    public boolean haveWelcomeMsg() {

        if (RoomInfoManger.getInstance().mMsgEntityList.size() == 0) {
            return false;
        }

        // 只看第一条消息是否为欢迎消息
        for (MsgEntity msgEntity : RoomInfoManger.getInstance().mMsgEntityList) {
            return msgEntity.type == 3;
        }
        return false;
    }

    /**
     * Second pass over the seat data, run once profiles have arrived. Seats whose occupant has no
     * fetched profile are skipped, including empty seats and a main seat that did not change.
     * Names, avatars and the stored mute flag are copied into the matching seat entities.
     */
    private void parseSeatInfoList(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList, Map<String, TRTCVoiceRoomDef.UserInfo> userInfoMap) {
        for (int i = 0; i < seatInfoList.size(); ++i) {
            TRTCVoiceRoomDef.SeatInfo seatInfo = seatInfoList.get(i);
            final TRTCVoiceRoomDef.UserInfo userInfo = userInfoMap.get(seatInfo.userId);
            if (userInfo == null) {
                continue;
            }
            // The stored flag is unboxed to a primitive, so it relies on onSeatListChange having
            // put an entry for every id it fetched.
            boolean isUserMute = RoomInfoManger.getInstance().mSeatUserMuteMap.get(userInfo.userId);
            if (i == 0) {
                // The owner's avatar, name and id are recorded only while seat 0 is occupied
                // (status 1). The main-seat view is refreshed either way.
                if (seatInfo.status == 1) {
                    RoomInfoManger.getInstance().ownerHeadUrl = userInfo.userAvatar;
                    RoomInfoManger.getInstance().ownerHeadName = userInfo.userName;
                    RoomInfoManger.getInstance().ownerUserId = userInfo.userId;
                    if (roomDelegateManger.getRoomDelegate() != null) {
                        roomDelegateManger.getRoomDelegate().updateMuteStatusView(userInfo.userId, isUserMute);
                    }
                }
                if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
                    roomDelegateManger.getRoomDelegate().updateMainSeatInfo();
                }
            } else {
                VoiceRoomSeatEntity verSeatEntity = null;
                if (RoomInfoManger.getInstance().findVerSeatEntityFromUserId(userInfo.userId) != null) {
                    verSeatEntity = RoomInfoManger.getInstance().findVerSeatEntityFromUserId(userInfo.userId);
                    if (verSeatEntity != null) {
                        // The fields are copied only when the entity's own user id matches, so an
                        // entity reassigned to another user keeps its data.
                        if (userInfo.userId.equals(verSeatEntity.userId)) {
                            verSeatEntity.userName = userInfo.userName;
                            verSeatEntity.userAvatar = userInfo.userAvatar;
                            verSeatEntity.isUserMute = isUserMute;
                        }
                    }
                }
                if (i <= RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.size()) {
                    VoiceRoomSeatEntity seatEntity = RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(i - 1);
                    // The fixed entry at i - 1 may already hold another user after a seat change.
                    // The profile is applied only if the ids match.
                    if (userInfo.userId.equals(seatEntity.userId)) {
                        seatEntity.userName = userInfo.userName;
                        seatEntity.userAvatar = userInfo.userAvatar;
                        seatEntity.isUserMute = isUserMute;
                    }
                }
            }
        }
    }

    /**
     * Fetches the room's users once, after the first seat lookup, and adds everyone except the
     * main-seat user to the member map and list, skipping ids already present.
     */
    public void getAudienceList() {
        mTRTCVoiceRoom.getUserInfoList(null, (code, message, list) -> {

            // On a non-zero code no members are added, but the screen is still notified below.
            if (code == 0) {
                for (TRTCVoiceRoomDef.UserInfo userInfo : list) {
                    // 跳过主麦位用户
                    if (userInfo.userId.equals(RoomInfoManger.getInstance().mMainSeatUserId)) {
                        continue;
                    }
                    MemberEntity memberEntity = new MemberEntity();
                    memberEntity.userId = userInfo.userId;
                    memberEntity.userAvatar = userInfo.userAvatar;
                    memberEntity.userName = userInfo.userName;
                    memberEntity.type = 0;
                    if (!RoomInfoManger.getInstance().mMemberEntityMap.containsKey(memberEntity.userId)) {
                        RoomInfoManger.getInstance().mMemberEntityMap.put(memberEntity.userId, memberEntity);
                        RoomInfoManger.getInstance().mMemberEntityList.add(memberEntity);
                    }
                }
            }

            if (roomDelegateManger != null && roomDelegateManger.getRoomDelegate() != null) {
                // A null user tells the screen to reload the whole member list rather than add one
                // entry.
                roomDelegateManger.getRoomDelegate().onAudienceEnter(null);
            }
        });
    }

}
