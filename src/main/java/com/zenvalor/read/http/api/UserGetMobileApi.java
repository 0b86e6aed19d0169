package com.zenvalor.read.http.api;

import c.l.b.i.c_2;

public final class UserGetMobileApi implements c_2{

    /**
     * gyuid and token are both Strings, held as given and null until set.
     */
    public String gyuid;

    public String token;

    public UserGetMobileApi setGyuid(String gyuid) {
        this.gyuid = gyuid;
        return this;
    }

    public UserGetMobileApi setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String getApi() {
        return "userInfo/verify/getMobile";
    }
}
