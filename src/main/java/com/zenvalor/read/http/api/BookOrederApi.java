/*
 * Collects userId, payConfigId, payType, packageName and osType for the path from getApi. Each
 * setter stores one value and returns this for chaining.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class BookOrederApi implements IRequestApi {


    public int userId;

    /**
     * An int, so payConfigId is sent as 0 whenever setPayConfigId is not called.
     */
    public int payConfigId;

    public int payType;

    public String packageName;

    public String osType;

    public BookOrederApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public BookOrederApi setPayConfigId(int payConfigId) {
        this.payConfigId = payConfigId;
        return this;
    }

    public BookOrederApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public BookOrederApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public BookOrederApi setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    @Override
    public String getApi() {
        return "order/createPay";
    }
}
