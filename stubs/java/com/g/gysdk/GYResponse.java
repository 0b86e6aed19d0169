package com.g.gysdk;

/** Stands in for the GY one-key login SDK's answer: the user's gyuid and a JSON message. */
public final class GYResponse {

    private final String gyuid;
    private final String msg;

    public GYResponse(String gyuid, String msg) {
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }
}
