package com.zenvalor.lib.http.model.request;

import android.os.Handler;
import android.os.Looper;

import com.hjq.http.listener.OnHttpListener;

/**
 * The request {@link com.zenvalor.lib.http.model.http.HttpApi} builds, as far as sending goes:
 * {@link #request} sends it, at once or after the pause set with {@link #delay}.
 */
public abstract class SPostRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private long delayMillis;

    public SPostRequest delay(long millis) {
        this.delayMillis = millis;
        return this;
    }

    public void request(OnHttpListener<?> listener) {
        if (delayMillis > 0) {
            MAIN.postDelayed(() -> send(listener), delayMillis);
        } else {
            send(listener);
        }
    }

    protected abstract void send(OnHttpListener<?> listener);
}
