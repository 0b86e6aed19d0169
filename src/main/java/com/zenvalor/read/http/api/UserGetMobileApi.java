/*
 * Sends the gyuid and token strings to the path from getApi. Both setters return this, so they
 * chain.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class UserGetMobileApi implements IRequestApi{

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
