package com.tencent.liteav.basic;

import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.ui.base.SmallIconEnterRoomBean;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

/**
 * 房间事件监听器
 */
public interface MTRTCVoiceRoomDelegate {

    /**
     * 主播上麦
     */
    void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    /**
     * 下麦成功
     */
    void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    /**
     * 麦位禁麦
     */
    void onSeatMute(int index, boolean isMute);


    /**
     * 观众加入房间
     *
     * @param user 新的观众信息
     */
    void onAudienceEnter(TRTCVoiceRoomDef.UserInfo user);

    /**
     * 观众退出房间
     *
     * @param user 离开房间的观众信息
     */
    void onAudienceExit(TRTCVoiceRoomDef.UserInfo user);

    /**
     * 房间销毁通知
     *
     * @param roomId 被销毁的房间 ID
     */
    void onRoomDestroy(String roomId);

    /**
     * 房间信息更新通知
     *
     * @param roomInfo 新的房间信息
     */
    void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo);

    /**
     * 刷新界面
     */
    void refreshView(String type);

    /**
     * 更新主麦位信息
     */
    void updateMainSeatInfo();

    /**
     * 用户麦克风静音状态通知
     *
     * @param userId 用户id
     * @param mute   true：静音，false：有声
     */
    void onUserMicrophoneMute(String userId, boolean mute);

    /**
     * 用户连麦状态通知
     *
     * @param userId 用户ID
     * @param mute   用户语音开启或关闭
     */
    void updateMuteStatusView(String userId, boolean mute);

    /**
     * 麦位信息变化通知
     */
    void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList);

    /**
     * 房间内的实时音量回调接口
     */
    void onUserVolumeUpdate(List<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    /**
     * 麦位锁定通知
     *
     * @param index  麦位索引
     * @param isLock true:锁定，false:解锁
     */
    void onSeatClose(int index, boolean isLock);

    /**
     * 刷新messageChannel
     */
    void updateMsg();

    /**
     * 错误监控
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 警告回调
     */
    void onWarning(int WarningCode, String WarningMsg);

    /**
     * 自定义、文本信息回调 cmd + userInfo
     */
    void onRecvRoomCustomMsg(String roomId, String cmd, TRTCVoiceRoomDef.UserInfo userInfo);

    /**
     * 自定义、文本信息回调 文本 + userInfo
     */
    void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo);

    /**
     * 日志回执
     */
    void onDebugLog(String log);

    /**
     * 踢人下线
     */
    void onForceDownLine(int number, String msg);

    /**
     * 关闭activity
     */
    void realFinishAct();

    /**
     * 房间内信息更新
     */
    void updateInfo(SmallIconEnterRoomBean bean);

    /**
     * 房间是否创建成功回调
     */
    void onTRTCRoomCreateSuccess();

    /**
     *  收到新的邀请通知的回调
     *  @param id              邀请 ID
     *  @param inviter         邀请发起者 ID
     *  @param cmd             邀请业务 ID
     *  @param content         邀请内容
     */
   void onReceiveNewInvitation(String id, String inviter, String cmd, String content);

    /**
     *  收到被邀请者接受邀请的回调
     *  @param id              邀请 ID
     *  @param invitee         被邀请者 ID
     */
    void onInviteeAccepted(String id, String invitee);

    /**
     *  收到被邀请者拒绝邀请的回调
     *  @param id              邀请 ID
     *  @param invitee         被邀请者 ID
     */
    void onInviteeRejected(String id, String invitee);

    /**
     *  收到被邀请者邀请被取消的通知
     *  @param id              邀请 ID
     *  @param inviter         邀请发起者 ID
     */
    void onInvitationCancelled(String id, String inviter);

    /**
     * 进房用户加入
     */
    void AudienceEnterRoom();
}
