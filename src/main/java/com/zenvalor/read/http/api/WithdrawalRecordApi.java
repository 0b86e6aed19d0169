/*
 * Builds a paged query for the userInfo/exchangeLog endpoint; page, limit, exchange type, user id
 * and product type are set by chained setters that each return this. VoWithdrawalRecord is the row
 * type for one record, with a creation time, a money amount and an integer status. Its string
 * getters map null to an empty string so display code can use them directly.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

//提现
public class WithdrawalRecordApi implements IRequestApi {


    /**
     * Number of records per page, used together with page; it stays 0 unless setLimit is called.
     */
    public int limit;
    public String exchangeType;
    public String userId;
    // 页码(第几页)
    public int page;
    // 产品类型
    public String productType;

    @Override
    public String getApi() {
        return "userInfo/exchangeLog";
    }



    public WithdrawalRecordApi setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
        return this;
    }

    public WithdrawalRecordApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public WithdrawalRecordApi setPage(int page) {
        this.page = page;
        return this;
    }

    public WithdrawalRecordApi setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public WithdrawalRecordApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public final static class VoWithdrawalRecord {

        public String createTime;
        public String money;
        public int status;

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getMoney() {
            return money == null ? "" : money;
        }

        public int getStatus() {
            return status;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
