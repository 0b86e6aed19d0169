/*
 * Receives the value of a WebView JavaScript evaluation and casts it to String; neither the bridge
 * argument nor the result is stored.
 */
package com.syvaren.sdk;

import android.webkit.ValueCallback;

import com.syvaren.sdk.api.view.BrowseActivity;

/**
 * JavaScript执行结果回调
 */
public class EvaluateJsCallback implements ValueCallback {
    public EvaluateJsCallback(BrowseActivity.JsBridge jsbridge) {

    }

    /**
     * 回调执行结果
     *
     * @param value 执行结果的字符串
     */
    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
    }
}
