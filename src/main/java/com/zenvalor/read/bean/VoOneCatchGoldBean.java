package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

/**
 * Gold granted for one finished task: the reward, the next watch's reward, and status 0 when it
 * was granted.
 */
public class VoOneCatchGoldBean extends BaseBean {

    private int status;
    private String rewardValue;
    private String nextRewardValue;

    public int getStatus() {
        return status;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public String getNextRewardValue() {
        return nextRewardValue;
    }
}
