/*
 * Adapts an app listener to EasyHttp: each of the four events is forwarded unchanged to the
 * wrapped listener, and get reports the type argument that the request handler uses to parse the
 * body. The constructor's unchecked cast only ties the adapter's T to the listener; nothing checks
 * it at run time.
 */
package com.zenvalor.lib.http.model;

import com.hjq.http.listener.OnHttpListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.Call;

/**
 * Hands EasyHttp's events on to an {@link IHttpListener}. The result type is the wrapped
 * listener's type argument (e.g. HttpData&lt;UserInfo&gt; for an IHttpListener&lt;HttpData&lt;UserInfo&gt;&gt;),
 * supplied to the sender; Object when it names none.
 */
public final class HttpListenerAdapter<T> implements OnHttpListener<T>, Supplier<Type> {

    private final IHttpListener<T> listener;

    @SuppressWarnings("unchecked")
    public HttpListenerAdapter(IHttpListener<?> listener) {
        this.listener = (IHttpListener<T>) listener;
    }

    @Override
    public void onStart(Call call) {
        listener.onStart(call);
    }

    @Override
    public void onSucceed(T result) {
        listener.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        listener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        listener.onEnd(call);
    }

    @Override
    public Type get() {
        // Walks from the listener's class up through its superclasses, checking each class's
        // generic superclass first and then its interfaces, and returns the first class or
        // parameterized type given to an IHttpListener subtype. E.g. an anonymous new
        // IHttpListener<HttpData<UserInfo>>() yields HttpData<UserInfo>.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> types = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            types.add(0, c.getGenericSuperclass());
            for (Type t : types) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() instanceof Class
                        && IHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // Type variables and wildcards are skipped, so a subclass declared with
                    // IHttpListener<T> falls through to the remaining types and, unless one fixes
                    // T, to Object.
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
        }
        // Object.class is the value RequestHandler maps to HttpData.
        return Object.class;
    }
}
