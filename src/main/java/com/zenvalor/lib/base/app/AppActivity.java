package com.zenvalor.lib.base.app;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import activityresult.ActivityResultListener;
import app.ui.status.StatusView;

import com.zenvalor.base.widget.StatusLayout;

/**
 * Base of most screens: {@link com.zenvalor.read.app.AppActivity} (layout, status bar, EventBus,
 * wait dialog, request hooks) with the status methods of {@link StatusView} and the page name used
 * in event reports. Screens with a status layout return it from getStatusLayout().
 */
public abstract class AppActivity extends com.zenvalor.read.app.AppActivity implements StatusView {

    @Override
    public StatusLayout getStatusLayout() {
        return null;
    }

    private String pageName = "";

    /** Name of the page reported with its events. */
    public String pageName() {
        return pageName;
    }

    public String getPageName() {
        return pageName();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /** Extra parameters the page adds to its events. */
    public Map<String, Object> extendParameter() {
        return new HashMap<>();
    }

    /** The int extra under key, or 0. */
    public int getIntExtraValue(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    /** The serializable extra under key, or null. */
    public Object getObjectValue(String key) {
        return getIntent().getSerializableExtra(key);
    }

    /** Sends the views' clicks to this page's onClick. */
    public void setClickListener(View... views) {
        setOnClickListener(views);
    }

    /** The string extra under key, or null. */
    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();

    /** The listener gets the result of the page opened with this request code, once. */
    public void addOnActivityResultCallBack(int requestCode, ActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        resultListeners.remove(requestCode);
        listener.onActivityResult(resultCode, data);
    }
}
