/*
 * Holds a bookId, bookChaptersId and userId, all strings, for the path from getApi. The setters
 * chain by returning this.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class BookSaveApi implements IRequestApi {



    public String bookId;

    public String bookChaptersId;

    /**
     * userId is a String here, while BookChaptersPcApi and several others take an int, so an int
     * id must be turned into text before it is set.
     */
    public String userId;

    public BookSaveApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookSaveApi setBookChaptersId(String bookChaptersId) {
        this.bookChaptersId = bookChaptersId;
        return this;
    }

    public BookSaveApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "user/bookshelf/save";
    }
}
