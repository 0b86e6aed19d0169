/*
 * Result callback base whose failure payload is always a String and whose success type is read
 * from the subclass's generic superclass; the lifecycle hooks are empty so subclasses override
 * only what they need.
 */
package com.syvaren.sdk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class StringCallback<V> extends ResultCallback4<V, String> {
    @Override
    public Type getFailedType() {
        return String.class;
    }

    @Override
    public Type getSucceedType() {
        Type type = this.getClass().getGenericSuperclass();
        if (type == null) {
            return null;
        }
        // Works only when the subclass names a concrete type, for example new
        // StringCallback<Integer>() {}. A raw subclass yields a plain Class here, and the cast
        // throws ClassCastException.
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {
    }
}
