/*
 * Wraps a raw HTTP response in a Result2 that carries its status code, headers and success flag.
 */
package com.syvaren.sdk;

import java.lang.reflect.Type;

/**
 * 默认响应适配器
 */
public class DefaultResponseAdapter implements AdInfo {

    @Override
    public <S, F> Result2<S, F> parseResponse(Type succeedType, Type failedType, HttpResponse2 rawResponse, boolean isSuccessful) throws Exception {
        String body = null;
        // The body is read as text only when String is the requested success type. For any other
        // type the body stays unread and success is null.
        if (succeedType == String.class) {
            body = rawResponse.body.string();
        }
        // construct result
        Result2.Builder<S, F> builder = new Result2.Builder<S, F>();
        builder.code = rawResponse.code;
        builder.headers = rawResponse.headers;
        builder.ok = isSuccessful;
        builder.success = (S) body;
        return new Result2<>(builder);
    }
}
