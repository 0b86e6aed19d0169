/*
 * Collects a busId, userId, report type and option, free text and productType for the path from
 * getApi. The class is Serializable, so a filled instance can be written through Java
 * serialization. Chained setters each replace one field.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class BookReportApi implements IRequestApi, Serializable {


    public int busId;
    public int userId;

    /**
     * reportType starts at 1 and productType at 2, and both keep those values unless their setters
     * are called.
     */
    public int reportType=1;
    public String reportOption;

    public String commentContent;

    public int productType=2;

    public BookReportApi setBusId(int busId) {
        this.busId = busId;
        return this;
    }

    public BookReportApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public BookReportApi setReportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    public BookReportApi setReportOption(String reportOption) {
        this.reportOption = reportOption;
        return this;
    }

    public BookReportApi setCommentContent(String commentContent) {
        this.commentContent = commentContent;
        return this;
    }

    public BookReportApi setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    @Override
    public String getApi() {
        return "common/bookReport";
    }
}
