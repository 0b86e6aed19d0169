/*
 * Holds bookId, chapterId and userId strings for the path from getApi. Each setter stores one
 * value and returns this.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class UserHistoryAddApi implements IRequestApi {



    public String bookId;

    public String chapterId;

    /**
     * userId is a String here, so a numeric id is passed in text form.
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
