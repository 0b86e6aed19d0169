// Stand-in for the Mt ad SDK's error (com.lansara.sdk.client.MtError): a code and a message.
package com.lansara.sdk.client;

public class MtError {

    private final int errorCode;
    private final String errorMessage;

    public MtError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
