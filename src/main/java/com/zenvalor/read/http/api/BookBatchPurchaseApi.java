/*
 * Holds userId, chapterId and bugType for a request sent to the path from getApi. Each setter
 * stores one field and returns this, so calls can be chained in any order. DataBean holds an entry
 * with bugType, bugTypeName, money and showFlag, each with its own getter and setter.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class BookBatchPurchaseApi implements IRequestApi, Serializable {

    public int userId;

    public String chapterId;

    /**
     * Goes out as 0 when setBugType is never called, since int fields start at zero.
     */
    public int bugType;


    public BookBatchPurchaseApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public BookBatchPurchaseApi setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public BookBatchPurchaseApi setBugType(int bugType) {
        this.bugType = bugType;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookChaptersInfo/batchPurchase";
    }


    public static class DataBean implements Serializable {

        public int bugType;
        public String bugTypeName;
        /**
         * money is a double, so amounts are binary floating point: 0.1 plus 0.2 gives
         * 0.30000000000000004, which matters when amounts are summed or compared.
         */
        public double money;
        public boolean showFlag;

        public int getBugType() {
            return bugType;
        }

        public void setBugType(int bugType) {
            this.bugType = bugType;
        }

        public String getBugTypeName() {
            return bugTypeName;
        }

        public void setBugTypeName(String bugTypeName) {
            this.bugTypeName = bugTypeName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public boolean isShowFlag() {
            return showFlag;
        }

        public void setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
        }
    }
}
