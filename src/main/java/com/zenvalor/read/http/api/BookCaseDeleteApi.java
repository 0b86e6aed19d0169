package com.zenvalor.read.http.api;

import c.l.b.i.c_2;

/**
 * userId is a String here, unlike the int userId used by the chapter requests.
 */
public class BookCaseDeleteApi implements c_2 {



    public String userId;

    public String bookId;

    public BookCaseDeleteApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookCaseDeleteApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "user/bookshelf/delete";
    }
}
