/*
 * Unchecked exception that carries either a plain message or a wrapped cause.
 */
package com.syvaren.sdk;

public final class AdRuntimeException extends RuntimeException {

    public AdRuntimeException(String message) {
        super(message);
    }

    public AdRuntimeException(Throwable cause) {
        super(cause);
    }
}
