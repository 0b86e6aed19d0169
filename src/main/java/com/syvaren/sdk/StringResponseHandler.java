/*
 * A StringCallback for string results whose onSuccess does nothing with the result it receives.
 */
package com.syvaren.sdk;

public class StringResponseHandler extends StringCallback<String> {
    public StringResponseHandler(ReportSender adEventRecorder) {
    }

    @Override
    public void onSuccess(Result2<String, String> result) {

    }
}
