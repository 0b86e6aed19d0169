/*
 * Builds a request whose path comes from getApi and whose parameters come from the public fields
 * chapterId and userId. Both are set through chained setters that each return this. The nested
 * DataBean holds one result entry, with a getter and setter for each field. Because DataBean is a
 * static class, it can be created and serialized without an outer instance.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class BookBatchConfigApi implements IRequestApi, Serializable {

    public String chapterId;
    public int userId;



    public BookBatchConfigApi setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }
    public BookBatchConfigApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookChaptersInfo/batchConfigList";
    }


    /**
     * Implements Serializable itself, because a static nested class does not take on the
     * interfaces of its enclosing class.
     */
    public static class DataBean implements Serializable {

        public int bugType;
        public String bugTypeName;
        public int costCoupons;
        public double money;
        public boolean showFlag;
        public boolean isSelected;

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

        public int getCostCoupons() {
            return costCoupons;
        }

        public void setCostCoupons(int costCoupons) {
            this.costCoupons = costCoupons;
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

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The parameter is named selected, so the bare isSelected being assigned is the field,
         * which isSelected() then returns.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }



}
