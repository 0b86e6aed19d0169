/*
 * Turns a raw HTTP response into a result typed by separate success and failure types, with a
 * DEFAULT adapter instance.
 */
package com.syvaren.sdk;

public interface AdInfo {
    AdInfo DEFAULT = new DefaultResponseAdapter();

    <S, F> Result2<S, F> parseResponse(java.lang.reflect.Type succeedType, java.lang.reflect.Type failedType, HttpResponse2 rawResponse, boolean isSuccessful) throws Exception;
}
