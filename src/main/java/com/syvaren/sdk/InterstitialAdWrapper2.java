/*
 * Shows an interstitial ad in an InterstitialDialog and turns the ad's status changes into
 * tracking reports. show packs the video path, image, texts, action type and inter type into a
 * Bundle, then creates or reuses the dialog, shows it and binds the ad to the dialog's decor view.
 * onStatusChanged reports click URLs and sets up the shared AdActionDispatcher on CLICKED; for
 * other statuses it reports a tracking code or stores a macro, chosen by ordinal. It then forwards
 * the status to statusListener and updates the dialog's action label. destroy releases the
 * dialog's media and unhooks it before the superclass cleans up.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 插屏广告对象
 */
public class InterstitialAdWrapper2 extends NativeAdImpl implements InterstitialAd {
    /**
     * Created on the first show and reused by later calls until it is closed.
     */
    public InterstitialDialog interstitialDialog;

    public InterstitialAdWrapper2(JSONObject adData, AdMarker2 adModel) {
        super(adData, adModel);
    }

    @Override
    public void destroy() {
        // Clearing the listener that show set to this object detaches the dialog before the
        // reference is dropped.
        if (interstitialDialog != null) {
            interstitialDialog.mediaView.release();
            interstitialDialog.statusListener = null;
            interstitialDialog = null;
        }
        super.destroy();
    }

    @Override
    public void onStatusChanged(Status status) {
        // Clicks go to the singleton AdActionDispatcher, so any settings written below stay on it
        // for later dispatches.
        if (status == Status.CLICKED) {
            AdActionDispatcher dispatcher = AdActionDispatcher.SingletonHolder.INSTANCE;
            if (adModel != null) {
                AdInfo2 info = (AdInfo2) adModel;
                // The click URL list is built on the first click only, from "tcu" plus tracking
                // code "0"; later clicks report the same cached list again.
                if (info.resumeUrls == null) {
                    info.resumeUrls = info.parseUrls("tcu");
                    info.resumeUrls = info.appendTrackingUrls(info.resumeUrls, "0");
                }
                SdkUtils.reportList(info.resumeUrls);
                // For interaction type 4, the download options come from adData and default to
                // policy 1 with a dialog. The confirm listener is replaced only when one is set,
                // so otherwise the dispatcher keeps whatever listener it already had.
                if (((AdInfo2) adModel).getInteractionType() == 4) {
                    dispatcher.errorReporter = new DownloadStatusReporter(this);
                    dispatcher.downloadPolicy = adData.optInt("downloadPolicy", 1);
                    dispatcher.showDownloadDialog = adData.optBoolean("downloadUseDialog", true);
                    if (downloadConfirmListener != null) {
                        dispatcher.downloadConfirmListener = downloadConfirmListener;
                    }
                }
            }
            dispatcher.dispatchAction(adModel);
        } else if (adModel != null) {
            // 按 Status 的序号分发上报
            switch (status.ordinal()) {
                // Copies this ad's container into the model, then records its measured size in px
                // and in dp as string macros and installs a TouchListener on it.
                case 1: {
                    AdInfo2 info = (AdInfo2) adModel;
                    container = info.container = container;
                    if (container != null) {
                        info.macros.put("__WIDTH__", "" + container.getMeasuredWidth());
                        info.macros.put("__HEIGHT__", "" + container.getMeasuredHeight());
                        info.macros.put("__DPWIDTH__", "" + SdkUtils.pxToDp(container.getMeasuredWidth()));
                        info.macros.put("__DPHEIGHT__", "" + SdkUtils.pxToDp(container.getMeasuredHeight()));
                        container.setOnTouchListener(new TouchListener(info));
                    }
                    break;
                }
                // The URL list for this ordinal is built once, from "tnu" plus tracking code "1",
                // and is reused on later calls.
                case 2: {
                    AdInfo2 info = (AdInfo2) adModel;
                    if (info.pauseUrls == null) {
                        info.pauseUrls = info.parseUrls("tnu");
                        info.pauseUrls = info.appendTrackingUrls(info.pauseUrls, "1");
                    }
                    SdkUtils.reportList(info.pauseUrls);
                    break;
                }
                // Both codes are appended to one new list, so they are reported in a single call.
                case 3: {
                    AdInfo2 info = (AdInfo2) adModel;
                    SdkUtils.reportList(info.appendTrackingUrls(info.appendTrackingUrls(null, "101017"), "101018"));
                    break;
                }
                case 6:
                    SdkUtils.reportList(((AdInfo2) adModel).appendTrackingUrls(null, "2"));
                    break;
                case 8:
                    SdkUtils.reportList(((AdInfo2) adModel).appendTrackingUrls(null, "101019"));
                    break;
                case 10:
                    SdkUtils.reportList(((AdInfo2) adModel).appendTrackingUrls(null, "101000"));
                    break;
                // Integer division truncates the value, so a variable of 15500 stores "__DUR__" as
                // "15".
                case 11:
                    ((AdInfo2) adModel).macros.put("__DUR__", String.valueOf(status.variable / 1000L));
                    break;
                case 13:
                    SdkUtils.reportList(((AdInfo2) adModel).appendTrackingUrls(null, "101004"));
                    break;
                case 14:
                    SdkUtils.reportList(((AdInfo2) adModel).appendTrackingUrls(null, "101002"));
                    break;
                default:
                    break;
            }
        }
        // The status is forwarded only after the reports and macros above, so the listener sees
        // the model already updated.
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
        if (interstitialDialog != null) {
            // Ordinal 21 resets the label to "安装" with progress -1; ordinal 19 shows
            // status.variable as a percentage, so 42 gives the label "42%" and progress 42.
            int ordinal = status.ordinal();
            if (ordinal == 21) {
                interstitialDialog.updateAction("安装", -1);
            } else if (ordinal == 19) {
                String value = String.format(Locale.getDefault(), "%d%%", status.variable);
                interstitialDialog.updateAction(value, (int) status.variable);
            }
        }
    }

    /**
     * Any failure while building or showing the dialog is caught and turned into a false return.
     */
    @Override
    public boolean show() {
        try {
            if (adModel == null) {
                return false;
            }
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            Bundle bundle = new Bundle();
            // Uses the disk-cached copy of the video when getCachedFile succeeds; any exception
            // falls back to the remote URL.
            try {
                bundle.putString("videoPath", DiskCache.Holder.instance.getCachedFile(videoUrl).getAbsolutePath());
            } catch (Throwable ignored) {
                bundle.putString("videoPath", videoUrl);
            }
            bundle.putString("imageUrl", getMainImage());
            bundle.putString("icon", adModel == null ? "" : ((AdInfo2) adModel).getImageUrl());
            bundle.putString("title", adModel == null ? "" : ((AdInfo2) adModel).getTitle());
            bundle.putString("desc", adModel == null ? "" : ((AdInfo2) adModel).getDescription());
            bundle.putString("mark", adModel == null ? "" : ((AdInfo2) adModel).getAppKey());
            // Ad type 4 maps to action type 2, and every other type maps to 1.
            bundle.putInt("actionType", getAdType() == 4 ? 2 : 1);
            bundle.putInt("interType", adData.optInt("interType", 1));
            // Reuses the existing dialog unless it is missing or its listener has been cleared, as
            // destroy does.
            if (interstitialDialog == null || interstitialDialog.statusListener == null) {
                interstitialDialog = new InterstitialDialog(activity, bundle);
                interstitialDialog.statusListener = this;
            }
            interstitialDialog.show();
            // The ad is bound to the dialog window's decor view after show, with null for the
            // other two arguments.
            applyContainer((ViewGroup) interstitialDialog.getWindow().getDecorView(), null, null);
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }
}
