package com.zenvalor.read.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;
import com.sun.net.httpserver.HttpServer;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.RequestHandler;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.http.api.UserInfoApi;
import com.zenvalor.read.http.model.RequestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

/** Sends the app's requests through the EasyHttp replacement to a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> header = new AtomicReference<>();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers the app's envelope; data is the request's JSON body, so the test sees what was sent.
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            header.set(exchange.getRequestHeaders().getFirst("productType"));
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", JsonParser.parseString(body));
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("zenvalor.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        EasyConfig.with(new OkHttpClient())
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(RuntimeEnvironment.getApplication()))
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(HttpRequest<?> httpRequest, HttpParams params, HttpHeaders headers) {
                        params.put("productType", 2);
                        headers.put("productType", "2");
                    }
                })
                .into();
    }

    @After
    public void stop() {
        System.clearProperty("zenvalor.host");
        server.stop(0);
    }

    private static <T> T await(AtomicReference<T> result, AtomicReference<Exception> error) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    @Test
    public void requestObjectIsPostedAsJsonAndParsedIntoHttpData() throws Exception {
        AtomicReference<HttpData<JsonObject>> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new UserInfoApi().setToken("t-1"))
                .request(new OnHttpListener<HttpData<JsonObject>>() {
                    @Override
                    public void onSucceed(HttpData<JsonObject> data) {
                        assertTrue(Looper.getMainLooper().isCurrentThread());
                        result.set(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        error.set(e);
                    }
                });
        HttpData<JsonObject> data = await(result, error);
        assertNotNull(data);
        assertTrue(data.isSuccess());
        assertEquals("/userInfo/Verify/verifyLogin", path.get());
        assertEquals("2", header.get());
        assertEquals("t-1", data.getData().get("token").getAsString());
        assertEquals(2, data.getData().get("productType").getAsInt());
    }

    @Test
    public void httpApiSendsItsParams() throws Exception {
        AtomicReference<HttpData<JsonObject>> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api("book/manage/guessLike")
                .param("page", 1)
                .param("userId", 7L)
                .request(new OnHttpListener<HttpData<JsonObject>>() {
                    @Override
                    public void onSucceed(HttpData<JsonObject> data) {
                        result.set(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        error.set(e);
                    }
                });
        HttpData<JsonObject> data = await(result, error);
        assertTrue(data.isSucceed());
        assertEquals("/book/manage/guessLike", path.get());
        assertEquals(7, data.getData().get("userId").getAsInt());
    }
}
