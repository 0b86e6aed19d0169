/*
 * Holds a user-level ad policy response read by Gson. UserPolicy carries the timing for splash,
 * interstitial and feed ads, plus per-scene limits in strategyScenes. Its scenes field takes the
 * StrategyScene codes 1 to 11, whose meanings are listed on that class. Units differ by field,
 * with seconds for some and milliseconds for others, as each field comment notes.
 */
package com.zenvalor.module.pexin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 广告库接口-用户策略
 */
public class UserStrategy implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public UserPolicy data;

    public static class UserPolicy {
        @SerializedName("policyName")
        public String policyName;//策略名称
        @SerializedName("scenes")
        public int scenes;//场景,取值见StrategyScene
        @SerializedName("userLayered")
        public int userLayered;//用户分层
        @SerializedName("startTime")
        public String startTime;//开屏策略开始时间
        @SerializedName("endTime")
        public String endTime;//开屏策略结束时间
        @SerializedName("insetPage")
        public int insetPage;//插屏页面延时时间 秒
        @SerializedName("delayMechanism")
        public long delayMechanism;//开屏页面延时时间 毫秒
        @SerializedName("staysIntervalTime")
        public long staysIntervalTime;//信息流间隔时间 毫秒
        @SerializedName("plaqueIntervalTime")
        public long plaqueIntervalTime;//信息流插屏时间 毫秒
        @SerializedName("bannerIntervalTime")
        public long bannerIntervalTime;//信息流bannner时间 毫秒
        @SerializedName("tablePlaqueStatus")
        public int tablePlaqueStatus;//插屏定时状态 0 立即出发 1 延迟触发
        @SerializedName("strategyScenes")
        public List<StrategyScene> strategyScenes;//场景存在不同情况，弹出限制
        @SerializedName("doubleOpenScreenScale")
        public float doubleOpenScreenScale = 0.0f;//双开屏百分比
        @SerializedName("readFreeAdTime")
        public int readFreeAdTime = 0;//免广告时间，秒
        @SerializedName("hotScreenRate")
        public int hotScreenRate = 0;//热启动触发频率,~次
        /**
         * readStayTime stays at 45 seconds when the JSON omits the key.
         */
        @SerializedName("readStayTime")//阅读停留时间,秒
        public int readStayTime = 45;
        /**
         * maxReadTime has no SerializedName, so with Gson's default naming it is matched to a JSON
         * key spelled exactly maxReadTime. Without that key it stays at 180.
         */
        public int maxReadTime = 180;//阅读成功最大时长,秒

    }

    public static class StrategyScene {
        /**
         * 场景 1:插屏（热启）  2:插屏（前后台切换）  3:插屏（退出app）
         * 4:开屏（双开屏） 5:激励视频（签到领金币） 6:插屏(首次阅读)
         * 7:插屏（章首章节页) 8:插屏（动画停留页）   9:插屏（退出阅读页）
         * 10 插屏（听书页） 11:插屏（章尾章节页）
         */
        public static final int SCENE_1 = 1;
        public static final int SCENE_2 = 2;
        public static final int SCENE_3 = 3;
        public static final int SCENE_4 = 4;
        public static final int SCENE_5 = 5;
        public static final int SCENE_6 = 6;
        public static final int SCENE_7 = 7;
        public static final int SCENE_8 = 8;
        public static final int SCENE_9 = 9;
        public static final int SCENE_10 = 10;
        public static final int SCENE_11 = 11;


        /**
         * strategyScenario names the scene that a time restriction applies to, and readTime
         * carries the time value for that restriction.
         */
        @SerializedName("strategyScenario")
        public int strategyScenario;//不同场景限制:即某个时间不允许弹出
        @SerializedName("readTime")//时间值
        public long readTime;

    }
}
