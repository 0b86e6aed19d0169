package com.zenvalor.read.bean;

/** The user's pop-up type (userPop/getPopUserType) and, for the VIP pop-ups, its image and key. */
public class UserTypeBean {

    public int type;
    public String vipImgUrl;
    public String vipKey;

    public int getType() {
        return type;
    }

    public String getVipImgUrl() {
        return vipImgUrl;
    }

    public String getVipKey() {
        return vipKey;
    }
}
