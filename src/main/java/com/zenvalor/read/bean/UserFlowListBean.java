package com.zenvalor.read.bean;

/** One record of the user's flow: a recharge (flowType 1) or a spending (2), its amount and when. */
public class UserFlowListBean {

    private String title;
    private int coupons;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public int getCoupons() {
        return coupons;
    }

    public String getCreateTime() {
        return createTime;
    }
}
