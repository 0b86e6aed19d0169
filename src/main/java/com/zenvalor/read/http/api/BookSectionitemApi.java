/*
 * Holds bookId, plus page, limit and userId as ints, for a paged request to the path from getApi.
 * Chained setters fill them.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class BookSectionitemApi implements IRequestApi {


    public String bookId;

    /**
     * page and limit start at 0, so a caller that skips setPage or setLimit sends zeros.
     */
    public int page;

    public int limit;

    public int userId;

    public BookSectionitemApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookSectionitemApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BookSectionitemApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BookSectionitemApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookChaptersInfo/queryBookChaptersInfoList";
    }
}
