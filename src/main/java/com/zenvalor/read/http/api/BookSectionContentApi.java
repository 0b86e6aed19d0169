/*
 * Carries an id, a userId and an int flag for the path from getApi, and is Serializable. The
 * setters chain.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public class BookSectionContentApi implements IRequestApi, Serializable {


    public String id;

    public String userId;

    /**
     * Sent as 0 when setFlag is not called, since int fields start at zero.
     */
    public int flag;

    public BookSectionContentApi setId(String id) {
        this.id = id;
        return this;
    }

    public BookSectionContentApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BookSectionContentApi setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookChaptersInfo/getBookChaptersInfo";
    }
}
