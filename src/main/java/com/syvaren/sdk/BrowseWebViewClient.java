/*
 * Drives the in-app browser's WebView. The BrowseActivity's close button becomes visible once a
 * page finishes and on any load, HTTP or SSL error. http and https links stay in the same WebView,
 * and other schemes are handed to an installed app through an ACTION_VIEW intent.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvaren.sdk.api.view.BrowseActivity;

import java.util.List;

/**
 * <p>浏览器视图客户端（HTML相关）
 */
public class BrowseWebViewClient extends WebViewClient {

    public final BrowseActivity activity;

    public BrowseWebViewClient(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BrowseActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        BrowseActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errCode, String desc, String failUrl) {
        super.onReceivedError(view, errCode, desc, failUrl);
        BrowseActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        BrowseActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SSL load is cancelled rather than continued, and the close button is still shown.
        if (handler != null) handler.cancel();
        BrowseActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
    }

    /**
     * 唤起三方APP
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView handle an empty URL itself.
        if (TextUtils.isEmpty(url)) return false;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                Context context = view.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets startActivity work even when the WebView's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 判断是否可以跳转链接
                boolean flag = false;
                try {
                    List<ResolveInfo> qir = context.getPackageManager().queryIntentActivities(intent, 0);
                    // A package query that throws counts as having no handler.
                    flag = !qir.isEmpty();
                } catch (Exception e) {
                }
                if (flag) {
                    context.startActivity(intent);
                    // For taobao or tmall links the WebView also steps back, leaving the page that
                    // triggered the jump.
                    if (url.startsWith("taobao") || url.startsWith("tmall")) {
                        view.goBack();
                    }
                    return true;
                }
            } catch (Exception e) {
            }
        } else {
            view.loadUrl(url);
        }
        // Reached when no app can handle a non-http scheme or starting the app throws. Returning
        // true drops the URL, so it is neither opened nor loaded in the WebView.
        return true;
    }
}
