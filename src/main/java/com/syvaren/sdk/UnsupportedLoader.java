/*
 * A support checker that always reports no support. When given a non-null callback, it immediately
 * fails it with an "Unsupported" AdRuntimeException.
 */
package com.syvaren.sdk;

/**
 * 非法加载
 */
public class UnsupportedLoader implements SupportChecker {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void setCallback(ResultCallback3 callback) {
        if (null == callback) {
            return;
        }
        final AdRuntimeException e = new AdRuntimeException("Unsupported");
        callback.onError(e);
    }
}
