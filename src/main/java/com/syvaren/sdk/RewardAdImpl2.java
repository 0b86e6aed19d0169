/*
 * Reward video ad built on NativeAdImpl that plays in RewardAdActivity. The constructor registers
 * the ad as a callback on the MessageSender singleton. handleMessage turns each message code into
 * a Status passed to onStatusChanged. show starts the activity with the video location and the
 * ad's text fields, and returns true only once startActivity has returned.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvaren.sdk.api.view.RewardAdActivity;

import org.json.JSONObject;

public class RewardAdImpl2 extends NativeAdImpl implements RewardAd, Handler.Callback {

    public RewardAdImpl2(JSONObject adData, AdMarker2 adModel) {
        super(adData, adModel);
        MessageSender.InstanceHolder.instance.addCallback(this); // 添加广告各种状态监听回调
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        int what = message.what;
        long variable = 0L;
        // Each known what code maps to one status, for example 5 to CLOSED and 3 to REWARDS;
        // unknown codes are ignored.
        switch (what) {
            default:
                break;
            case 19: {
                Bundle data = message.getData();
                if (data != null) {
                    // Missing keys read as code 0 and a null message.
                    int code = data.getInt("code");
                    String error = data.getString("message");
                    onStatusChanged(Status.VIDEO_ERROR.apply(code, error));
                } else {
                    onStatusChanged(Status.VIDEO_ERROR);
                }
                break;
            }
            case 17:
                onStatusChanged(Status.VIDEO_STOP);
                break;
            case 16:
                onStatusChanged(Status.VIDEO_PAUSE);
                break;
            case 18:
                onStatusChanged(Status.VIDEO_COMPLETE);
                break;
            case 6:
                try {
                    Object obj = message.obj;
                    if (obj != null) {
                        // The object's text is parsed as a long, so "15000" gives 15000; a null or
                        // non-numeric object leaves 0 as the status variable.
                        variable = Long.parseLong(obj.toString());
                    }
                } catch (Throwable ignored) {
                }
                onStatusChanged(Status.VIDEO_READY.setVariable(variable));
                break;
            case 7:
                onStatusChanged(Status.VIDEO_CACHED);
                break;
            case 8:
                onStatusChanged(Status.VIDEO_START);
                break;
            case 9:
                try {
                    Object obj = message.obj;
                    if (obj != null) {
                        variable = Long.parseLong(obj.toString());
                    }
                } catch (Throwable ignored) {
                }
                onStatusChanged(Status.VIDEO_RESUME.setVariable(variable));
                break;
            case 1:
                // The content parent is stored as the container before PRESENTED is reported.
                container = SdkUtils.findContentParent();
                onStatusChanged(Status.PRESENTED);
                break;
            case 4:
                onStatusChanged(Status.CLICKED);
                break;
            case 2:
                onStatusChanged(Status.EXPOSED);
                break;
            case 5:
                onStatusChanged(Status.CLOSED);
                break;
            case 3:
                onStatusChanged(Status.REWARDS);
                break;
        }
        // Returning false leaves the message unconsumed under the Handler.Callback contract.
        return false;
    }

    @Override
    public boolean show() {
        try {
            // Without a video URL, nothing starts and show returns false.
            if (TextUtils.isEmpty(videoUrl)) {
                return false;
            }

            Context context = SdkUtils.getApplication();
            Intent intent = new Intent(context, RewardAdActivity.class);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                // The locally cached file is preferred; if the cache lookup throws, the remote URL
                // is passed as the path instead.
                intent.putExtra("videoPath", DiskCache.Holder.instance.getCachedFile(videoUrl).getAbsolutePath());
            } catch (Throwable ignored) {
                intent.putExtra("videoPath", videoUrl);
            }

            intent.putExtra("imageUrl", getMainImage());

            // A model that is not an AdInfo2 throws here, and the outer catch makes show return
            // false; a null model gives empty strings.
            AdInfo2 adModel = (AdInfo2) this.adModel;
            intent.putExtra("icon", adModel == null ? "" : adModel.getImageUrl());
            intent.putExtra("title", adModel == null ? "" : adModel.getTitle());
            intent.putExtra("desc", adModel == null ? "" : adModel.getDescription());
            intent.putExtra("mark", adModel == null ? "" : adModel.getAppKey());
            intent.putExtra("rewardTime", adData.optInt("rewardTime", 0));
            // Ad type 4 becomes action type 2, and any other type becomes 1.
            intent.putExtra("actionType", getAdType() == 4 ? 2 : 1);

            context.startActivity(intent);
            return true;
        } catch (Throwable ignored) {
        }

        return false;
    }
}
