package com.g.gysdk;

/** Stands in for the GY one-key login SDK's callback. */
public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
