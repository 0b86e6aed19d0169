/*
 * Holds the same sign-in fields as LoginApi, plus mac and an int thirdPartyType, for the path from
 * getApi. That path differs from LoginApi's only by one leading segment. Chained setters each
 * store one value and return this, so any subset can be set in any order before sending.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class LoginV2Api implements IRequestApi {



    /**
     * ageGroup, channelType and productType start at 0 when their setters are not called.
     */
    public int ageGroup;

    public String androidId;

    public int channelType;

    public String deviceType;

    public String genderType;

    public String imei;

    /**
     * mac has its own chained setter and starts at null, like the other strings.
     */
    public String mac;

    public String oaid;

    public int productType;

    public String thirdPartyId;

    public String thirdPartyName;

    /**
     * No setter exists for thirdPartyType, so it stays 0 unless the public field is assigned
     * directly.
     */
    public int thirdPartyType;

    public String type;

    public String userMobile;

    public String verifyCode;


    public LoginV2Api setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
        return this;
    }

    public LoginV2Api setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public LoginV2Api setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    public LoginV2Api setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public LoginV2Api setGenderType(String genderType) {
        this.genderType = genderType;
        return this;
    }

    public LoginV2Api setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public LoginV2Api setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public LoginV2Api setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public LoginV2Api setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    public LoginV2Api setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
        return this;
    }

    public LoginV2Api setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
        return this;
    }

    public LoginV2Api setType(String type) {
        this.type = type;
        return this;
    }

    public LoginV2Api setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }

    public LoginV2Api setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    @Override
    public String getApi() {
        return "v2/userInfo/UserInfoLogin/login";
    }
}
