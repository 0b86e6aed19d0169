/*
 * Sends a single string id to the path from getApi. setId returns this, so the object can be built
 * inline.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class BookShareApi implements IRequestApi {


    public String id;

    public BookShareApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "book/shareInfo";
    }
}
