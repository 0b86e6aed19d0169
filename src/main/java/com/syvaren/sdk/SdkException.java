/*
 * Wraps a message and a cause in an SdkBaseException subtype.
 */
package com.syvaren.sdk;

public class SdkException extends SdkBaseException {

  public SdkException(String message, Throwable cause) {
    super(message, cause);
  }
}
