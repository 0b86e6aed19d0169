package com.zenvalor.read.bean;

/** Whether the welfare tab has a reward to claim, and the hint to show for it. */
public class QueryRewardTaskBean {

    public boolean show;
    public String content;

    public boolean isShow() {
        return show;
    }

    public String getContent() {
        return content;
    }
}
