package com.syvaren.sdk;

/**
 * String callback whose success handler does nothing, so the result is discarded; the reporter
 * argument is not kept.
 */
public class EmptyStringCallback extends StringCallback<String> {
    public EmptyStringCallback(EventReporter2 reporter) {
    }

    @Override
    public void onSuccess(Result2<String, String> tResult) {

    }
}
