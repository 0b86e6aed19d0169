/*
 * Exception that carries both a message and the underlying cause.
 */
package com.syvaren.sdk;

public class ChainedException extends SdkBaseException {
    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
