package com.zenvalor.read.bean;

/** One row of a follow or fans list: the other user and whether the viewer follows them. */
public class SubscriptionBean {
    private long followerUserId;
    private String nickName;
    private String head;
    private String describe;
    private int followerFlag;

    public long getFollowerUserId() {
        return followerUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getDescribe() {
        return describe;
    }

    public int getFollowerFlag() {
        return followerFlag;
    }

    public void setFollowerFlag(int followerFlag) {
        this.followerFlag = followerFlag;
    }
}
