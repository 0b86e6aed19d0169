/*
 * Holds paging values, a chapterId, a productType and a userId for the list path from getApi, all
 * set through chained setters.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class BookCommitListAPi implements IRequestApi {




    public int page;

    public int limit;

    public String chapterId;

    /**
     * Starts at 2, so the request carries 2 unless setProductType replaces it. The other int
     * fields start at 0.
     */
    public int productType=2;

    public int userId;

    public BookCommitListAPi setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public BookCommitListAPi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BookCommitListAPi setPage(int page) {
        this.page = page;
        return this;
    }

    public BookCommitListAPi setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    public BookCommitListAPi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "book/userComment/queryBookUserCommentList";
    }
}
