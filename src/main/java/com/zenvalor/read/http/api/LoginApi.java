/*
 * Collects the sign-in fields for the path from getApi: age group, device identifiers, channel,
 * gender, third-party id and name, type, mobile number and verification code. Each setter stores
 * one field and returns this, so a caller can set any subset in any order. Strings left unset are
 * null and ints are 0.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class LoginApi implements IRequestApi {



    /**
     * ageGroup, channelType and productType are ints and start at 0, while genderType and type are
     * strings and start at null.
     */
    public int ageGroup;

    public String androidId;

    public int channelType;

    public String deviceType;

    public String genderType;

    public String imei;

    public String oaid;

    public int productType;

    /**
     * The third-party fields are independent of userMobile and verifyCode, and nothing in this
     * class requires either pair to be set.
     */
    public String thirdPartyId;

    public String thirdPartyName;

    public String type;

    public String userMobile;

    public String verifyCode;


    public LoginApi setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
        return this;
    }

    public LoginApi setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public LoginApi setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    public LoginApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public LoginApi setGenderType(String genderType) {
        this.genderType = genderType;
        return this;
    }

    public LoginApi setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public LoginApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public LoginApi setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    public LoginApi setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
        return this;
    }

    public LoginApi setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
        return this;
    }

    public LoginApi setType(String type) {
        this.type = type;
        return this;
    }

    public LoginApi setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }

    public LoginApi setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    @Override
    public String getApi() {
        return "userInfo/UserInfoLogin/login";
    }
}
