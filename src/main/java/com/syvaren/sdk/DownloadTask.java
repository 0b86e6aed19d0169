/*
 * Makes a request runnable as a Callable. call runs the subclass's execute on the stored request,
 * reads the whole body as text, and closes the response in a finally block, so a failed read still
 * releases it.
 */
package com.syvaren.sdk;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs one request of TaskManager and answers the response body as text.
 */
public abstract class DownloadTask<T extends AdCallbacks> implements Callable<String> {
    public final T request;

    public DownloadTask(T request) {
        this.request = request;
    }

    public abstract HttpResponse2 execute(AdCallbacks adCallbacks) throws IOException;

    @Override
    public String call() throws Exception {
        HttpResponse2 response = execute(request);
        try {
            // A response with no body gives an empty string rather than null, so callers never
            // need to check for null.
            return response.body == null ? "" : response.body.string();
        } finally {
            SdkUtils.closeQuietly(response);
        }
    }
}
