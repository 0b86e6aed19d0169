/*
 * Forwards each call on a dynamic proxy to an object obtained through the ReflectionHelper. When
 * the method name matches a name the helper decodes and caches, the first argument is also passed
 * to ExposureTracker. Exceptions from the lookup or the call are swallowed. When that leaves a
 * null result for a boolean method, the result becomes whether the method name contains a second
 * decoded, cached name.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyInvocationHandler implements InvocationHandler {
    public final ReflectionHelper target;

    public ProxyInvocationHandler(ReflectionHelper object) {
        this.target = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        Object result = null;
        try {
            Object instance = target.readInt(target.lastViewRef.get());
            if (TextUtils.isEmpty(target.listenerSetterName)) {
                // The name is decoded once and cached on the shared helper, and later calls reuse
                // it.
                target.listenerSetterName = target.decodeName(new int[]{100, 84});
            }
            if (target.listenerSetterName.equals(methodName)) {
                // If the call has no arguments, the resulting exception is caught here and the
                // call is never forwarded.
                ExposureTracker.getInstance().onTouchEvent(args[0]);
            }
            result = method.invoke(instance, args);
        } catch (Throwable ignore) {
        }
        // A proxy returning null for a primitive boolean would throw a NullPointerException on
        // unboxing, so a boolean is always produced here.
        if (result == null && method.getReturnType() == boolean.class) { // boolean check!
            if (TextUtils.isEmpty(target.extraMethodName)) {
                target.extraMethodName = target.decodeName(new int[]{});
            }
            result = methodName.contains(target.extraMethodName);
        }
        return result;
    }
}
