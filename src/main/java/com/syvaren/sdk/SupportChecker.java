package com.syvaren.sdk;

/**
 * 广告支持检查器
 */
public interface SupportChecker {

    /**
     * set check callback
     */
    void setCallback(ResultCallback3 callback);

    /**
     * 是否支持
     */
    boolean isSupported();
}
