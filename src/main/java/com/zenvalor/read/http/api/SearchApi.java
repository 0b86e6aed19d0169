/*
 * Holds a bookName, a string productType, and page and limit ints for a paged request to the path
 * from getApi. Chained setters fill them.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class SearchApi implements IRequestApi {


    public String bookName;

    public String productType;

    /**
     * page and limit start at 0 when their setters are not called.
     */
    public int page;

    public int limit;


    public SearchApi setBookName(String bookName) {
        this.bookName = bookName;
        return this;
    }

    public SearchApi setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public SearchApi setPage(int page) {
        this.page = page;
        return this;
    }

    public SearchApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "book/manage/queryNodeBook";
    }
}
