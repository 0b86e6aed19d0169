/*
 * Turns an ad click into an action. handleClick reads the ad as an AdInfo2 and may re-type
 * creative 258 as 516 from the "dt" field. It then either passes the click URL to AdSettings2.get
 * with a ClickLinkCallback, or goes to handleAppDownload. handleAppDownload launches the installed
 * app named by landingPage and reports the "tifu" URLs, or else starts an ApkInstallTask held in
 * confirmHelper. The other methods open the click URL in a system browser or BrowseActivity, try a
 * deep link with "dct", "dst" and "dft" reporting, and walk a JSON reply to fill the click-id
 * macro and downloadUrl. URL lists are parsed lazily and stored back on the AdInfo2.
 */
package com.syvaren.sdk;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.syvaren.sdk.api.view.BrowseActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理广告点击，打开相应页面
 */
public class AdClickHandler implements AdMarker {
    /**
     * Install task created for the most recent ad that could not be launched; it is reused while
     * confirmHelperAd still points at that same ad object.
     */
    public ApkInstallTask confirmHelper;
    /**
     * Compared by reference, so an equal but different AdInfo2 still gets a new task.
     */
    private AdMarker2 confirmHelperAd;

    /**
     * Always returns false, so nothing is intercepted here.
     */
    public boolean shouldIntercept(AdMarker2 adMarker2) {
        /* nothing to do */
        return false;
    }

    public void handleClick(final AdMarker2 adMarker2) {
        if (adMarker2 == null) {
            return;
        }
        // A marker that is not an AdInfo2 throws ClassCastException here, outside any try.
        AdInfo2 model = (AdInfo2) adMarker2;
        // 按 dt 字段修正类型
        if (model.creativeType == 258) {
            // Only type 258 is re-typed: dt 2 turns it into 516 and so sends it to the click-URL
            // fetch below; dt 1, a missing dt (optInt gives 0) or any other value keeps 258.
            try {
                int downloadType = model.json.optInt("dt");
                if (downloadType == 1) {
                    model.creativeType = 258;
                } else if (downloadType == 2) {
                    model.creativeType = 516;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // Type 516 first fetches the click URL over HTTP.
        if (model.creativeType == 516) {
            AdManager adManager = AdManager.Holder.INSTANCE;
            AdSettings2 adSettings = adManager.adSettings;
            String url = model.getClickUrl();
            // The callback is given this handler and the original marker for use when the response
            // arrives.
            ClickLinkCallback callback = new ClickLinkCallback(this, adMarker2);
            adSettings.get(url, callback);
        } else {
            // 已安装则直接打开 APP，否则走下载流程
            handleAppDownload(adMarker2);
        }
    }

    /**
     * 处理下载
     *
     * @param adMarker2 广告实体
     */
    public final void handleAppDownload(AdMarker2 adMarker2) {
        if (adMarker2 == null) {
            return;
        }
        AdInfo2 adInfo2 = (AdInfo2) adMarker2;
        // An empty landingPage is filled from the "pn" field; optString yields "" when the key is
        // missing, and the install check below is then skipped.
        if (TextUtils.isEmpty(adInfo2.landingPage)) {
            try {
                adInfo2.landingPage = adInfo2.json.optString("pn");
            } catch (Exception _e) {
            }
        }
        String appPackaeName = adInfo2.landingPage;
        final Application application = ActivityTracker.getInstance().getApplication();
        // The checks short-circuit in order: launchApp is tried only for a non-empty, installed
        // package, and a launch that returns false falls into the install branch.
        if (!TextUtils.isEmpty(appPackaeName) &&
                SdkUtils.isAppInstalled(application, appPackaeName) &&
                SdkUtils.launchApp(application, appPackaeName)) {
            // 已安装并成功拉起时上报
            if (adInfo2.videoEndUrls == null) {
                // The "tifu" list is parsed on first use and kept on the ad, so a later launch of
                // the same ad reuses it.
                adInfo2.videoEndUrls = adInfo2.parseUrls("tifu");
            }
            SdkUtils.reportList(adInfo2.videoEndUrls);
        } else {
            // A new ApkInstallTask is made when none exists or the ad differs by reference; a
            // repeat click on the same ad reuses the old task and registers its listener again.
            if (confirmHelper == null || confirmHelperAd != adMarker2) {
                confirmHelper = new ApkInstallTask(adMarker2);
                confirmHelperAd = adMarker2;
            }
            confirmHelper.registerListener();
        }
    }

    /**
     * 使用系统浏览器打开外部链接
     *
     * @param adMarker2 广告
     */
    public void openInBrowser(AdMarker2 adMarker2) {
        // The cast sits outside the try, so a wrong type throws; everything after it, including no
        // app able to handle the intent, is swallowed.
        AdInfo2 adInfo2 = (AdInfo2) adMarker2;
        try {
            String url = adInfo2.getClickUrl();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application
            // context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Application context = ActivityTracker.getInstance().getApplication();
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 使用内置的 BrowseActivity 打开
     */
    public void openBrowseActivity(AdMarker2 adMarker2) {
        try {
            ContextWrapper context = ActivityTracker.getInstance().getApplication();
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdInfo2 adInfo2 = (AdInfo2) adMarker2;
            intent.putExtra("url", adInfo2.getClickUrl());
            // checkedFlag caches only a positive answer: while it is false the "ih" field is read
            // again, and only ih == 1 sets it, so non-interactive ads re-read the JSON on each
            // open.
            boolean interactiveAdFlag = adInfo2.checkedFlag;
            if (!interactiveAdFlag) {
                try {
                    JSONObject json = adInfo2.json;
                    int flag = json.optInt("ih", 0);
                    interactiveAdFlag = flag == 1;
                    adInfo2.checkedFlag = interactiveAdFlag;
                } catch (Exception e) {
                    // ignore
                }
            }
            intent.putExtra("isInteractiveAd", interactiveAdFlag);
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Walks a JSON value depth first. A string value whose key contains "clickid" becomes the
     * __CLICK_ID__ macro, and the first string value starting with "http" in an object becomes
     * downloadUrl and stops that object's loop. Other values recurse; anything that is neither
     * object nor array does nothing. A null argument does nothing, and all exceptions are
     * swallowed.
     */
    public final void extractClickData(AdMarker2 adMarker2, Object jsonObject) {
        try {
            if (jsonObject instanceof JSONObject) {
                JSONObject object = (JSONObject) jsonObject;
                Iterator<String> iter = object.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object val = object.opt(key);
                    if (val instanceof String) {
                        if (key.contains("clickid")) {
                            String clickId = (String) val;
                            AdInfo2 adInfo2 = (AdInfo2) adMarker2;
                            adInfo2.macros.put("__CLICK_ID__", clickId);
                        }
                        // A value can match both checks: a "clickid" key whose value starts with
                        // http sets the macro and downloadUrl. The break leaves only this level,
                        // so an enclosing object's loop goes on and a later "http" value there can
                        // overwrite downloadUrl.
                        if (((String) val).startsWith("http")) {
                            AdInfo2 adInfo2 = (AdInfo2) adMarker2;
                            adInfo2.downloadUrl = (String) val;
                            break;
                        }
                    } else {
                        extractClickData(adMarker2, val);
                    }
                }
            }
            if (jsonObject instanceof JSONArray) {
                JSONArray array = (JSONArray) jsonObject;
                for (int index = 0; index < array.length(); index++) {
                    Object obj = array.opt(index);
                    extractClickData(adMarker2, obj);
                }
            }
        } catch (Exception _t) {
        }
    }

    /**
     * 尝试打深链
     *
     * @param adMarker2 广告
     * @return 是否成功
     */
    public boolean openDeepLink(final AdMarker2 adMarker2) {
        // Returns true only if startActivity and the "dst" report ran without throwing. The "dct"
        // URLs are reported before the attempt, then "dst" on success or "dft" on failure.
        final AdInfo2 adInfo2 = (AdInfo2) adMarker2;
        if (adInfo2.exposeUrls == null) {
            adInfo2.exposeUrls = adInfo2.parseUrls("dct");
        }
        SdkUtils.reportList(adInfo2.exposeUrls);
        boolean success = false;
        try {
            AdInfo2 adInfo = (AdInfo2) adMarker2;
            View container = adInfo.container;
            // An empty adSource is filled from "dl"; optString gives "" for a missing key.
            if (TextUtils.isEmpty(adInfo.adSource)) {
                try {
                    JSONObject json = adInfo.json;
                    adInfo.adSource = json.optString("dl");
                } catch (Exception e) {
                    /* nothing */
                }
            }
            Uri sourceUri = Uri.parse(adInfo.adSource);
            Intent intent = new Intent(Intent.ACTION_VIEW, sourceUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The container's context starts the deep link; a null container or no app for the URI
            // throws here, is caught below and leaves success false.
            container.getContext().startActivity(intent);
            // 拉起成功
            if (adInfo.downloadStartUrls == null) {
                adInfo.downloadStartUrls = adInfo.parseUrls("dst");
            }
            SdkUtils.reportList(adInfo.downloadStartUrls);
            // success is set only after the "dst" report, so an exception inside that report also
            // leads to the "dft" branch.
            success = true;
        } catch (Exception e) {
            /* nothing */
        }
        if (!success) {
            // 拉起失败
            if (adInfo2.downloadFinishUrls == null) {
                adInfo2.downloadFinishUrls = adInfo2.parseUrls("dft");
            }
            SdkUtils.reportList(adInfo2.downloadFinishUrls);
        }
        return success;
    }
}
