package com.syvaren.sdk;

/**
 * Base of the SDK's run-time exceptions that carry a message and the cause underneath.
 */
public class RequestException2 extends RuntimeException {
    public RequestException2(String message, Throwable cause) {
        super(message, cause);
    }
}
