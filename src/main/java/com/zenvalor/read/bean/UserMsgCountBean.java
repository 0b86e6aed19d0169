package com.zenvalor.read.bean;

/** The user's unread messages: message/queryUserMessageCount/v2. */
public class UserMsgCountBean {

    public int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
