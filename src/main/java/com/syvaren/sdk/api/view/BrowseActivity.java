/*
 * Full-screen browser for ad pages. onCreate loads the "url" extra into a JavaScript-enabled
 * WebView and finishes at once when the intent or the URL is missing. When the "isInteractiveAd"
 * extra is true, a JsBridge is exposed to the page as "device", which lets the page load banner,
 * interstitial, native and reward ads and receive their events through a callActivity JavaScript
 * function. The same flag makes the back key open a quit dialog instead of leaving directly.
 */
package com.syvaren.sdk.api.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.common.core.config.AppConfig;

import com.syvaren.sdk.AdManager;
import com.syvaren.sdk.AdRequester;
import com.syvaren.sdk.BannerLoadListener2;
import com.syvaren.sdk.BitmapLoader;
import com.syvaren.sdk.BrowseChromeClient;
import com.syvaren.sdk.BrowseClickListener2;
import com.syvaren.sdk.BrowseDownloadListener;
import com.syvaren.sdk.BrowseLoadListener;
import com.syvaren.sdk.BrowseWebViewClient;
import com.syvaren.sdk.BannerLoadListener3;
import com.syvaren.sdk.CloseClickListener2;
import com.syvaren.sdk.EvaluateJsCallback;
import com.syvaren.sdk.ImageLoadCallback;
import com.syvaren.sdk.InterstitialLoadListener;
import com.syvaren.sdk.OnStatusChangedListener;
import com.syvaren.sdk.QuitImageClickListener;
import com.syvaren.sdk.R;
import com.syvaren.sdk.SdkUtils;
import com.syvaren.sdk.Status;
import com.syvaren.sdk.client.PijAdLoader;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class BrowseActivity extends Activity {

    /**
     * Set from the "isInteractiveAd" extra; onBackPressed reads it and isInteractive exposes it.
     */
    public boolean showQuit = false;
    public WebView webView;
    public ImageView closeButton;

    public static boolean isInteractive(BrowseActivity activity) {
        return activity.showQuit;
    }

    public static ImageView getCloseButton(BrowseActivity activity) {
        return activity.closeButton;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history. When there is no history left it considers leaving,
        // but only while the close button is visible, so a hidden close button makes back do
        // nothing.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }

        if (closeButton.getVisibility() == View.VISIBLE) {
            if (showQuit) {
                showQuitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pij_browse);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new BrowseClickListener2(this));

        webView = findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);

        // On API 21 and above, HTTP resources may load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Remote debugging of web contents is turned on only when the app is built debuggable. The
        // call goes through reflection, and any failure leaves the default setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> clz = Class.forName("android.webkit.WebView");
                @SuppressWarnings("JavaReflectionMemberAccess")
                Method method = clz.getMethod("setWebContentsDebuggingEnabled", boolean.class);
                method.setAccessible(true);
                method.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } catch (Exception ignored) {
            }
        }

        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new BrowseChromeClient(this));
        webView.setWebViewClient(new BrowseWebViewClient(this));
        webView.setDownloadListener(new BrowseDownloadListener(this));
        webView.loadUrl(url);

        // Only interactive ads get the bridge, so other pages never see a "device" object.
        showQuit = intent.getBooleanExtra("isInteractiveAd", false);

        if (showQuit) {
            FrameLayout container = findViewById(R.id.ad_container);
            webView.addJavascriptInterface(new JsBridge(container, webView), "device");
        }
    }

    /**
     * Builds a centered dialog with its sizes set in dp. Its image URL is AppConfig.getHost, given
     * a default host, plus a fixed path. The image loader and both click handlers each receive the
     * dialog. An exception anywhere here is swallowed, and no dialog is shown.
     */
    public void showQuitDialog() {
        try {

            final Dialog dialog = new Dialog(this, R.style.PijBottomDialogStyle);
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.pij_ia_dialog, null);

            final ImageView imageView = dialogView.findViewById(R.id.ia_iv_image);
            final View closeView = dialogView.findViewById(R.id.ia_iv_close);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The image is 296 x 331 dp and the close area 125 x 125 dp, both converted to pixels
            // for this screen.
            layoutParams.width = SdkUtils.dpToPx(296);
            layoutParams.height = SdkUtils.dpToPx(331);
            imageView.setLayoutParams(layoutParams);
            BitmapLoader.load(AppConfig.getHost("https://file.adsdk.example/") + "static/activity/quit-tc2.png", new ImageLoadCallback(this, imageView, dialog));

            layoutParams = closeView.getLayoutParams();
            layoutParams.width = SdkUtils.dpToPx(125);
            layoutParams.height = SdkUtils.dpToPx(125);
            closeView.setLayoutParams(layoutParams);

            closeView.setOnClickListener(new CloseClickListener2(this, dialog));
            imageView.setOnClickListener(new QuitImageClickListener(this, dialog));

            Window window = dialog.getWindow();
            getWindowManager().getDefaultDisplay().getWidth();
            window.setGravity(Gravity.CENTER);

            dialog.setContentView(dialogView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and touches outside the
            // dialog do not dismiss it.
            dialog.getWindow().setLayout(-1, -2);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception ignore) {
        }
    }

    /**
     * Object exposed to page JavaScript as "device". WebView runs its annotated methods on its own
     * background thread, not the UI thread. Each load method starts a load for the page-supplied
     * externalAdCode with a listener that receives this bridge, and status changes reach the page
     * through sendCallback.
     */
    public static class JsBridge implements OnStatusChangedListener {
        public WebView webView;
        public FrameLayout container;
        /**
         * Holds the code from the most recent load request. Each load overwrites it, so every
         * later callback is tagged with the newest code, whichever load it came from.
         */
        public String externalAdCode;

        public JsBridge(FrameLayout container, WebView webView) {
            // A null webView leaves the field null, and sendCallback then drops every message.
            if (container != null) {
                this.container = container;
            }
            if (webView != null) {
                this.webView = webView;
            }
        }

        @Override
        public void onStatusChanged(Status status) {
            // A status event is sent as the text "onAdStatusChanged: " followed by the status.
            String result = "onAdStatusChanged: " + status.toString();
            sendCallback(result);
        }

        @JavascriptInterface
        public void loadBanner(String json) {
            // A null or empty argument does nothing and sends no callback. Bad JSON or a failing
            // load call is reported as "onLoadFailed: " followed by the stack trace. The other
            // three load methods follow the same pattern for their ad formats.
            try {
                if (!TextUtils.isEmpty(json)) {

                    JSONObject jsonObject = new JSONObject(json);
                    externalAdCode = jsonObject.optString("externalAdCode", "");
                    PijAdLoader.newBuilder(externalAdCode).loadBannerAd(new BannerLoadListener2(this));
                }
            } catch (Exception e) {
                sendCallback("onLoadFailed: " + SdkUtils.stackTraceToString(e));
            }
        }

        @JavascriptInterface
        public void loadIntstl(String json) {
            try {
                if (!TextUtils.isEmpty(json)) {

                    JSONObject jsonObject = new JSONObject(json);
                    externalAdCode = jsonObject.optString("externalAdCode", "");
                    PijAdLoader.newBuilder(externalAdCode).loadInterstitialAd(new InterstitialLoadListener(this));
                }
            } catch (Exception e) {
                sendCallback("onLoadFailed: " + SdkUtils.stackTraceToString(e));
            }
        }

        @JavascriptInterface
        public void loadNative(String json) {
            try {
                if (!TextUtils.isEmpty(json)) {

                    JSONObject jsonObject = new JSONObject(json);
                    externalAdCode = jsonObject.optString("externalAdCode", "");
                    PijAdLoader.newBuilder(externalAdCode).loadNativeAd(new BannerLoadListener3(this));
                }
            } catch (Exception e) {
                sendCallback("onLoadFailed: " + SdkUtils.stackTraceToString(e));
            }
        }

        @JavascriptInterface
        public void loadReward(String json) {
            try {
                if (!TextUtils.isEmpty(json)) {

                    JSONObject jsonObject = new JSONObject(json);
                    externalAdCode = jsonObject.optString("externalAdCode", "");
                    PijAdLoader.newBuilder(externalAdCode).loadRewardAd(new BrowseLoadListener(this));
                }
            } catch (Exception e) {
                sendCallback("onLoadFailed: " + SdkUtils.stackTraceToString(e));
            }
        }

        @JavascriptInterface
        public String isDevice() {
            // Returns the common request parameters as a JSON string; the cast requires the
            // manager's ad source to be an AdRequester.
            AdManager manager = AdManager.Holder.INSTANCE;
            AdRequester requester = (AdRequester) manager.adSource;
            return requester.buildCommonParams().toString();
        }

        /**
         * Wraps the message as an object with "adCallBack" and "externalAdCode" and calls the
         * page's callActivity with it. Example: a status change for code "a1" runs
         * callActivity({"adCallBack":"onAdStatusChanged: ...","externalAdCode":"a1"}).
         */
        public void sendCallback(String json) {
            String value = "";

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adCallBack", json);
                jsonObject.put("externalAdCode", externalAdCode);
                value = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (webView == null) {
                return;
            }

            final String script = "javascript:callActivity(" + value + ")";
            // The script is posted to the UI thread because WebView must be driven from there,
            // while bridge calls arrive on another thread. evaluateJavascript exists from API 19,
            // and older versions run the script as a javascript: URL.
            webView.post(() -> {
                if (Build.VERSION.SDK_INT > 18) {
                    webView.evaluateJavascript(script, new EvaluateJsCallback(this));
                } else {
                    webView.loadUrl(script);
                }
            });
        }
    }
}
