package com.syvaren.sdk;

import android.view.View;

import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

/**
 * Forwards a JD self-rendered ad's exposure, click and close to the handler's onMethodFailed, by
 * method name with the arguments as an Object array.
 */
public class JdNativeInteractionAdapter implements JADNativeInteractionListener {
    public final ProxyInvocationHandler2 handler;

    public JdNativeInteractionAdapter(ProxyInvocationHandler2 handler) {
        this.handler = handler;
    }

    public static JdNativeInteractionAdapter create(ProxyInvocationHandler2 handler) {
        return new JdNativeInteractionAdapter(handler);
    }

    @Override
    public void onExposure() {
        JdListenerFactory.forward(handler, "onExposure");
    }

    @Override
    public void onClick(View view) {
        JdListenerFactory.forward(handler, "onClick", view);
    }

    @Override
    public void onClose(View view) {
        JdListenerFactory.forward(handler, "onClose", view);
    }
}
