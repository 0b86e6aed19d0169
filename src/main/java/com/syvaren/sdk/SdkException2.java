/*
 * Wraps a message and cause, passed unchanged to RequestException2.
 */
package com.syvaren.sdk;

/**
 * SDK运行异常
 */
public class SdkException2 extends RequestException2 {
    public SdkException2(String message, Throwable cause) {
        super(message, cause);
    }
}
