// Stand-in for EasyHttp's HttpRequest (com.hjq.http, not on Maven Central): collects the request
// object, the server and extra parameters, sends the call through the configured OkHttp client and
// hands the parsed result to an OnHttpListener on the main thread (nothing is delivered once the
// owner's lifecycle is destroyed). A request object holding File fields goes as a multipart form,
// each file a part named after its field.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.model.ThreadSchedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final Gson GSON = new com.google.gson.GsonBuilder()
            .setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getDeclaredClass() == File.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private final String method;
    private IRequestApi api;
    private IRequestServer server;
    private final Map<String, Object> extraParams = new LinkedHashMap<>();
    private ThreadSchedulers schedulers = ThreadSchedulers.MainThread;

    protected HttpRequest(LifecycleOwner owner, String method) {
        this.owner = owner;
        this.method = method;
    }

    public T api(IRequestApi api) {
        this.api = api;
        return (T) this;
    }

    /** A request with no request object: the path alone, its parameters given through json(map). */
    public T api(String path) {
        this.api = new PathApi(path);
        return (T) this;
    }

    public T server(IRequestServer server) {
        this.server = server;
        return (T) this;
    }

    /** Adds these parameters to the ones taken from the request object. */
    public T server(String host) {
        this.server = () -> host;
        return (T) this;
    }

    public T schedulers(ThreadSchedulers schedulers) {
        this.schedulers = schedulers;
        return (T) this;
    }

    public T json(Map<String, ?> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
        return (T) this;
    }

    public LifecycleOwner getLifecycleOwner() {
        return owner;
    }

    public IRequestApi getRequestApi() {
        return api;
    }

    public IRequestServer getRequestServer() {
        if (server != null) {
            return server;
        }
        return api instanceof IRequestServer ? (IRequestServer) api : EasyConfig.getInstance().getServer();
    }

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer requestServer = getRequestServer();
        IRequestInterceptor interceptor = config.getInterceptor();
        Call call;
        try {
            call = requestServer.getOkHttpClient().newCall(buildRequest(requestServer, interceptor));
        } catch (Exception e) {
            post(() -> {
                if (listener != null) {
                    listener.onFail(failure(config, e));
                }
            });
            return;
        }
        Type type = resultType(listener);
        post(() -> {
            if (listener != null) {
                listener.onStart(call);
            }
        });
        // Nothing cancels this call when the owner is destroyed, since post only drops the
        // callbacks then. EasyHttp instead cancels the owner's requests on destroy.
        call.enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call failed, IOException e) {
                if (retries < config.getRetryCount() && !failed.isCanceled()) {
                    retries++;
                    failed.clone().enqueue(this);
                    return;
                }
                Exception error = failure(config, e);
                post(() -> {
                    if (listener != null) {
                        listener.onFail(error);
                        listener.onEnd(call);
                    }
                });
            }

            @Override
            public void onResponse(Call done, Response response) {
                Object result;
                try (Response intercepted = interceptor == null ? response
                        : interceptor.interceptResponse(HttpRequest.this, response)) {
                    result = parse(config.getHandler(), intercepted, type);
                } catch (Exception e) {
                    Exception error = failure(config, e);
                    post(() -> {
                        if (listener != null) {
                            listener.onFail(error);
                            listener.onEnd(call);
                        }
                    });
                    return;
                }
                post(() -> {
                    if (listener != null) {
                        ((OnHttpListener) listener).onSucceed(result, false);
                        listener.onEnd(call);
                    }
                });
            }
        });
    }

    private Request buildRequest(IRequestServer requestServer, IRequestInterceptor interceptor) {
        JsonObject body = new JsonObject();
        if (api != null && !(api instanceof PathApi)) {
            JsonElement tree = GSON.toJsonTree(api);
            if (tree.isJsonObject()) {
                body = tree.getAsJsonObject();
            }
        }
        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), GSON.toJsonTree(entry.getValue()));
            }
        }
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        if (interceptor != null) {
            interceptor.interceptArguments(this, params, headers);
        }
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            body.add(entry.getKey(), GSON.toJsonTree(entry.getValue()));
        }

        String path = api == null ? "" : api.getApi();
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : requestServer.getHost() + requestServer.getPath() + path;
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        Map<String, File> files = files(api);
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), text(entry.getValue()));
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(entry.getValue(), MediaType.get("application/octet-stream")));
            }
            builder.url(url).post(multipart.build());
        } else if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else if (requestServer.getType() == BodyType.JSON) {
            builder.url(url).post(RequestBody.create(body.toString(), JSON));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                form.add(entry.getKey(), text(entry.getValue()));
            }
            builder.url(url).post(form.build());
        }
        Request request = builder.build();
        return interceptor == null ? request : interceptor.interceptRequest(this, request);
    }

    /** The request object's non-null File fields by name. */
    private static Map<String, File> files(Object api) {
        Map<String, File> out = new LinkedHashMap<>();
        for (Class<?> c = api == null ? null : api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == File.class) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(api);
                        if (value != null) {
                            out.put(field.getName(), (File) value);
                        }
                    } catch (IllegalAccessException ignored) {
                        // not readable: not sent
                    }
                }
            }
        }
        return out;
    }

    private static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private Object parse(IRequestHandler handler, Response response, Type type) throws Exception {
        if (handler != null) {
            return handler.requestSucceed(this, response, type);
        }
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        String text = response.body() == null ? "" : response.body().string();
        if (type == String.class) {
            return text;
        }
        return GSON.fromJson(text, type);
    }

    private Exception failure(EasyConfig config, Exception e) {
        IRequestHandler handler = config.getHandler();
        return handler == null ? e : handler.requestFail(this, e);
    }

    private void post(Runnable runnable) {
        if (schedulers == ThreadSchedulers.IOThread && Looper.myLooper() != Looper.getMainLooper()) {
            if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
            return;
        }
        MAIN.post(() -> {
            if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    /**
     * The result type is the listener's type argument, e.g. HttpData<UserInfo> for an
     * OnHttpListener<HttpData<UserInfo>>, looked up along the listener's superclasses; Object
     * when the listener is raw. A listener that forwards to another one names that one's type by
     * supplying it.
     */
    static Type resultType(Object listener) {
        if (listener == null) {
            return Object.class;
        }
        if (listener instanceof java.util.function.Supplier
                && ((java.util.function.Supplier<?>) listener).get() instanceof Type) {
            return (Type) ((java.util.function.Supplier<?>) listener).get();
        }
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type found = typeArgument(c.getGenericSuperclass());
            if (found == null) {
                for (Type t : c.getGenericInterfaces()) {
                    found = typeArgument(t);
                    if (found != null) {
                        break;
                    }
                }
            }
            if (found != null) {
                return found;
            }
        }
        return Object.class;
    }

    private static Type typeArgument(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType p = (ParameterizedType) type;
        Type raw = p.getRawType();
        if (!(raw instanceof Class) || !(OnHttpListener.class.isAssignableFrom((Class<?>) raw)
                || HttpCallback.class.isAssignableFrom((Class<?>) raw))) {
            return null;
        }
        Type arg = p.getActualTypeArguments()[0];
        return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
    }

    private static final class PathApi implements IRequestApi {
        private final String path;

        PathApi(String path) {
            this.path = path;
        }

        @Override
        public String getApi() {
            return path;
        }
    }
}
