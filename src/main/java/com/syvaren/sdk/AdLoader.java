/*
 * Sends an ad request through the shared ad source with this object as the list listener, and
 * optionally arms a timeout. A request error, the timeout firing or an empty result all end in
 * onFailed, which stops the timer and notifies the load listener at most once, because the
 * listener is set to null afterwards. The empty flag records whether the last onLoaded call
 * received no ads.
 */
package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告加载
 *
 * @param <T> 加载结果类型
 */
public class AdLoader<T> implements ListLoadListener, TimeoutHandler.TimeoutListener {
    public final JSONObject params;
    public OnLoadListener<T> listener;
    public TimeoutHandler timer;
    public boolean empty = false;

    /**
     * @param params   广告参数
     * @param listener 发起状态监听
     */
    public AdLoader(JSONObject params, OnLoadListener<T> listener) {
        super();
        this.params = params;
        this.listener = listener;
    }

    public void request() {
        if (null == this.params) {
            return;
        }
        try {
            AdSource ip = AdManager.Holder.INSTANCE.adSource;
            ip.request(this.params, this);
            // reqTimeout is a delay in milliseconds, and it is read after the request has been
            // sent. A missing, zero or negative value arms no timeout.
            final int timeout = this.params.optInt("reqTimeout", 0);
            if (0 < timeout) {
                if (null == timer) {
                    timer = new TimeoutHandler();
                }
                // 超时消息
                timer.removeMessages(65536);
                // Any earlier pending timeout message is removed first, so repeating the request
                // leaves only one delayed message.
                timer.sendEmptyMessageDelayed(65536, timeout);
                timer.listener = this;
            }
        } catch (Throwable e) {
            // Any throwable from the source or from setting up the timer becomes an
            // E_REQUEST_FAILED failure carrying the exception's message.
            onFailed(ErrorCode.E_REQUEST_FAILED.code, e.getMessage());
        }

    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != this.listener) {
            this.listener.onLoadFailed(errCode, errMsg);
            this.listener = null;
        }
    }

    @Override
    public void onTimeout() {
        onFailed(ErrorCode.E_TIMEOUT.code, ErrorCode.E_TIMEOUT.message);
    }

    @Override
    public void onLoaded(List<AdMarker2> list) {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        // A null or empty list is reported as E_EMPTY through onFailed, which also clears the
        // listener. A non-empty list only resets the flag.
        if (null == list || list.isEmpty()) {
            onFailed(ErrorCode.E_EMPTY.code, ErrorCode.E_EMPTY.message);
            empty = true;
        } else {
            empty = false;
        }
    }
}
