/*
 * Parses EasyHttp's successful responses with one shared Gson. A non-2xx status or unparsable JSON
 * becomes an IOException, a String type gets the raw body, and Object, which the listener adapter
 * reports when it finds no type, is mapped to HttpData. Failures go back to EasyHttp unchanged.
 */
package com.zenvalor.lib.http.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.request.HttpRequest;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the server's answer into the listener's type with Gson. A listener that names no type
 * (a raw IHttpListener) gets the app's envelope, {@link HttpData}.
 */
public final class RequestHandler implements IRequestHandler {

    private final Application application;
    private final Gson gson = new Gson();

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object requestSucceed(HttpRequest<?> httpRequest, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        // A missing body reads as empty text; string() consumes the body, so it is read once,
        // here.
        String text = body == null ? "" : body.string();
        if (type == String.class) {
            return text;
        }
        if (type == Object.class) {
            type = HttpData.class;
        }
        try {
            // Gson returns null for empty text instead of throwing, so an empty body reaches the
            // listener as null.
            return gson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new IOException("unreadable response from " + response.request().url(), e);
        }
    }

    @Override
    public Exception requestFail(HttpRequest<?> httpRequest, Exception e) {
        return e;
    }
}
