/*
 * Adapts the JD SDK's banner, interstitial, splash and native-load callback interfaces to the
 * single name-and-arguments entry point of ProxyInvocationHandler2. Each factory method returns a
 * new anonymous listener that captures the handler. Every callback calls forward with its method
 * name and its parameters in declaration order. The handler tells events apart only by that name
 * string, so the strings must match the case labels it switches on. The banner, interstitial and
 * splash listeners use the same seven names, so only the handler instance, not the event, shows
 * which ad kind sent it.
 */
package com.syvaren.sdk;

import android.view.View;

import com.jd.ad.sdk.banner.JADBannerListener;
import com.jd.ad.sdk.interstitial.JADInterstitialListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.splash.JADSplashListener;

/**
 * Builds the JD load and interaction listeners. Each callback forwards its own name and its
 * arguments, as an Object array, to the handler's onMethodFailed; a null handler drops them.
 */
public class JdListenerFactory {

    /**
     * The handler is captured by the listener, so passing null yields a listener whose callbacks
     * all do nothing.
     */
    public static JADBannerListener createBannerListener(ProxyInvocationHandler2 handler) {
        return new JADBannerListener() {
            @Override
            public void onLoadSuccess() {
                forward(handler, "onLoadSuccess");
            }

            @Override
            public void onLoadFailure(int code, String error) {
                // code is boxed to an Integer inside the varargs array, so a handler casts args[0]
                // back to int and reads the message from args[1].
                forward(handler, "onLoadFailure", code, error);
            }

            @Override
            public void onRenderSuccess(View view) {
                // The rendered view reaches the handler as args[0], the only element of the array.
                forward(handler, "onRenderSuccess", view);
            }

            @Override
            public void onRenderFailure(int code, String error) {
                forward(handler, "onRenderFailure", code, error);
            }

            @Override
            public void onExposure() {
                forward(handler, "onExposure");
            }

            @Override
            public void onClick() {
                forward(handler, "onClick");
            }

            @Override
            public void onClose() {
                forward(handler, "onClose");
            }
        };
    }

    /**
     * Same callback names and argument order as the banner listener, so a handler written for one
     * parses the other's events unchanged.
     */
    public static JADInterstitialListener createInterstitialListener(ProxyInvocationHandler2 handler) {
        return new JADInterstitialListener() {
            @Override
            public void onLoadSuccess() {
                forward(handler, "onLoadSuccess");
            }

            @Override
            public void onLoadFailure(int code, String error) {
                forward(handler, "onLoadFailure", code, error);
            }

            @Override
            public void onRenderSuccess(View view) {
                forward(handler, "onRenderSuccess", view);
            }

            @Override
            public void onRenderFailure(int code, String error) {
                forward(handler, "onRenderFailure", code, error);
            }

            @Override
            public void onExposure() {
                forward(handler, "onExposure");
            }

            @Override
            public void onClick() {
                forward(handler, "onClick");
            }

            @Override
            public void onClose() {
                forward(handler, "onClose");
            }
        };
    }

    /**
     * Splash events use the same seven names and argument layouts as banner and interstitial.
     */
    public static JADSplashListener createSplashListener(ProxyInvocationHandler2 handler) {
        return new JADSplashListener() {
            @Override
            public void onLoadSuccess() {
                forward(handler, "onLoadSuccess");
            }

            @Override
            public void onLoadFailure(int code, String error) {
                forward(handler, "onLoadFailure", code, error);
            }

            @Override
            public void onRenderSuccess(View view) {
                forward(handler, "onRenderSuccess", view);
            }

            @Override
            public void onRenderFailure(int code, String error) {
                forward(handler, "onRenderFailure", code, error);
            }

            @Override
            public void onExposure() {
                forward(handler, "onExposure");
            }

            @Override
            public void onClick() {
                forward(handler, "onClick");
            }

            @Override
            public void onClose() {
                forward(handler, "onClose");
            }
        };
    }

    /**
     * Only the load outcome is covered here; exposure, click and close of a self-rendered ad go
     * through JdNativeInteractionAdapter, which calls the same forward.
     */
    public static JADNativeLoadListener createNativeListener(ProxyInvocationHandler2 handler) {
        return new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                forward(handler, "onLoadSuccess");
            }

            @Override
            public void onLoadFailure(int code, String error) {
                forward(handler, "onLoadFailure", code, error);
            }
        };
    }

    /**
     * Package-private so JdNativeInteractionAdapter can share it. A callback with no parameters
     * passes an empty array rather than null, so handlers see args.length == 0.
     */
    static void forward(ProxyInvocationHandler2 handler, String method, Object... args) {
        if (handler != null) {
            handler.onMethodFailed(method, args);
        }
    }
}
