/*
 * Carries userId and bookId, both as strings, for the request path given by getApi. The setters
 * chain by returning this.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class BookCaseDeleteApi implements IRequestApi {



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
