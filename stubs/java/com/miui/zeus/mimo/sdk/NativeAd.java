// Stand-in for the Xiaomi ad SDK's self-rendered ad (com.miui.zeus.mimo.sdk.NativeAd): load answers
// one placeholder material; a registered container reports its show once on screen and its click.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import adstandin.Placeholder;

public class NativeAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String msg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(String posId, NativeAdLoadListener listener) {
        Placeholder.post(() -> listener.onAdLoadSuccess(new NativeAdData(posId)));
    }

    public void registerAdView(ViewGroup container, NativeAdInteractionListener listener) {
        container.setOnClickListener(v -> listener.onAdClick());
        if (container.isAttachedToWindow()) {
            listener.onAdShow();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Empty here, so the click and attach listeners that registerAdView set stay on the container,
     * while the Xiaomi SDK releases the ad.
     */
    public void destroy() {
    }
}
