/*
 * Describes a paged list request: page, limit and userId are set through chained setters, and
 * getApi supplies the path.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class BookCaseListApi implements IRequestApi {


    /**
     * These are boxed Integer fields, so page and limit stay null until their setters run, unlike
     * int fields, which start at 0.
     */
    public Integer page;
    public Integer limit;
    public String userId;

    public BookCaseListApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BookCaseListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BookCaseListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "user/bookshelf/list";
    }
}
