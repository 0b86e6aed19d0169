/*
 * Shows a full-screen splash ad from MtSplash inside a container, and closes itself when the ad
 * fails or is dismissed. initView finds the container before initData loads the ad into it. Each
 * ad event is reported through EventTracker, and the ad is destroyed together with the activity.
 */
package com.zenvalor.read.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import tracker.EventTracker;

import com.lansara.sdk.client.MtError;
import com.lansara.sdk.client.MtSplash;
import com.lansara.sdk.client.MtSplashListener;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;

public class HotShowActivity extends AppActivity{
    public MtSplash splashAd;
    public ViewGroup adContainer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_show_view;
    }

    @Override
    public void initData() {
        loadSplashAd();
    }
    @Override
    public  void initView(){
        adContainer = findViewById(R.id.rlHotShowView);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Zero transition animations are set before onCreate and again after finish, so the screen
        // appears and disappears without a transition.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);

    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }
    @Override
    public void onDestroy() {
        // splashAd is null if loading never started, so the check keeps onDestroy from
        // dereferencing it.
        if (splashAd != null) splashAd.onDestroy();
        super.onDestroy();
    }

    public void loadSplashAd() {
        // Only failure and dismissal finish the screen; load, presentation, exposure and click
        // only report events or do nothing.
        splashAd = new MtSplash(this, "YOUR_SPLASH_AD_ID", adContainer, new MtSplashListener() {
            @Override
            public void onAdLoaded() {
                // 广告加载成功，但不要打开。
            }

            @Override
            public void onPresented() {
                EventTracker.onEvent("ad_fill");
            }

            @Override
            public void onFailed(MtError mtError) {
                EventTracker.onEvent("ad_fail");
                HotShowActivity.this.finish();

            }

            @Override
            public void onExposed() {
                EventTracker.onEvent("ad_exposure");
            }

            @Override
            public void onClicked() {
                EventTracker.onEvent("ad_click");
            }

            @Override
            public void onDismiss() {
                HotShowActivity.this.finish();
            }

            @Override
            public void onTick(long l) {

            }
        });
        // "ad_req" is logged once per request, before load, so request counts can be compared with
        // the fill, fail and exposure events.
        EventTracker.onEvent("ad_req");
        splashAd.load();
    }

}
