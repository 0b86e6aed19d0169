/*
 * Holds a userMobile, a codeLength and a productType for the path from getApi. Chained setters
 * fill them.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    public String userMobile;

    /**
     * Sent as 0 when setCodeLength is not called, because int fields start at zero and nothing
     * here sets a default.
     */
    public int codeLength;

    public String productType;


    public GetCodeApi setCodeLength(int codeLength) {
        this.codeLength = codeLength;
        return this;
    }

    public GetCodeApi setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }

    public GetCodeApi setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    @Override
    public String getApi() {
        return "userInfo/ApiSendSms/sendSms";
    }
}
