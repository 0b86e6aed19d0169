package com.zenvalor.read.http.api;

import c.l.b.i.c_2;

public class BookShareApi implements c_2 {


    /**
     * This is the only field, and it stays null unless setId is called.
     */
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
