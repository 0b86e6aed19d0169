/*
 * Holds bookId, page, limit and userId for a paged request to the path from getApi, with chained
 * setters.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class BookRevuewsListApi implements IRequestApi {


    public String bookId;

    public int page;

    public int limit;

    /**
     * Has no setter and starts at 2, so it goes out as 2 unless the public field is assigned
     * directly.
     */
    public int productType=2;

    public int userId;




    public BookRevuewsListApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookRevuewsListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BookRevuewsListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BookRevuewsListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookDetailsInfo/userScoreLogList";
    }
}
