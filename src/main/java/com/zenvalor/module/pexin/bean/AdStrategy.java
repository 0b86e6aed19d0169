/*
 * Wraps a per-placement ad strategy response. StrategyData names the strategy and the placement
 * and lists the candidate AD slots in slotMappings. Each of its placement fields also accepts an
 * alternate JSON key, such as advertisingId for adCode. failedCount and shieldTime fall back to 3
 * and 30 when absent.
 */
package com.zenvalor.module.pexin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 广告策略
 */
public class AdStrategy implements Serializable {

    public static final String TAG = "AdStrategy_";
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public StrategyData data;

    public static class StrategyData {
        @SerializedName("strategyId")
        public String strategyId;
        @SerializedName(value = "adCode", alternate = "advertisingId")
        public String adCode;
        @SerializedName(value = "adName", alternate = "advertisingName")
        public String adName;
        @SerializedName(value = "slotMappings", alternate = "adBizAdvertisingReqs")
        public List<AD> slotMappings;//广告位id列表
        @SerializedName("failedCount")
        public int failedCount = 3;//失败次数
        @SerializedName("shieldTime")
        public long shieldTime = 30;//屏蔽时间
    }
}
