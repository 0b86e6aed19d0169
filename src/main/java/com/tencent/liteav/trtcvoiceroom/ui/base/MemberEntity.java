package com.tencent.liteav.trtcvoiceroom.ui.base;

/** A member of the room as the room lists it. */
public class MemberEntity {
    public String userId;
    public String userAvatar;
    public String userName;
    public int type;
}
