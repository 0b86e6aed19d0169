package com.tencent.liteav.trtcvoiceroom.ui.widget.msg;

/** A line of the room's message list. */
public class MsgEntity {
    public int type;
    public String content;
    public String userName;
    public String userId;
    public boolean isChat;
    public String headUrl;
}
