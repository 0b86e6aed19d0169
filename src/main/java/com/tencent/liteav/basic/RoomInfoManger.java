/*
 * Caches the current room's state in a process-wide singleton. This covers the room id, the
 * owner's details, the caller's role and seat index, seat and mute maps, members, messages and two
 * seat entity lists. Callers read and write the public fields directly, and clean() puts every
 * field back to its starting value. The seat lookups scan the horizontal list in order and return
 * the first match or null, while isInSeat checks the seat map instead.
 */
package com.tencent.liteav.basic;

import android.text.TextUtils;

import com.tencent.liteav.trtcvoiceroom.ui.base.MemberEntity;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存数据
 * RoomInfo、
 */
public class RoomInfoManger {

    private static volatile RoomInfoManger sInstance;

    public static RoomInfoManger getInstance() {
        if (sInstance == null) {
            synchronized (RoomDelegateManger.class) {
                if (sInstance == null) {
                    sInstance = new RoomInfoManger();
                }
            }
        }
        return sInstance;
    }

    private RoomInfoManger() {
    }

    public int mRoomId;
    /*房间信息*/
    public String mMainSeatUserId;
    public String ownerHeadUrl;
    public String ownerHeadName;
    public String ownerUserId;
    public int mVoiceChangerPosition;

    /*房间人员信息*/
    public int mCurrentRole = 21;
    /**
     * -1 means the caller holds no seat; findSeatEntityFromIndex returns null for it.
     */
    public int mSelfSeatIndex = -1;//上麦信息
    public Map<String, Boolean> mSeatUserMuteMap = new HashMap<>();//用户静音
    public Map<Integer, String> mSeatInfoMap = new HashMap<>();//麦位信息
    public Map<String, MemberEntity> mMemberEntityMap = new HashMap<>();//人员信息
    public List<MsgEntity> mMsgEntityList = new ArrayList<>();
    public List<MemberEntity> mMemberEntityList = new ArrayList<>();

    public List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList = new ArrayList<>();//水平麦位
    public List<VoiceRoomSeatEntity> mVoiceRoomVerSeatEntityList = new ArrayList<>();//垂直麦位

    /**
     * Collections are cleared in place, so any list or map reference already held elsewhere
     * becomes empty rather than stale. Strings become "" rather than null.
     */
    public void clean() {

        mSeatUserMuteMap.clear();
        mSeatInfoMap.clear();
        mMsgEntityList.clear();
        mMemberEntityMap.clear();
        mMemberEntityList.clear();

        mVoiceRoomVerSeatEntityList.clear();
        mVoiceRoomSeatEntityList.clear();

        mMainSeatUserId = "";
        mRoomId = 0;

        ownerHeadUrl = "";
        ownerHeadName = "";
        ownerUserId = "";
        mVoiceChangerPosition = 0;

        mCurrentRole = 21;
        mSelfSeatIndex = -1;
    }


    //////////////////////////////////
    // 数据构建 --- 麦位数据
    /////////////////////////////////

    /**
     * 寻找空麦位
     */
    public VoiceRoomSeatEntity findNoUsedSeatEntity() {
        // Returns the first entity whose isUsed is false in list order, or null when every seat is
        // used or the list is empty.
        if (mVoiceRoomSeatEntityList != null) {
            for (VoiceRoomSeatEntity entity : mVoiceRoomSeatEntityList) {
                if (!entity.isUsed) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * 通过麦位position获取麦位
     */
    public VoiceRoomSeatEntity findSeatEntityFromIndex(int index) {
        // -1 returns null at once, which matches the unseated default of mSelfSeatIndex.
        if (index == -1){
            return null;
        }

        if (mVoiceRoomSeatEntityList != null) {
            for (VoiceRoomSeatEntity entity : mVoiceRoomSeatEntityList) {
                if (index == entity.index) {
                    return entity;
                }
            }
        }
        return null;
    }

    public VoiceRoomSeatEntity findSeatEntityFromUserId(String userId) {
        if (mVoiceRoomSeatEntityList != null) {
            for (VoiceRoomSeatEntity entity : mVoiceRoomSeatEntityList) {
                // userId must be non-null, because equals is called on it; entities whose userId
                // is null simply never match.
                if (userId.equals(entity.userId)) {
                    return entity;
                }
            }
        }
        return null;
    }
    /**
     * Works like findSeatEntityFromUserId, but scans mVoiceRoomVerSeatEntityList instead.
     */
    public VoiceRoomSeatEntity findVerSeatEntityFromUserId(String userId) {
        if (mVoiceRoomVerSeatEntityList != null) {
            for (VoiceRoomSeatEntity entity : mVoiceRoomVerSeatEntityList) {
                if (userId.equals(entity.userId)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * 麦位上是否有userID
     *
     * @param userId userId
     * @return true 在麦位上
     */
    public boolean isInSeat(String userId) {
        // Null or empty ids are never seated. Otherwise every seat value is checked, so with
        // {0:"a",3:"b"} the id "b" gives true.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (mSeatInfoMap == null) {
            return false;
        }
        return mSeatInfoMap.containsValue(userId);
    }
}
