/*
 * Holds userId, productType, defaultFlag and payType for the path from getApi. Each setter stores
 * one value and returns this for chaining.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class BookVPApi implements IRequestApi {


    public String userId;

    public int productType;

    /**
     * defaultFlag is a String, not a boolean, so whatever text the caller passes is sent
     * unchanged.
     */
    public String defaultFlag;

    public int payType;


    public BookVPApi setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
        return this;
    }

    public BookVPApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BookVPApi setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    public BookVPApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    @Override
    public String getApi() {
        return "config/payConfig";
    }
}
