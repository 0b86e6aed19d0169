/*
 * Init listener that only logs the outcome, both success and failure text, as errors under tag
 * "O".
 */
package com.syvaren.sdk;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class InitResultLogger implements IInitListener {

    @Override
    public void onSuccess() {
        SdkUtils.logError("O", " -> init onSuccess");
    }

    @Override
    public void onFailed(String s) {
        SdkUtils.logError("O", " -> init onFailed: " + s);
    }
}
