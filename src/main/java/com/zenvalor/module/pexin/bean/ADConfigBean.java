/*
 * Holds an ad configuration response as a code, msg and data envelope read by Gson. Data carries
 * placement intervals, a minimum eCPM threshold, book keywords and a raw extension string, each
 * behind a getter and setter. StrategyExt and ECPMInterval are separate nested shapes: one is a
 * key, value and name triple, and the other pairs a time with an eCPM price.
 */
package com.zenvalor.module.pexin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @desc 广告配置
 */
public class ADConfigBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;


    @Override
    public String toString() {
        return "ADConfigBean{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }


    /**
     * bannerInterval is read as a String from the banner key, while insertInterval is an int from
     * the plaque key, so the two intervals arrive in different types.
     */
    public static class Data implements Serializable {


        /**
         * 信息流间隔
         */
        @SerializedName("banner")
        private String bannerInterval;
        /**
         * 插页间隔
         */
        @SerializedName("plaque")
        private int insertInterval;
        /**
         * ecpm最小阀值
         */
        @SerializedName("minCpm")
        private double minCpm = 0.9;
        /**
         * 书籍关键字
         */
        @SerializedName("keywords")
        private String[] keywords;
        /**
         * 拓展字段
         */
        @SerializedName("strategyExt")
        private String strategyExt;

        public String getBannerInterval() {
            return bannerInterval;
        }

        public void setBannerInterval(String interval) {
            this.bannerInterval = interval;
        }

        public int getInsertInterval() {
            return insertInterval;
        }

        public void setInsertInterval(int interval) {
            this.insertInterval = interval;
        }

        public String getStrategyExt() {
            return strategyExt;
        }

        public void setStrategyExt(String strategyExt) {
            this.strategyExt = strategyExt;
        }

        /**
         * Returns the held array itself, so changes to its elements show through Data. The result
         * is null when the keywords key was absent.
         */
        public String[] getKeywords() {
            return keywords;
        }

        public void setKeywords(String[] keywords) {
            this.keywords = keywords;
        }

        /**
         * Returns 0.9 when the minCpm key was absent, because Gson keeps the field initializer
         * when it builds Data through the implicit no-arg constructor.
         */
        public double getMinCpm() {
            return minCpm;
        }

        public void setMinCpm(double minCpm) {
            this.minCpm = minCpm;
        }

    }


    /**
     * Reads the short JSON keys clcs, clz and clmc into key, value and name respectively.
     */
    public static class StrategyExt implements Serializable {
        @SerializedName("clcs")
        public String key;
        @SerializedName("clz")
        public String value;
        @SerializedName("clmc")
        public String name;
    }

    /**
     * time comes from the time key and price from the ecpm key.
     */
    public static class ECPMInterval implements Serializable {
        @SerializedName("time")
        public long time;
        @SerializedName("ecpm")
        public double price;
    }
}
