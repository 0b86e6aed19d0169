/*
 * Holds the result of a create-pay request: an order number, a prepayId and a nested AppParamsBean
 * of string parameters, with the Gson annotation showing the nested class is mapped from JSON. The
 * fields are public, and the getters and setters only read and write them, with no checks or
 * defaults. Any key missing from the JSON therefore leaves its field null.
 */
package com.zenvalor.read.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxCreatePayBean implements Serializable {
    @Override
    public String toString() {
        // Nested params are printed through AppParamsBean.toString, so a null appParams appears as
        // "null".
        return "CreatePayBean{" +
                "prepayId='" + prepayId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", appParams=" + appParams +
                '}';
    }

    /**
     * AppParamsBean also carries a prepayid field; the two are separate, and nothing here keeps
     * them equal.
     */
    public String prepayId;
    public String orderNo;
    public AppParamsBean appParams;

    public String getPrepayId() {
        return prepayId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public AppParamsBean getAppParams() {
        return appParams;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAppParams(AppParamsBean appParams) {
        this.appParams = appParams;
    }

    /**
     * Static so it can be built and serialized without an enclosing instance; it must be
     * Serializable itself, or serializing an outer object with non-null appParams throws
     * NotSerializableException.
     */
    public static class AppParamsBean implements Serializable {
        // the JSON key "package" is a Java keyword
        @SerializedName("package")
        public String packageX;
        public String appid;
        public String sign;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        /**
         * Kept as a String, so the value passes through exactly as received, with no number
         * parsing.
         */
        public String timestamp;

        public String getPackageX() {
            return packageX;
        }

        public String getAppid() {
            return appid;
        }

        public String getSign() {
            return sign;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            // Labels the field by its Java name packageX, not the JSON key "package".
            return "AppParamsBean{" +
                    "packageX='" + packageX + '\'' +
                    ", appid='" + appid + '\'' +
                    ", sign='" + sign + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }
}
