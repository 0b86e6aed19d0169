// Stand-in for the JD ad SDK's self-rendered ad (com.jd.ad.sdk.nativead.JADNative): loads one
// placeholder material for the slot; once a container is registered it reports the show when the
// container is on screen and a click on any of the click views.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adstandin.Placeholder;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.ArrayList;
import java.util.List;

public class JADNative {

    private final JADSlot slot;
    private final List<JADMaterialData> dataList = new ArrayList<>();
    private final JADExtra extra = new JADExtra();

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(JADNativeLoadListener listener) {
        Placeholder.post(() -> {
            dataList.clear();
            dataList.add(new JADMaterialData(slot.slotId));
            listener.onLoadSuccess();
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JADNativeInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                // A click only reaches the listener here; the JD SDK also opens the ad's landing
                // page on a click.
                view.setOnClickListener(listener::onClick);
            }
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                view.setOnClickListener(listener::onClose);
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onExposure();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        dataList.clear();
    }
}
