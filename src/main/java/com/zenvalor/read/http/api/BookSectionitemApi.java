package com.zenvalor.read.http.api;

import c.l.b.i.c_2;

/**
 * userId is an int here, while BookSectionContentApi takes it as a String. page and limit stay 0
 * unless set.
 */
public final class BookSectionitemApi implements c_2 {


    public String bookId;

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
