package com.syvaren.sdk;

/**
 * Marker of values that make AdRequest3 send a multipart body.
 */
public interface AdTokenSource {
}
