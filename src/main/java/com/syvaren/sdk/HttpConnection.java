/*
 * Sends one HTTP request through a chain. connect copies the interceptors from the SDK config,
 * puts this object last, and starts the chain at index 0 with the request. When the chain reaches
 * this link, intercept opens an HttpURLConnection from the request as it arrives there. It applies
 * timeouts, TLS settings, headers and an optional body, then wraps the status code, headers and
 * body stream in an HttpResponse2. The body is not read here, so whoever receives the response has
 * to close it.
 */
package com.syvaren.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends one request: the interceptors of the SDK's HTTP config run first, and this connection is
 * the last link of the chain, which talks to the server over HttpURLConnection.
 */
public class HttpConnection implements Interceptor2 {
    public final HttpClientConfig request;

    public HttpConnection(HttpClientConfig request) {
        this.request = request;
    }

    public HttpResponse2 connect() throws IOException {
        // The list is copied, so appending this connection leaves the shared config list
        // unchanged.
        List<Interceptor2> interceptors = new ArrayList<>(SdkUtils.getConfig().interceptors);
        interceptors.add(this);
        return new InterceptorChain(interceptors, 0, request, this).proceed(request);
    }

    @Override
    public HttpResponse2 intercept(InterceptorChain chain) throws IOException {
        HttpClientConfig config = chain.request;
        // The URL string comes from the request's createBody(), taken after earlier interceptors
        // have run.
        URL url = new URL(config.createBody().toString());
        HttpURLConnection connection = (HttpURLConnection) (config.proxy == null
                ? url.openConnection() : url.openConnection(config.proxy));
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        // Redirects are not followed, so a 3xx code and its headers come back through the chain
        // unchanged.
        connection.setInstanceFollowRedirects(false);
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) connection;
            if (config.sslSocketFactory != null) {
                https.setSSLSocketFactory(config.sslSocketFactory);
            }
            if (config.hostnameVerifier != null) {
                https.setHostnameVerifier(config.hostnameVerifier);
            }
        }
        // The dispatcher's enum name becomes the HTTP method string, for example "POST".
        connection.setRequestMethod(config.dispatcher.name());
        for (Map.Entry<String, List<String>> entry : config.cookies.getEntries()) {
            for (String value : entry.getValue()) {
                // addRequestProperty is used instead of setRequestProperty, so a name with several
                // values sends each one rather than keeping only the last.
                connection.addRequestProperty(entry.getKey(), value);
            }
        }
        // A body is built only when the method allows one; any other method sends no body, even if
        // the request has one.
        RequestBody body = config.dispatcher.allowBody() ? config.createRequest() : null;
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.contentType());
            OutputStream out = connection.getOutputStream();
            try {
                body.writeBody(out);
            } finally {
                // The output stream is closed even if writing the body throws.
                SdkUtils.closeQuietly(out);
            }
        }
        // getResponseCode sends the request if it has not been sent yet, and it blocks until the
        // status line arrives or a timeout fires.
        int code = connection.getResponseCode();
        AdSlot headers = new AdSlot();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; that entry is skipped, so
            // it never becomes a header.
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.addHeader(entry.getKey(), value);
            }
        }
        // The body stream is left open and handed over inside the response. DownloadTask, for
        // example, closes it after reading.
        HttpResponse raw = new HttpResponse(connection);
        return HttpResponse2.builder()
                .setCode(code)
                .setHeaders(headers)
                .setBody(new StreamResponse(connection.getContentType(), raw.openStream()))
                .build();
    }
}
