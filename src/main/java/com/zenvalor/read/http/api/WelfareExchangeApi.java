/*
 * Describes a call to config/exchange with a product type, a user id and a pay type, each set
 * through chained setters. The nested VoExchangeSuccess holds a gold string, and its getter turns
 * a null gold into an empty string so callers need no null check.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class WelfareExchangeApi implements IRequestApi {

    public String productType;
    public String userId;

    public int payType;

    @Override
    public String getApi() {
        return "config/exchange";
    }

    public WelfareExchangeApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public WelfareExchangeApi setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public WelfareExchangeApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public final static class VoExchangeSuccess {

        public String gold;

        public String getGold() {
            return gold == null ? "" : gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

    }

}
