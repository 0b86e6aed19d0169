/*
 * Connects a WebView page to native ad loading. The page calls the @JavascriptInterface methods
 * with JSON; loadIntstl and loadReward parse externalAdCode, adShowType and activeNodeType and
 * pass them to the ad loaders. Each loader event is turned into JSON by buildAdCallback and pushed
 * into the page's callActivity function by sendToWeb. The page can also pull a JSON snapshot of
 * session, device and build data through isDevice. The webView and activity fields are shared by
 * all of these paths.
 */
package app.message;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.zenvalor.lib.http.model.ProgressManger;
import com.zenvalor.read.app.AppApplication;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.OnEventListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.Status;
import com.syvaren.sdk.client.PijAdLoader;

import org.json.JSONObject;

import app.user.UserSession;

import app.config.AppBuildInfo;

import device.DeviceInfo;

public class JsBridge {

    /**
     * The target of sendToWeb; while it is null, every ad event is dropped without notice.
     */
    public WebView webView;
    /**
     * Serves as the ad loader's context and is used to post progress work with runOnUiThread, so
     * that work runs on the main thread whichever thread the loader calls back on.
     */
    public Activity activity;


    public JsBridge(WebView webView, Activity activity) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Passed as the result callback of each evaluateJavascript call made by sendToWeb.
     */
    public static void logValue(String value) {
        new StringBuilder().append("onReceiveValue: ").append(value);
    }

    /**
     * Shows the shared progress indicator for the current activity.
     */
    private void showProgress() {
        ProgressManger.show(activity);
    }

    private void dismissProgress() {
        ProgressManger.show(activity);
    }

    /**
     * Loads an interstitial for the given ad code and reports every stage to the page, echoing the
     * same adShowType and activeNodeType so the page can match callbacks to its request. It
     * returns at once if the code is empty or there is no activity, and it shows the ad as soon as
     * it loads.
     */
    public final void loadInterstitialAd3(String externalAdCode, int adShowType, int activeNodeType) {
        if (TextUtils.isEmpty(externalAdCode) || activity == null) {
            return;
        }
        activity.runOnUiThread(() -> dismissProgress());
        PijAdLoader.newBuilder(externalAdCode).attachContext(activity).loadInterstitialAd(new OnEventListener<InterstitialAd>() {
            @Override
            public void onLoaded(@NonNull InterstitialAd interstitialAd) {
                // Each loader callback first dismisses progress on the UI thread, so whichever
                // event arrives first clears the indicator.
                activity.runOnUiThread(ProgressManger::dismiss);
                // The page is sent onAdLoaded before show() is called.
                sendToWeb(buildAdCallback("onAdLoaded",adShowType,externalAdCode,activeNodeType));
                interstitialAd.show();
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                activity.runOnUiThread(ProgressManger::dismiss);
                sendToWeb(buildAdCallback("onAdFailed",adShowType,externalAdCode,activeNodeType));
            }

            @Override
            public void onStatusChanged(Status status) {
                activity.runOnUiThread(ProgressManger::dismiss);
                // Maps SDK status values to page callback names: ERROR and VIDEO_ERROR both become
                // onAdError, and any status not listed is not forwarded.
                switch (status) {
                    case EXPOSED: {
                        sendToWeb(buildAdCallback("onAdExposed",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    case CLICKED: {
                        sendToWeb(buildAdCallback("onAdClicked",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    case CLOSED: {
                        sendToWeb(buildAdCallback("onAdClosed",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    case ERROR:
                    case VIDEO_ERROR: {
                        sendToWeb(buildAdCallback("onAdError",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Calls callActivity(jsonStr) in the page; jsonStr is inserted as a JavaScript object literal,
     * so it must be valid JSON, such as the output of buildAdCallback.
     */
    public void sendToWeb(String jsonStr) {
        if (webView == null) {
            return;
        }
        // evaluateJavascript is available from API 19, above JELLY_BEAN_MR2 (18); older devices
        // load a javascript: URL instead, which returns no result.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.evaluateJavascript("javascript:callActivity(" + jsonStr + ")", JsBridge::logValue);
        } else {
            webView.loadUrl("javascript:callActivity(" + jsonStr + ")");
        }
    }

    /**
     * Builds the callback payload, storing the first parameter under adCallBack whatever its
     * parameter name. Example: ("onAdClosed", 1, "X", 3) gives an object with adCallBack
     * onAdClosed, externalAdCode X, activeNodeType 3 and adShowType 1.
     */
    public String buildAdCallback(String onAdLoaded,int adShowType, String externalAdCode, int activeNodeType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adCallBack",onAdLoaded);
            jsonObject.put("externalAdCode",externalAdCode);
            jsonObject.put("activeNodeType",activeNodeType);
            jsonObject.put("adShowType",adShowType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Follows the same flow as loadInterstitialAd3 for rewarded ads, with an extra onRewards
     * event. It returns at once for an empty code and otherwise shows progress on the UI thread
     * until the first loader callback.
     */
    public final void loadRewardAd(String externalAdCode, int adShowType, int activeNodeType) {
        if (TextUtils.isEmpty(externalAdCode)) {
            return;
        }
        activity.runOnUiThread(() -> showProgress());

        PijAdLoader.newBuilder(externalAdCode).attachContext(activity).loadRewardAd(new OnEventListener<RewardAd>() {
            @Override
            public void onLoaded(@NonNull RewardAd rewardAd) {
                activity.runOnUiThread(ProgressManger::dismiss);
                sendToWeb(buildAdCallback("onAdLoaded",adShowType,externalAdCode,activeNodeType));
                rewardAd.show();
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                activity.runOnUiThread(ProgressManger::dismiss);
                sendToWeb(buildAdCallback("onAdFailed",adShowType,externalAdCode,activeNodeType));
            }

            @Override
            public void onStatusChanged(Status status) {
                activity.runOnUiThread(ProgressManger::dismiss);
                // REWARDS maps to onRewards; every other mapping matches the interstitial one.
                switch (status) {
                    case EXPOSED: {
                        sendToWeb(buildAdCallback("onAdExposed",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    case CLICKED: {
                        sendToWeb(buildAdCallback("onAdClicked",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    case REWARDS: {
                        sendToWeb(buildAdCallback("onRewards",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    case CLOSED: {
                        sendToWeb(buildAdCallback("onAdClosed",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    case ERROR:
                    case VIDEO_ERROR: {
                        sendToWeb(buildAdCallback("onAdError",adShowType,externalAdCode,activeNodeType));
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Called synchronously by the page. Returns session, device and build data as a JSON string,
     * or an empty string if any lookup or put throws, so the page has to treat an empty result as
     * no data.
     */
    @JavascriptInterface
    public String isDevice() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("host", "https://app.example/");
            jsonObject.put("isDebug", false);
            jsonObject.put("isShowGold", UserSession.getInstance().isLoginEnabled());
            jsonObject.put("isInventedLogin", UserSession.getInstance().isNoLogin());
            jsonObject.put("userId", UserSession.getInstance().getUserInfoId());
            jsonObject.put("productType", 2);
            jsonObject.put("osversion", DeviceInfo.getOsVersion());
            jsonObject.put("brand", DeviceInfo.getBrand());
            jsonObject.put("model", DeviceInfo.getModel());
            jsonObject.put("isWifi", DeviceInfo.isWifi());
            jsonObject.put("deviceId", DeviceInfo.getDeviceId(AppApplication.instance));
            jsonObject.put("appId", AppBuildInfo.getApplicationId());
            jsonObject.put("versionCode", AppBuildInfo.getVersionCode());
            jsonObject.put("versionName", AppBuildInfo.getVersionName());
            jsonObject.put("channelName", DeviceInfo.getChannelName());
            jsonObject.put("oaid",UserSession.getInstance().getOaid());
            jsonObject.put("activityId", "1");
            jsonObject.put("p", "1");
            jsonObject.put("productType", 2);
            jsonObject.put("tokenV2", UserSession.getInstance().getToken());

        } catch (Exception e) {
            return "";
        }

        return jsonObject.toString();
    }

    /**
     * Entry point from the page for interstitials; expects JSON with externalAdCode, adShowType
     * and activeNodeType. Missing numbers default to 0 and a missing code to "", which
     * loadInterstitialAd3 then ignores. Empty input is skipped, and malformed JSON is only printed
     * as a stack trace.
     */
    @JavascriptInterface
    public void loadIntstl(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                loadInterstitialAd3(
                        jsonObject.optString("externalAdCode", ""),
                        jsonObject.optInt("adShowType", 0),
                        jsonObject.optInt("activeNodeType", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the same fields as loadIntstl and hands them to loadRewardAd; empty or malformed
     * input is handled the same way.
     */
    @JavascriptInterface
    public void loadReward(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                loadRewardAd(jsonObject.optString("externalAdCode", ""),
                        jsonObject.optInt("adShowType", 0),
                        jsonObject.optInt("activeNodeType", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void loadBanner(String jsonStr) {
    }


    @JavascriptInterface
    public void loadNative(String jsonStr) {
    }
}
