/*
 * Wraps an object in a dynamic proxy that forwards each call to it. A failed call goes to the
 * onMethodFailed hook and is logged instead of being rethrown. createProxy stores the target that
 * invoke forwards to, so one handler serves one target at a time. Static helpers deliver status
 * changes and load failures to listeners.
 */
package com.syvaren.sdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyInvocationHandler2 implements InvocationHandler {

    public Object target;

    /**
     * If proxy creation throws, for example because the object's class is not an interface, the
     * object itself is returned unchanged but target is still set.
     */
    @SuppressWarnings("unchecked")
    public <P> P createProxy(P t) {
        P p = t;
        try {
            target = t;
            Class cls = t.getClass();
            p = (P) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, this);
        } catch (Throwable ignored) {
        }
        return p;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        try {
            // When the target call fails, the method name and arguments go to onMethodFailed, the
            // error is logged, and null is returned.
            result = method.invoke(target, args);
        } catch (Throwable e) {
            onMethodFailed(method.getName(), args);
            SdkUtils.logError("IProxy", "-> invoke: " + SdkUtils.stackTraceToString(e));
        }
        return result;
    }

    // Subclasses handle the callback that could not be forwarded
    public void onMethodFailed(String methodName, Object... args) {
        // throw null raises a NullPointerException; because invoke calls this from inside its
        // catch block, that exception escapes invoke unless a subclass overrides this method.
        throw null;
    }

    public static void notifyStatus(OnStatusChangedListener listener, Status... statuses) {
        if (listener == null || statuses == null) {
            return;
        }
        // If a listener throws partway through, the remaining statuses are skipped and an ERROR
        // status with code -2 and the exception is sent instead; a second throw from that call
        // propagates.
        try {
            for (Status status : statuses) {
                listener.onStatusChanged(status);
            }
        } catch (Throwable e) {
            listener.onStatusChanged(Status.ERROR.apply(-2, e.getMessage()).setThrowable(e));
        }
    }

    public static <T> void notifyLoadFailed(OnLoadListener<T> loadListener, AdException e) {
        if (loadListener == null || e == null) {
            return;
        }
        String tag = "";
        // Builds a tag of the form "Class.method  (File:line)" from the top stack frame; an empty
        // stack trace leaves the tag empty.
        try {
            StackTraceElement element = e.getStackTrace()[0];
            tag = element.getClassName() + "." + element.getMethodName() +
                    "  (" + element.getFileName() + ":" + element.getLineNumber() + ")";
        } catch (Throwable ignored) {
        }
        SdkUtils.logError(tag, " -> Throwable: " + SdkUtils.stackTraceToString(e));
        loadListener.onLoadFailed(e.code, e.getMessage());
    }
}
