/*
 * Holds page and limit as ints, and productType and recommendLocationType as strings, for the path
 * from getApi. Chained setters fill them.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class BookRecommendListApi implements IRequestApi {



    public int page;

    /**
     * productType is a String here, while several sibling request classes keep it as an int, so
     * its value is passed in text form.
     */
    public String productType;

    public String recommendLocationType;

    public int limit;

    public BookRecommendListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BookRecommendListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BookRecommendListApi setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public BookRecommendListApi setRecommendLocationType(String recommendLocationType) {
        this.recommendLocationType = recommendLocationType;
        return this;
    }

    @Override
    public String getApi() {
        return "book/recommend/queryBookRecommendList";
    }
}
