/*
 * Describes one ad source slot delivered as JSON, with Gson mapping server keys onto fields that
 * are often named differently, such as channelCode onto platformType and cacheTime onto validity.
 * When a key is missing, the field initializers supply defaults: one ad per request, a display
 * interval of 30, a strategy interval of 150 and a validity of 900. getAppId prefers a non-empty
 * appId from the server and otherwise falls back to the constant for platformType. toString prints
 * only the bidding-related fields.
 */
package com.zenvalor.module.pexin.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @desc 广告信息封装类
 */
public class AD implements Serializable {
    //平台类型
    public static final int PLATFORM_PJ = 1;
    public static final int PLATFORM_GDT = 2;
    public static final int PLATFORM_KS = 3;
    public static final int PLATFORM_BD = 4;
    public static final int PLATFORM_TT = 5;
    public static final int PLATFORM_HW = 6;
    public static final int PLATFORM_VV = 7;
    public static final int PLATFORM_OP = 8;
    public static final int PLATFORM_XM = 9;
    public static final int PLATFORM_JD = 10;

    //平台ID
    public static final String APP_ID_PJ = "YOUR_PJ_APP_ID";
    public static final String APP_ID_GDT = "YOUR_GDT_APP_ID";
    public static final String APP_ID_KS = "YOUR_KS_APP_ID";
    public static final String APP_ID_BD = "YOUR_BD_APP_ID";
    public static final String APP_ID_TT = "YOUR_TT_APP_ID";
    public static final String APP_ID_HW = "YOUR_HW_APP_ID";
    public static final String APP_ID_VV = "YOUR_VV_APP_ID";
    public static final String APP_ID_OP = "YOUR_OP_APP_ID";
    public static final String APP_ID_XM = "YOUR_XM_APP_ID";
    public static final String APP_ID_JD = "YOUR_JD_APP_ID";

    //广告类型
    public static final int SPLASH = 1;//开屏广告
    public static final int NATIVE = 2;//自渲染信息流
    public static final int NATIVE_TEMPLATE = 3;//模板信息流
    public static final int REWARD = 4;//激励视频
    public static final int BIDDING = 5;//竞价广告
    public static final int INSERT = 6;//插屏广告
    public static final int BANNER = 7;//横幅广告
    public static final int WALL = 8;//积分墙

    //广告业务
    public static final int BUSINESS_API = 1;//平台api
    public static final int BUSINESS_SDK = 2;//平台sdk,默认
    public static final int BUSINESS_JS = 4;//自营页面

    //投放方式
    public static final int PD = 1;
    public static final int RTB = 2;//实时竞价,默认

    @SerializedName("adName")
    public String adName;//广告位名称
    @SerializedName("adCode")
    public String adCode;//广告位ID
    @SerializedName("slotCode")
    public String slotCode;//媒体代码位id
    /**
     * The channelCode key fills platformType, which getAppId switches on. The default is
     * PLATFORM_PJ, which is the one platform constant that has no fallback case in that switch.
     */
    @SerializedName("channelCode")
    public int platformType = PLATFORM_PJ;//平台类型
    @SerializedName("priority")
    public int priority;//优先级
    @SerializedName("adNum")
    public int adNum = 1;//获取广告数量
    /**
     * adType defaults to 0, which lies outside the format constants 1 to 8, until the JSON
     * supplies a value.
     */
    @SerializedName("adType")
    public int adType = 0;
    @SerializedName("adBusiness")
    public int adBusiness = BUSINESS_SDK;
    /**
     * price is read from the ecpm key and minPrice from minEcpm. Both are doubles that stay at 0.0
     * when their key is missing.
     */
    @SerializedName("ecpm")
    public double price;//竞价ecpm
    @SerializedName("minEcpm")
    public double minPrice;//最小可接受ecpm
    @SerializedName("deliveryType")
    public int deliveryType = RTB;//投放类型
    @SerializedName("displayInterval")
    public long interval = 30;//两次展示时间间隔
    @SerializedName("timeOut")
    public long timeout = 0;//请求超时时间
    @SerializedName("ownId")
    public int ownId;//广告位id
    @SerializedName("appId")
    public String appId;//平台id
    @SerializedName("touchExtend")
    public int touchExtend = 0;//是否开启触控区域扩张
    /**
     * The clickTrigger and slideClickTrigger keys fill clickProbability and slideClickProbability,
     * and both fields are 0 by default.
     */
    @SerializedName("clickTrigger")
    public int clickProbability = 0;//点击概率触发
    @SerializedName("slideClickTrigger")
    public int slideClickProbability = 0;//滑动点击概率触发
    @SerializedName("strategyInterval")
    public long strategyInterval = 150;//广告请求时间间隔
    @SerializedName("id")
    public int id;
    @SerializedName("cacheTime")
    public long validity = 900;//有效期
    @SerializedName("strategyId")
    public String strategyId;//策略id
    @SerializedName("requestId")
    public String requestId;//请求id

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only a non-empty appId skips the
     * switch. For PLATFORM_PJ, or any value outside 2 to 10, the default branch returns appId
     * itself, which is then null or empty. For example, platformType 3 with no appId yields
     * APP_ID_KS.
     */
    public String getAppId() {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        switch (platformType) {
            case PLATFORM_GDT:
                return APP_ID_GDT;
            case PLATFORM_KS:
                return APP_ID_KS;
            case PLATFORM_BD:
                return APP_ID_BD;
            case PLATFORM_TT:
                return APP_ID_TT;
            case PLATFORM_HW:
                return APP_ID_HW;
            case PLATFORM_VV:
                return APP_ID_VV;
            case PLATFORM_OP:
                return APP_ID_OP;
            case PLATFORM_XM:
                return APP_ID_XM;
            case PLATFORM_JD:
                return APP_ID_JD;
            default:
                return appId;
        }
    }

    /**
     * Lists adCode, slotCode, priority, price, minPrice and deliveryType in that order. It leaves
     * out names, ids and timing fields.
     */
    @NonNull
    @Override
    public String toString() {
        return "adCode: " + this.adCode +
                ", slotCode: " + this.slotCode +
                ", priority: " + priority +
                ", price: " + this.price +
                ", minPrice: " + this.minPrice +
                ", deliveryType: " + this.deliveryType;
    }
}
