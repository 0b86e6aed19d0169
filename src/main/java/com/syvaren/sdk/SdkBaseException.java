package com.syvaren.sdk;

/**
 * Base of the SDK's checked exceptions that carry a message and the cause underneath.
 */
public class SdkBaseException extends Exception {
    public SdkBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
