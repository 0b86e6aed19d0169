/*
 * Carries the details of a voice room entry: ids, names, owner avatar, cover, audio quality,
 * creation type and seat count, together with seat and message lists that are filled separately.
 */
package com.tencent.liteav.trtcvoiceroom.ui.base;

import com.zenvalor.lib.base.BaseBean;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgEntity;

import java.util.List;

public class SmallIconEnterRoomBean extends BaseBean {
    public int circleId;//圈子id
    public int roomId;//房间号id
    public int chatId;//用于区分是圈子群聊还是其他
    public String roomName;//房间名
    public String userName;//群主用户名
    public String selfUserId;//群主id
    public boolean needRequest;//是否需要网络请求判断能否进
    public String userAvatar;//群主头像
    public String roomCover;//房间封面
    public int audioQuality;//音质
    public int createType;//创建类型
    /**
     * Maximum seat count for the room, filled by the constructor like the other scalar fields.
     */
    public int maxSeatSize;
    /**
     * The constructor does not set this field or msgList, so both stay null until they are
     * assigned directly.
     */
    public List<TRTCVoiceRoomDef.SeatInfo> seatInfoList;
    public List<MsgEntity> msgList;

    /**
     * Copies each argument into the public field of the same name and leaves the two lists
     * untouched.
     */
    public SmallIconEnterRoomBean(int circleId, int roomId, int chatId, String roomName, String userName, String selfUserId, boolean needRequest, String userAvatar, String roomCover,
                                  int audioQuality, int createType, int maxSeatSize) {
        this.circleId = circleId;
        this.roomId = roomId;
        this.chatId = chatId;
        this.roomName = roomName;
        this.userName = userName;
        this.selfUserId = selfUserId;
        this.needRequest = needRequest;
        this.userAvatar = userAvatar;
        this.roomCover = roomCover;
        this.audioQuality = audioQuality;
        this.createType = createType;
        this.maxSeatSize = maxSeatSize;
    }
}
