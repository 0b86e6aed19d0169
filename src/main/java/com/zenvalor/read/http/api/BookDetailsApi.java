package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

/** A book's detail as the user sees it (shelf flag, the user's score). */
public final class BookDetailsApi implements IRequestApi {

    public String bookId;

    public String userId;

    public BookDetailsApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookDetailsApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookDetailsInfo/getBookDetailsInfo";
    }
}
