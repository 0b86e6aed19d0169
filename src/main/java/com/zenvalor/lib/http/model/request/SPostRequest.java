package com.zenvalor.lib.http.model.request;

import android.os.Handler;
import android.os.Looper;

import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpListenerAdapter;
import com.zenvalor.lib.http.model.IHttpListener;

/**
 * The request {@link com.zenvalor.lib.http.model.http.HttpApi} builds, as far as sending goes:
 * {@link #request} sends it (an app {@link IHttpListener} wrapped for EasyHttp), at once or after the pause set with {@link #delay}.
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

    public void request(IHttpListener<?> listener) {
        request(new HttpListenerAdapter<>(listener));
    }

    protected abstract void send(OnHttpListener<?> listener);
}
