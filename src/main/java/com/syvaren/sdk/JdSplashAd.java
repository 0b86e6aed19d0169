/*
 * Adapts a JD splash ad to the SplashAd interface. The factory sets jadSplash and starts the load,
 * and SDK events then arrive by name in onMethodFailed. That method turns them into a single load
 * result for the load listener and into status changes for the status listener. Showing and
 * rendering may happen in either order: show stores the container and attaches any view already
 * rendered, while onRenderSuccess attaches the view itself if a container is stored and show has
 * not yet attached it.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.splash.JADSplash;

import java.util.Map;

import org.json.JSONObject;

public class JdSplashAd extends ProxyInvocationHandler2 implements SplashAd {
    public final JSONObject adInfo;
    public JADSplash jadSplash;
    public Context context;
    @Nullable
    public OnLoadListener<SplashAd> loadListener;
    public OnStatusChangedListener statusListener;
    public View splashView;
    public ViewGroup container;
    public boolean shown = false;

    public JdSplashAd(Context context, JSONObject adInfo, OnLoadListener<SplashAd> listener) {
        if (context != null) {
            // Only the application context is kept so the ad never holds an activity; with a null
            // context the field stays null.
            this.context = context.getApplicationContext();
        }
        this.adInfo = adInfo;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener serves as the status
        // listener until setOnStatusChangedListener replaces it.
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Rounds to the nearest dp using the system display density: 1080 px at density 3.0 gives
        // (int)(360 + 0.5) = 360.
        int dp = (int) (px / displayMetrics.density + 0.5f);
        return dp;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int price) {

    }

    @Override
    public void setOnDownloadConfirmListener(@Nullable Download.OnDownloadConfirmListener listener) {
        // The listener is called at once with three null arguments rather than being stored.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(@Nullable OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show(@NonNull ViewGroup container) {
        if (container == null) {
            SdkUtils.logError("JD", "S -> show: container is null");
            return false;
        }
        this.container = container;
        // Removing before adding keeps the view from being added to the same container twice;
        // shown tells the render callback not to attach it again.
        if (this.splashView != null) {
            this.container.removeView(this.splashView);
            this.container.addView(this.splashView);
            this.shown = true;
        }
        // Returns true even before the view has rendered; in that case onRenderSuccess attaches it
        // later using the stored container.
        return true;
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {

    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {

    }

    @Override
    public void destroy() {
        if (this.jadSplash != null) {
            this.jadSplash.destroy();
            this.jadSplash = null;
        }
        if (this.container != null) {
            this.container.removeView(this.splashView);
            this.container = null;
            this.splashView = null;
        }
        this.context = null;
        this.statusListener = null;
    }

    @Override
    public void onMethodFailed(@NonNull String event, Object... params) {

        // Every event is logged with its arguments before being dispatched by name.
        StringHelper.logArgsAndHash(params, StringHelper.concat("S -> ", event, ": "), "JD", event);

        // Load results are delivered at most once, because the listener is cleared after onLoaded
        // or onLoadFailed.
        if ("onLoadSuccess".equals(event)) {
            if (loadListener != null) {
                loadListener.onLoaded(this);
                loadListener = null;
            }
        } else if ("onLoadFailure".equals(event)) {
            int code = 0;
            String message = "";
            try {
                // If the failure arguments are missing or of another type, code 0 and an empty
                // message are reported instead.
                code = (Integer) params[0];
                message = "" + params[1];
            } catch (Throwable ex) {
                // no-op
            }
            if (loadListener != null) {
                loadListener.onLoadFailed(code, message);
                loadListener = null;
            }
        } else if ("onRenderSuccess".equals(event)) {
            try {
                // A first argument that is not a View throws ClassCastException, which is turned
                // into an ERROR status with code 1004.
                this.splashView = (View) params[0];
                if (!this.shown && this.container != null) {
                    this.container.removeView(this.splashView);
                    this.container.addView(this.splashView);
                }
            } catch (Throwable ex) {
                String msg = ex.getMessage();
                int code = 1004;
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.ERROR.apply(code, msg));
            }
        } else if ("onRenderFailure".equals(event)) {
            int code = 0;
            String message = "";
            try {
                code = (Integer) params[0];
                message = "" + params[1];
            } catch (Throwable ex) {
                // no-op
            }
            if (this.container != null && this.splashView != null) {
                this.container.removeView(this.splashView);
            }
            ProxyInvocationHandler2.notifyStatus(statusListener, Status.ERROR.apply(code, message));
        } else if ("onClose".equals(event)) {
            if (this.container != null && this.splashView != null) {
                this.container.removeView(this.splashView);
            }
            ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLOSED);
        } else if ("onClick".equals(event)) {
            ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
        } else if ("onExposure".equals(event)) {
            // Exposure reports both PRESENTED and EXPOSED to the status listener.
            ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
        }
    }
}
