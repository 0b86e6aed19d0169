/*
 * Callback for a task: start, a string result, failure with an exception, cancellation and finish.
 */
package com.syvaren.sdk;

public interface TaskCallback {
    void onCancel();

    void onFailure(Exception exc);

    void onFinish();

    void onResult(String str);

    void onStart();
}
