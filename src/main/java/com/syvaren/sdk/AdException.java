package com.syvaren.sdk;

/**
 * A load or parse failure with the SDK's error code, handed to a load listener as code and message.
 */
public class AdException extends Exception {

    public final int code;

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }
}
