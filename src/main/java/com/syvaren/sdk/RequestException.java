/*
 * A request error with a message and a cause, both handed to RequestException2.
 */
package com.syvaren.sdk;

public class RequestException extends RequestException2 {

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

}
