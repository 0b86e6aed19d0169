package com.zenvalor.read.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: scripts and DOM storage on, a vertical scroll listener, and clients that
 * subclasses of the nested classes extend.
 */
public class BrowserView extends WebView {

    /** Told the new and the old vertical scroll offset. */
    public interface ScrollListener {
        void onScrollChange(int t, int oldt);
    }

    private ScrollListener scrollListener;

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChange(t, oldt);
        }
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /** Stops the page and frees the view; it is not used afterwards. */
    public void onDestroy() {
        stopLoading();
        setWebChromeClient(null);
        removeAllViews();
        destroy();
    }

    /** Loads pages inside this view. */
    public static class BrowserViewClient extends WebViewClient {
    }

    /** Chrome client tied to the view it serves. */
    public static class BrowserChromeClient extends WebChromeClient {

        public final BrowserView browserView;

        public BrowserChromeClient(BrowserView browserView) {
            this.browserView = browserView;
        }
    }
}
