package com.zenvalor.read.bean;

/** One membership the user was given or bought: its name, when, and until when it runs. */
public class VoOpenVipRecord {

    private String memberName;
    private String createTime;
    private String validityTime;

    public String getMemberName() {
        return memberName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getValidityTime() {
        return validityTime;
    }
}
