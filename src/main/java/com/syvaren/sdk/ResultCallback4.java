package com.syvaren.sdk;

import java.lang.reflect.Type;

/**
 * 回调，用来处理服务器的响应或请求的各种状态。
 *
 * @param <Succeed> succeed data type
 * @param <Failed>  failed data type
 */
public abstract class ResultCallback4<Succeed, Failed> {

    /**
     * Call start.
     */
    public abstract void onStart();

    /**
     * Called when there is a response.
     *
     * @param result the result
     */
    public abstract void onSuccess(Result2<Succeed, Failed> result);

    /**
     * Called when there is a exception.
     *
     * @param e the e
     */
    public abstract void onFailure(Exception e);

    /**
     * Call finish.
     */
    public abstract void onFinish();

    /**
     * Call was cancelled.
     */
    public abstract void onCancel();

    /**
     * Succeed type
     *
     * @return {@link Type}
     */
    public abstract Type getSucceedType();

    /**
     * Failed type
     *
     * @return {@link Type}
     */
    public abstract Type getFailedType();
}
