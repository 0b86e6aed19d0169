package com.tencent.liteav.trtcvoiceroom.ui.base;

/** One seat as the room shows it. */
public class VoiceRoomSeatEntity {
    public int index;
    public String userId;
    public String userName;
    public String userAvatar;
    public boolean isUsed;
    public boolean isClose;
    public boolean isSeatMute;
    public boolean isUserMute;
    public boolean isTalk;
}
