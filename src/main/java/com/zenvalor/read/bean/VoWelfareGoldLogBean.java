package com.zenvalor.read.bean;

/** One row of the gold log that GoldConsumeAdapter lists. */
public class VoWelfareGoldLogBean {
    private String name;
    private String createTime;
    private String gold;

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGold() {
        return gold;
    }
}
