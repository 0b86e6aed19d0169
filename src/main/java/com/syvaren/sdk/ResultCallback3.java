package com.syvaren.sdk;

/**
 * Callback for an operation that ends with either a string result or an error.
 */
public interface ResultCallback3 {

    /**
     * 错误回调
     *
     * @param error 错误
     */
    void onError(Throwable error);

    /**
     * 正常回调
     *
     * @param result 结果
     */
    void onSuccessful(String result);

}
