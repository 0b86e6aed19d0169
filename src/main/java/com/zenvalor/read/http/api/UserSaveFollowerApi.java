/*
 * Request body for the userInfo/saveFollower endpoint, carrying the product type, the user id and
 * the follower's user id. Each setter returns this, so all three values can be chained in one
 * expression; fields never set stay 0.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class UserSaveFollowerApi implements IRequestApi {


    public int productType;
    public int userId;
    public int followerUserId;

    public UserSaveFollowerApi setFollowerUserId(int followerUserId) {
        this.followerUserId = followerUserId;
        return this;
    }

    public UserSaveFollowerApi setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    public UserSaveFollowerApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "userInfo/saveFollower";
    }



}
