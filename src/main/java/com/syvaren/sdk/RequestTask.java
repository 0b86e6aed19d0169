package com.syvaren.sdk;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Runs one request on the dispatcher's executor: fetch sends it, and the response is turned into
 * a Result2 by the request's AdInfo, or else by the one in the SDK's HTTP config.
 */
public abstract class RequestTask<T extends Request, S, F> implements java.util.concurrent.Callable<Result2<S, F>> {
    public final T request;
    public final Type succeedType;
    public final Type failedType;

    public RequestTask(T request, Type succeedType, Type failedType) {
        this.request = request;
        this.succeedType = succeedType;
        this.failedType = failedType;
    }

    public abstract HttpResponse2 fetch(T request) throws IOException;

    @Override
    public Result2<S, F> call() throws Exception {
        HttpResponse2 response = fetch(request);
        try {
            AdInfo adapter = request.getAdInfo() == null ? SdkUtils.getConfig().dns : request.getAdInfo();
            return adapter.parseResponse(succeedType, failedType, response, response.code >= 200 && response.code < 300);
        } finally {
            SdkUtils.closeQuietly(response);
        }
    }
}
