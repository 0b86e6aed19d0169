package com.zenvalor.read.http.api;

import c.l.b.i.c_2;

public final class UserHistoryAddApi implements c_2 {



    public String bookId;

    public String chapterId;

    /**
     * userId is a String here, as in BookSaveApi. bookId and chapterId go in the same request.
     */
    public String  userId;

    public UserHistoryAddApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public UserHistoryAddApi setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public UserHistoryAddApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "userInfo/userHistory/add";
    }

}
