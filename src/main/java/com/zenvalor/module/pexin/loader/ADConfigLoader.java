/*
 * Keeps the ad policy for the reading screen in one shared instance. It fetches two server
 * configurations: general ad data with key/value extensions, and a per-user layered strategy. From
 * these it answers whether the user is ad-free, whether an interstitial may appear on a page, and
 * which timeouts and intervals apply. The reading-status listener registered in the constructor
 * drives the flow: a read start schedules strategy dialogs, requests both configurations and
 * starts a repeating preload event, and each page change re-arms a read-timeout event that onEvent
 * handles. Getters fall back to built-in defaults until responses arrive, so they can be called at
 * any time. The nested DialogShowCallback turns scheduled scene ids into VIP, video-reward or
 * welfare dialogs, or into a cached interstitial.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.bean.ADConfigBean;
import com.zenvalor.module.pexin.bean.UserStrategy;
import com.zenvalor.module.pexin.bean.VipExpenses;
import com.zenvalor.module.pexin.function.ReaderManager;

import base.common.core.config.AppConfig;
import app.user.UserSession;

import callback.HttpCallback;

import com.hjq.http.EasyHttp;


import status.StatusHelper;

import app.context.AppContextHolder;
import util.PrefsManager;

import device.DeviceInfo;

import ads.core.AdStats;

import config.ConfigReader;
import config.RandomGate;

import app.square.dialog.VipOpenedDialog;
import app.square.dialog.VideoRewardDialog;
import app.square.dialog.WelfareTasksDialog;

import logging.AdLogger;

import scheduler.AdScheduler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import com.zenvalor.lib.http.model.HttpListenerAdapter;

public class ADConfigLoader implements AdScheduler.AdSchedulerListener {
    /**
     * Sent as the appNo query parameter to both strategy endpoints.
     */
    public static final String appNo = "50";
    /**
     * Event ids given to AdScheduler; onEvent tells the two events apart only by these values.
     */
    public static final int readTimeoutEvent = 1785256856;
    public static final int readAdEvent = 1666132254;
    /**
     * Filled by the first response of requestAdStrategy and null until then, so every reader
     * checks it first.
     */
    public ADConfigBean.Data data;
    /**
     * Filled by the layered-strategy response; a null value makes the insert, splash, dialog and
     * timeout logic skip its policy-driven parts.
     */
    public UserStrategy.UserPolicy strategyPolicies;
    /**
     * Kept only until a double-open-screen ad is started or the activity is destroyed, so that ad
     * is attempted at most once per attach.
     */
    public ComponentActivity splashActivity;
    public ComponentActivity readActivity;
    /**
     * Zero means not yet known; getSplashTimeout then reads preferences and finally falls back to
     * 5000 ms.
     */
    public long cachedSplashTimeout = 0;
    public long hotSplashTime = 0;
    /**
     * Request interval bounds in milliseconds, 10,000 (10 s) and 7,200,000 (2 h), replaced by
     * req_interval_min and req_interval_max.
     */
    public long requestMinTime = 10000;
    public long requestMaxTime = 7200000;
    /**
     * Milliseconds; 1,200,000 is 20 minutes, and the getter restores this value if the server
     * sends zero or less.
     */
    public int cacheTimeout = 1200000;
    /**
     * Period in milliseconds of the repeating readAdEvent, applied at the next schedule call after
     * a change.
     */
    public long preloadInterval = 10000;
    public boolean isUseTimeoutReward = false;
    public boolean isPreloadRewardAd = false;
    public boolean showRewardButton = false;
    /**
     * Ad-free reading time in milliseconds (300,000 = 5 minutes); this differs from the policy's
     * readStayTime, which is in seconds.
     */
    public long readStayTime = 300000;
    /**
     * Matched as a substring by isFusingType.
     */
    public String enableSDKList = "2";
    public boolean bidPreloadEnabled = true;
    public long exitSplashTime = 0;
    /**
     * Wall-clock time before which a read-timeout event is ignored.
     */
    public long nextTimeoutTime = 0;
    public long initialDelay = 0;
    /**
     * Reading duration and wall-clock time recorded at the last flagged page change;
     * canShowInsertAd compares both against the current values.
     */
    public long lastPageChangeTime = 0;
    public long readTimeAtLastChange = 0;
    /**
     * Page recorded at the last flagged page change, and the page of the last insert shown; both
     * are reset on each read start.
     */
    public long lastPageIndex = 0;
    public long lastInsertPage = 0;
    /**
     * -1 marks a value not yet taken from the configuration; getInsertInterval never returns less
     * than 3.
     */
    public int insertInterval = -1;
    /**
     * -1 until isNewUser reads the package's first install time once.
     */
    public long installTime = -1;
    public boolean isAdFree = false;
    public boolean isInsertEnabled = true;

    /**
     * The holder class is initialised on first access, so the instance and its listener
     * registration are created lazily and only once.
     */
    public static ADConfigLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    public long getInitialDelay() {
        return this.initialDelay;
    }

    /**
     * Uses the policy's readFreeAdTime, the same field isAdFree reads as minutes, and falls back
     * to 5 when there is no policy or the value is zero or less. The result is also written to
     * AdStats.requestCount as a side effect.
     */
    public int getInsertLimit() {
        UserStrategy.UserPolicy userPolicy = this.strategyPolicies;
        int limit;
        if (userPolicy == null || (limit = userPolicy.readFreeAdTime) <= 0) {
            limit = 5;
        }
        AdStats.getInstance().requestCount = limit;
        return limit;
    }

    public boolean isBidPreloadEnabled() {
        return this.bidPreloadEnabled;
    }

    /**
     * Runs on the short-lived executor thread started by onEvent for readAdEvent.
     */
    private void loadNativeReadAd() {
        if (this.readActivity == null) {
            return;
        }
        NativeAdLoader2.getInstance().preload(this.readActivity, ADCode.NATIVE_READ_I.code);
    }

    /**
     * Posted by scheduleInitialDelay; once initialDelay is positive, onPageChanged stops
     * rescheduling it.
     */
    private void applyInitialDelay() {
        this.initialDelay = 3000L;
    }

    public long getExitSplashTime() {
        // Zero or a negative server value becomes 120,000 ms (2 minutes).
        if (this.exitSplashTime <= 0) {
            this.exitSplashTime = 120000L;
        }
        return this.exitSplashTime;
    }

    public boolean isFusingType(int i) {
        // Plain substring test: with the default "2" only type 2 matches, while a list "12" would
        // match 1, 2 and 12.
        return this.enableSDKList.contains("" + i);
    }

    public boolean isVideoReceiveCoinsType() {
        return ConfigReader.isEnabled("videoReceiveCoins", 50);
    }

    public int getMinCpm() {
        ADConfigBean.Data data = this.data;
        if (data != null) {
            // Scales the configured value by 100 and truncates, so 1.25 gives 125; the fallback 90
            // matches a configured 0.9.
            return (int) (data.getMinCpm() * 100.0d);
        }
        return 90;
    }

    /**
     * Tries the double splash ad at once with any policy already loaded; if the policy arrives
     * later, the layered-strategy response retries through showSplashDoubleAd while this activity
     * is still held.
     */
    public void attachSplashActivity(ComponentActivity componentActivity) {
        this.splashActivity = componentActivity;
        showSplashDoubleAd();
        componentActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                ADConfigLoader.this.splashActivity = null;
            }
        });
    }

    public boolean isVideoAdFreeType() {
        return ConfigReader.isEnabled("videoAdFree", 50);
    }

    public void showHotInsertAd(Activity activity) {
        UserStrategy.UserPolicy userPolicy = this.strategyPolicies;
        // No policy or a missed random draw means nothing is prefetched.
        if (userPolicy == null || !RandomGate.isHit(userPolicy.hotScreenRate)) {
            return;
        }
        CachingAdLoader.getInstance().prefetch(activity, ADCode.INSERT_HOT.code);
    }

    public void showSplashDoubleAd() {
        UserStrategy.UserPolicy userPolicy = this.strategyPolicies;
        // The scale is capped at 100 before the random draw; a missing policy or splash activity
        // skips the ad entirely.
        if (userPolicy == null || this.splashActivity == null || !RandomGate.isHit(Math.min((int) userPolicy.doubleOpenScreenScale, 100))) {
            return;
        }
        CachingAdLoader.getInstance().loadFromCache(this.splashActivity, ADCode.INSERT_SPLASH_DOUBLE.code, new CachingAdLoader.CachedInterstitialListener(this.splashActivity, true));
        // Clears the reference so that a later call, such as the strategy response after attach,
        // cannot show the ad a second time.
        this.splashActivity = null;
    }

    public static class InstanceHolder {
        public static final ADConfigLoader instance = new ADConfigLoader();

        public static ADConfigLoader getInstance() {
            return instance;
        }
    }

    /**
     * Orders intervals by ascending price for getIntervalTime.
     */
    public static int comparePrice(ADConfigBean.ECPMInterval o1, ADConfigBean.ECPMInterval o2) {
        return Double.compare(o1.price, o2.price);
    }

    /**
     * Parses the banner interval JSON, sorts it by price and takes the time of the first entry
     * priced above d; otherwise the fallback j is kept. Example: entries (1.0, 5000) and (3.0,
     * 20000) give 20000 for d = 2.0, 5000 for d = 0.5, and j for d = 5.0. Any parse error also
     * keeps j.
     */
    public long getIntervalTime(double d, long j) {
        ADConfigBean.Data data = this.data;
        if (data != null) {
            try {
                List<ADConfigBean.ECPMInterval> list = (List) new Gson().fromJson(data.getBannerInterval(), new TypeToken<List<ADConfigBean.ECPMInterval>>() {
                }.getType());
                if (list != null) {
                    Collections.sort(list, (o1, o2) -> comparePrice(o1, o2));
                    // The first interval whose price is above the given eCPM decides the time
                    for (ADConfigBean.ECPMInterval eCPMInterval : list) {
                        if (d < eCPMInterval.price) {
                            j = eCPMInterval.time;
                            break;
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        // Results below 3000 ms become 10,000 ms, so a fallback of 2000 returns 10000.
        return j < 3000 ? 10000L : j;
    }

    /**
     * A non-positive value, for example from cache_timeout, is restored to 1,200,000 ms.
     */
    public int getCacheTimeout() {
        if (this.cacheTimeout <= 0) {
            this.cacheTimeout = 1200000;
        }
        return this.cacheTimeout;
    }

    public String getChannelName() {
        // Only null falls back to the device channel; an empty session value is returned as is.
        String reasonChannel = UserSession.getInstance().getReasonChannel();
        return reasonChannel == null ? DeviceInfo.getChannelName() : reasonChannel;
    }

    /**
     * The data value is read only while the cached value is below 3, and the policy's insetPage
     * overrides it whenever a policy exists. The floor of 3 applies last: an insetPage of 0 yields
     * 3 and an insetPage of 6 yields 6.
     */
    public int getInsertInterval() {
        ADConfigBean.Data data = this.data;
        if (data != null && this.insertInterval < 3) {
            this.insertInterval = data.getInsertInterval();
        }
        UserStrategy.UserPolicy userPolicy = this.strategyPolicies;
        if (userPolicy != null) {
            this.insertInterval = userPolicy.insetPage;
        }
        if (this.insertInterval < 3) {
            this.insertInterval = 3;
        }
        return this.insertInterval;
    }

    public long getHotSplashTime() {
        if (this.hotSplashTime <= 0) {
            this.hotSplashTime = 10000L;
        }
        return this.hotSplashTime;
    }

    public String[] getKeywords() {
        ADConfigBean.Data data = this.data;
        if (data != null) {
            return data.getKeywords();
        }
        return null;
    }

    public long getReadAdFreeTime() {
        if (this.readStayTime <= 0) {
            this.readStayTime = 300000L;
        }
        return this.readStayTime;
    }

    public long getReqIntervalMax() {
        return this.requestMaxTime;
    }

    public long getReqIntervalMin() {
        return this.requestMinTime;
    }

    public boolean isHiddenVideoReward() {
        return this.showRewardButton;
    }

    /**
     * A stored value of zero or less leaves the cache at that value, so preferences are read again
     * on each call until a positive timeout is saved.
     */
    public long getSplashTimeout() {
        long cached = this.cachedSplashTimeout;
        if (cached > 0) {
            return cached;
        }
        long stored = PrefsManager.getInstance().getLong("splash_req_timeout", 0L);
        this.cachedSplashTimeout = stored;
        return stored <= 0 ? 5000L : stored;
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result is
     * 23:59:59.999 of the same day in the default time zone.
     */
    public final long getEndOfDayMillis(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 59);
        instance.set(14, 999);
        return instance.getTimeInMillis();
    }

    /**
     * An insert needs the reader at least 3 pages past lastPageIndex and at least 2 pages away
     * from the last insert. With lastPageIndex 0, page 5 passes the first test, but lastInsertPage
     * 4 blocks it because |5 - 4| = 1.
     */
    public boolean canShowInsertAd(int i) {
        boolean canShow = true;
        if (isAdFree(true)) {
            return false;
        }
        if (this.isInsertEnabled) {
            long j = i;
            if (j - this.lastPageIndex >= 3) {
                if (Math.abs(j - this.lastInsertPage) < 2) {
                    return false;
                }
                UserStrategy.UserPolicy userPolicy = this.strategyPolicies;
                if (userPolicy != null) {
                    // The policy interval is in seconds; 30 becomes a 30,000 ms window.
                    long intervalSeconds = userPolicy.plaqueIntervalTime;
                    if (intervalSeconds > 0) {
                        long j3 = intervalSeconds * 1000L;
                        long readingDuration = ReaderManager.getInstance().getReadingDuration();
                        if (readingDuration <= 0) {
                            // With no reading duration the decision rests on wall-clock time
                            // alone, and the cache check and lastInsertPage update below still
                            // apply.
                            canShow = System.currentTimeMillis() - this.lastPageChangeTime > j3;
                        }
                        // Suppresses the insert when reading time since the last page change is
                        // still within the window and covers at least half of the wall-clock time
                        // since then. Example with a 30,000 ms window: 20,000 ms read over 30,000
                        // ms elapsed blocks the insert (20,000 >= 15,000), while 10,000 ms read
                        // over 30,000 ms does not.
                        long j4 = readingDuration - this.readTimeAtLastChange;
                        long elapsed = System.currentTimeMillis() - this.lastPageChangeTime;
                        if (readingDuration > 0 && j4 <= j3 && j4 >= elapsed / 2) {
                            canShow = false;
                        }
                    }
                }
                if (canShow) {
                    // Even when all timing checks pass, an insert is allowed only if a native read
                    // ad is already cached.
                    canShow = AdLoaderHelper.hasCache(ADCode.NATIVE_READ_I.code);
                }
                if (canShow) {
                    // Recording the page only on success lets the distance check in the next call
                    // measure from the last insert actually allowed.
                    this.lastInsertPage = j;
                }
                return canShow;
            }
        }
        return false;
    }

    /**
     * z3 starts as true when login is disabled, and then the result is always true. With login
     * enabled and z false the result is false. With z true, the manual flag or VIP status returns
     * true at once; otherwise the user is ad-free while now is before the ReaderManager time, or,
     * for a new user, within readFreeAdTime minutes of install. For example, 30 gives an 1,800,000
     * ms window.
     */
    public boolean isAdFree(boolean z) {
        boolean z2;
        boolean z3 = !UserSession.getInstance().isLoginEnabled();
        long currentTimeMillis = System.currentTimeMillis();
        long adFreeRemainingTime = ReaderManager.getInstance().getAdFreeRemainingTime();
        if (!z3 && z) {
            if (!this.isAdFree && !UserSession.getInstance().isVip()) {
                if (currentTimeMillis < adFreeRemainingTime) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                // New users get an ad-free period counted from the install time
                if (!z2 && isNewUser() && this.strategyPolicies != null) {
                    if (System.currentTimeMillis() - this.installTime < this.strategyPolicies.readFreeAdTime * 60 * 1000L) {
                        z3 = true;
                    } else {
                        z3 = false;
                    }
                } else {
                    z3 = z2;
                }
            } else {
                return true;
            }
        }
        AdLogger.debug("isAdFree: %s -> %s", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault()).format(Long.valueOf(adFreeRemainingTime)), z3);
        return z3;
    }

    /**
     * A user counts as new until the end of the install day, not for a fixed 24 hours. Any failure
     * while reading package info returns false.
     */
    public boolean isNewUser() {
        try {
            if (this.installTime < 0) {
                Context context = AppContextHolder.getInstance().getContext();
                this.installTime = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            }
            if (System.currentTimeMillis() < getEndOfDayMillis(this.installTime)) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    public boolean isLoadSkipped() {
        return false;
    }

    @Override
    public void onEvent(int i, Object obj) {
        // Acts only while a read activity exists and after nextTimeoutTime has passed. It loads a
        // reward ad or prefetches a timeout interstitial, depending on use_timeout_reward.
        if (i == readTimeoutEvent && this.readActivity != null && this.nextTimeoutTime < System.currentTimeMillis()) {
            if (this.isUseTimeoutReward) {
                RewardAdLoader.getInstance().loadRewardAd(this.readActivity, ADCode.REWARD_COMMON.code, new RewardAdLoader.RewardAdListener(this.readActivity, "") {
                });
            } else {
                CachingAdLoader.getInstance().prefetch(this.readActivity, ADCode.INSERT_READ_TIMEOUT.code);
            }
            if (this.strategyPolicies == null) {
                // Without a policy the next deadline is now, so the following timeout event is not
                // blocked; otherwise the wait is maxReadTime seconds.
                this.nextTimeoutTime = System.currentTimeMillis();
            } else {
                this.nextTimeoutTime = System.currentTimeMillis() + (this.strategyPolicies.maxReadTime * 1000L);
            }
        }
        if (i == readAdEvent && this.readActivity != null) {
            // The native preload runs on a fresh single-thread executor; shutdown still lets the
            // submitted task finish.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> loadNativeReadAd());
            executor.shutdown();
        }
    }

    /**
     * Takes the policy's delayMechanism as initialDelay. If staysIntervalTime is positive, it
     * replaces that value with 3000 ms after that many seconds, posted on the main thread.
     */
    public void scheduleInitialDelay() {
        UserStrategy.UserPolicy userPolicy = this.strategyPolicies;
        if (userPolicy == null) {
            return;
        }
        this.initialDelay = userPolicy.delayMechanism;
        if (userPolicy.staysIntervalTime > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> applyInitialDelay(), this.strategyPolicies.staysIntervalTime * 1000L);
        }
    }

    /**
     * Schedules each scene from 1 to 11 under a key equal to the fixed base plus the scene number,
     * delayed by readTime minutes. Each scheduled scene gets its own DialogShowCallback bound to
     * this activity; null scenes and numbers outside the range are skipped.
     */
    public final void scheduleDialogs(ComponentActivity componentActivity) {
        UserStrategy.UserPolicy userPolicy = this.strategyPolicies;
        if (userPolicy == null) {
            return;
        }
        for (UserStrategy.StrategyScene strategyScene : userPolicy.strategyScenes) {
            if (strategyScene != null) {
                int i = strategyScene.strategyScenario;
                if (i >= 1 && i <= 11) {
                    StatusHelper statusHelper = StatusHelper.getInstance();
                    // While ad-free only the VIP scenes (1..5) are scheduled
                    if (isAdFree(true) && strategyScene.strategyScenario > 5) {
                        continue;
                    }
                    statusHelper.scheduleDialog(79702124 + strategyScene.strategyScenario, new DialogShowCallback(componentActivity), strategyScene.readTime * 60000L);
                }
            }
        }
    }

    /**
     * Also pushes the new state to ReaderManager so reader-side listeners see it.
     */
    public void setAdFree(boolean z) {
        this.isAdFree = z;
        ReaderManager.getInstance().notifyAdFreeState(z);
    }

    public void setInsertEnabled(boolean z) {
        this.isInsertEnabled = z;
    }

    /**
     * Sends two independent asynchronous GET requests that share the optional putChannel,
     * channelName and thirdPartyId parameters. Their responses may arrive in either order; each
     * response updates only its own fields.
     */
    public void requestAdStrategy() {
        String channelName = getInstance().getChannelName();
        String reasonAgentName = UserSession.getInstance().getReasonAgentName();
        String thirdPartyId = UserSession.getInstance().getThirdPartyId();
        String str = ("?appNo=" + appNo + "&brand=") + Build.BRAND;
        String str2 = (str + "&model=") + Build.MODEL;
        if (!TextUtils.isEmpty(reasonAgentName)) {
            str2 = str2 + "&putChannel=" + reasonAgentName;
        }
        if (!TextUtils.isEmpty(channelName)) {
            str2 = str2 + "&channelName=" + channelName;
        }
        if (!TextUtils.isEmpty(thirdPartyId)) {
            str2 = str2 + "&thirdPartyId=" + thirdPartyId;
        }
        EasyHttp.get(ApplicationLifecycle.getInstance()).server(AppConfig.getHost("https://read-ad-api.beijzc.com/")).api("get/strategy" + str2).request(new HttpListenerAdapter<>(new HttpCallback<ADConfigBean>() {
            @Override
            public void onSucceed(ADConfigBean aDConfigBean) {
                if (aDConfigBean != null) {
                    // A response code of 10000 disables login, which makes isAdFree return true
                    // from then on.
                    if (10000 == aDConfigBean.code) {
                        UserSession.getInstance().setLoginEnabled(false);
                    }
                    ADConfigLoader.this.data = aDConfigBean.data;
                    try {
                        // Applies each key/value extension in order; a parse error stops the loop,
                        // and entries applied before it stay in effect.
                        for (ADConfigBean.StrategyExt strategyExt : (List<ADConfigBean.StrategyExt>) new Gson().fromJson(ADConfigLoader.this.data.getStrategyExt(), new TypeToken<List<ADConfigBean.StrategyExt>>() {
                        }.getType())) {
                            if ("splash_timeout".equals(strategyExt.key)) {
                                ADConfigLoader.this.cachedSplashTimeout = Integer.parseInt(strategyExt.value);
                                // Only the splash timeout is persisted, so getSplashTimeout can
                                // use it in the next session before any response arrives.
                                PrefsManager.getInstance().putLong("splash_req_timeout", ADConfigLoader.this.cachedSplashTimeout);
                            }
                            if ("hot_splash_time".equals(strategyExt.key)) {
                                ADConfigLoader.this.hotSplashTime = Long.parseLong(strategyExt.value);
                            }
                            if ("req_interval_min".equals(strategyExt.key)) {
                                ADConfigLoader.this.requestMinTime = Long.parseLong(strategyExt.value);
                            }
                            if ("req_interval_max".equals(strategyExt.key)) {
                                ADConfigLoader.this.requestMaxTime = Long.parseLong(strategyExt.value);
                            }
                            if ("exit_splash_time".equals(strategyExt.key)) {
                                ADConfigLoader.this.exitSplashTime = Long.parseLong(strategyExt.value);
                            }
                            if ("cache_timeout".equals(strategyExt.key)) {
                                ADConfigLoader.this.cacheTimeout = Integer.parseInt(strategyExt.value);
                            }
                            if ("preload_interval".equals(strategyExt.key)) {
                                ADConfigLoader.this.preloadInterval = Long.parseLong(strategyExt.value);
                            }
                            if ("use_timeout_reward".equals(strategyExt.key)) {
                                ADConfigLoader.this.isUseTimeoutReward = Integer.parseInt(strategyExt.value) == 1;
                            }
                            if ("preload_reward_ad".equals(strategyExt.key)) {
                                ADConfigLoader.this.isPreloadRewardAd = Integer.parseInt(strategyExt.value) == 1;
                            }
                            if ("show_reward_btn".equals(strategyExt.key)) {
                                ADConfigLoader.this.showRewardButton = Integer.parseInt(strategyExt.value) == 1;
                            }
                            if ("read_ad_free_time".equals(strategyExt.key)) {
                                ADConfigLoader.this.readStayTime = Integer.parseInt(strategyExt.value);
                            }
                            if ("req_fusing_types".equals(strategyExt.key)) {
                                ADConfigLoader.this.enableSDKList = strategyExt.value;
                            }
                            if ("bid_preload_disable".equals(strategyExt.key)) {
                                ADConfigLoader.this.bidPreloadEnabled = Integer.parseInt(strategyExt.value) == 1;
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
                call.cancel();
            }

            @Override
            public void onFail(Exception e) {
            }
        }));
        AdLogger.debug("load: %s", UserSession.getInstance().getUserId());
        String str3 = "?userId=" + UserSession.getInstance().getUserId();
        // freshUser is 1 for a user still within the install day and 2 otherwise.
        String str4 = (str3 + "&appNo=" + appNo) + "&freshUser=" + (getInstance().isNewUser() ? "1" : "2");
        if (!TextUtils.isEmpty(reasonAgentName)) {
            str4 = str4 + "&putChannel=" + reasonAgentName;
        }
        if (!TextUtils.isEmpty(channelName)) {
            str4 = str4 + "&channelName=" + channelName;
        }
        if (!TextUtils.isEmpty(thirdPartyId)) {
            str4 = str4 + "&thirdPartyId=" + thirdPartyId;
        }
        EasyHttp.get(ApplicationLifecycle.getInstance()).server(AppConfig.getHost("https://read-ad-api.beijzc.com/")).api("get/ads/layered" + str4).request(new HttpListenerAdapter<>(new HttpCallback<UserStrategy>() {
            @Override
            public void onSucceed(UserStrategy userStrategy) {
                if (userStrategy != null) {
                    ADConfigLoader.this.strategyPolicies = userStrategy.data;
                    // Retries the double splash ad now that a policy exists, in case the splash
                    // activity was attached earlier.
                    ADConfigLoader.this.showSplashDoubleAd();
                }
            }

            @Override
            public void onEnd(Call call) {
                call.cancel();
            }

            @Override
            public void onFail(Exception e) {
            }
        }));
    }

    /**
     * The constructor registers the reading-status listener that drives scheduling, so the
     * singleton must exist before reading starts for any ads to be scheduled.
     */
    public ADConfigLoader() {
        ReaderManager.getInstance().addReadingStatusListener(new ReaderManager.ReadingStatusListener() {
            @Override
            public void onReadStart(ComponentActivity componentActivity) {
                ADConfigLoader.this.readActivity = componentActivity;
                // Runs before requestAdStrategy below, so it uses policies from an earlier
                // response; on the first read with no policy it schedules nothing.
                ADConfigLoader.this.scheduleDialogs(componentActivity);
                ADConfigLoader.this.lastPageIndex = 0L;
                ADConfigLoader.this.lastInsertPage = 0L;
                AdScheduler.getInstance().addListener(ADConfigLoader.this);
                componentActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                        ADConfigLoader.this.readActivity = null;
                    }

                    @Override
                    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                        // Resuming and pausing with the activity stops preload events while the
                        // reader is in the background; the pending timeout is cancelled outright
                        // and re-armed by the next page change.
                        AdScheduler.getInstance().resume(ADConfigLoader.readAdEvent, null);
                    }

                    @Override
                    public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
                        AdScheduler.getInstance().cancel(ADConfigLoader.readTimeoutEvent);
                        AdScheduler.getInstance().pause(ADConfigLoader.readAdEvent);
                    }
                });
                getInstance().requestAdStrategy();
                // preloadInterval and isPreloadRewardAd still hold earlier or default values here,
                // because the request above has not answered yet.
                if (!ADConfigLoader.this.isAdFree(true)) {
                    AdScheduler.getInstance().schedule(ADConfigLoader.readAdEvent, ADConfigLoader.this.preloadInterval, true, null);
                    if (ADConfigLoader.this.isPreloadRewardAd) {
                        RewardAdLoader.getInstance().preload(ADConfigLoader.this.readActivity, ADCode.REWARD_COMMON.code);
                    }
                }
            }

            @Override
            public void onReaderDestroyed() {
                ADConfigLoader.this.readActivity = null;
                AdScheduler.getInstance().cancel(ADConfigLoader.readAdEvent);
            }

            @Override
            public void onPageChanged(int i, boolean z) {
                // The tracking pages move only on a flagged change or a page index of zero or
                // less, which sets the base that canShowInsertAd measures from.
                if (z || i <= 0) {
                    ADConfigLoader.this.lastPageIndex = i;
                    ADConfigLoader.this.lastInsertPage = i;
                }
                if (z) {
                    ADConfigLoader.this.readTimeAtLastChange = ReaderManager.getInstance().getReadingDuration();
                    ADConfigLoader.this.lastPageChangeTime = System.currentTimeMillis();
                    // initialDelay is set up only while it is still zero or negative, so
                    // scheduleInitialDelay runs at most until a positive delay is set.
                    if (ADConfigLoader.this.initialDelay <= 0) {
                        ADConfigLoader.this.scheduleInitialDelay();
                    }
                    if (ADConfigLoader.this.isPreloadRewardAd) {
                        RewardAdLoader.getInstance().preload(ADConfigLoader.this.readActivity, ADCode.REWARD_COMMON.code);
                    }
                }
                if (!ADConfigLoader.this.isAdFree(true)) {
                    if (ADConfigLoader.this.strategyPolicies != null) {
                        // Re-arms a one-shot timeout of the policy's readStayTime seconds on every
                        // page change; onEvent still ignores it until nextTimeoutTime passes.
                        AdScheduler.getInstance().schedule(ADConfigLoader.readTimeoutEvent, 1000L * ADConfigLoader.this.strategyPolicies.readStayTime, false, null);
                    }
                    if (!AdScheduler.getInstance().isScheduled(ADConfigLoader.readAdEvent)) {
                        AdScheduler.getInstance().schedule(ADConfigLoader.readAdEvent, ADConfigLoader.this.preloadInterval, true, null);
                    }
                } else {
                    // Becoming ad-free stops the repeating native preload.
                    AdScheduler.getInstance().cancel(ADConfigLoader.readAdEvent);
                }
            }
        }, false);
    }

    /**
     * Maps scheduled ids back to scene numbers by subtracting the same base that scheduleDialogs
     * adds.
     */
    public static class DialogShowCallback implements StatusHelper.DialogCallback {
        public ComponentActivity activity;

        /**
         * A true flag grants i as a gold reward; otherwise i is read as minutes of ad-free time,
         * so 5 becomes 300,000 ms.
         */
        public static void onVideoReward(boolean z, int i) {
            if (z) {
                ReaderManager.getInstance().notifyGoldReward(i);
            } else {
                ReaderManager.getInstance().setAdFreeTime(i * 60000L, true);
            }
        }

        public static void onVipOpened(VipExpenses vipExpenses) {
            ReaderManager.getInstance().notifyVipOpen(vipExpenses);
        }

        public static void onWelfareTasksReceived() {
            ReaderManager.getInstance().notifyWelfareTasksReceive();
        }

        // 1..5 are VIP dialogs, 6..10 reward dialogs, anything else has no dialog type
        @Override
        public int getDialogType(int i) {
            int i2 = i - 79702124;
            if (i2 <= 5 && i2 >= 1) {
                return 1;
            }
            return i2 <= 10 && i2 >= 6 ? 2 : 0;
        }

        @Override
        public Dialog createDialog(int i) {
            ComponentActivity activity = this.activity;
            // The activity is cleared on destroy, so a dialog that fires after the reader closes
            // produces nothing.
            if (activity == null) {
                return null;
            }
            int scene = i - 79702124;
            switch (scene) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    VipOpenedDialog vipOpenedDialog;
                    // Scenes 1 to 5 select the VIP length from a day up to a year.
                    if (scene == 1) {
                        vipOpenedDialog = new VipOpenedDialog(activity, VipExpenses.DAY);
                    } else if (scene == 2) {
                        vipOpenedDialog = new VipOpenedDialog(activity, VipExpenses.THREE_DAY);
                    } else if (scene == 3) {
                        vipOpenedDialog = new VipOpenedDialog(activity, VipExpenses.WEEK);
                    } else if (scene == 4) {
                        vipOpenedDialog = new VipOpenedDialog(activity, VipExpenses.MONTH);
                    } else {
                        vipOpenedDialog = new VipOpenedDialog(activity, VipExpenses.YEAR);
                    }
                    vipOpenedDialog.setOnOpenedClickListener(expenses -> onVipOpened(expenses));
                    return vipOpenedDialog.showDialog();
                }
                case 6:
                case 7:
                case 8:
                case 9: {
                    VideoRewardDialog videoRewardDialog;
                    // Scenes 6 to 8 pass false with 5, 10 and 20, and scene 9 passes true with
                    // 200; the dialog's listener decides which flag and amount reach
                    // onVideoReward.
                    if (scene == 6) {
                        videoRewardDialog = new VideoRewardDialog(activity, false, 5);
                    } else if (scene == 7) {
                        videoRewardDialog = new VideoRewardDialog(activity, false, 10);
                    } else if (scene == 8) {
                        videoRewardDialog = new VideoRewardDialog(activity, false, 20);
                    } else {
                        videoRewardDialog = new VideoRewardDialog(activity, true, 200);
                    }
                    videoRewardDialog.setOnVideoRewardListener((z, amount) -> onVideoReward(z, amount));
                    return videoRewardDialog.showDialog();
                }
                case 10: {
                    WelfareTasksDialog welfareTasksDialog = new WelfareTasksDialog(activity);
                    welfareTasksDialog.setOnWelfareTasksReceiveListener(() -> onWelfareTasksReceived());
                    return welfareTasksDialog.showDialog();
                }
                case 11:
                    // Scene 11 shows no dialog; it rechecks the ad-free state at fire time and
                    // shows a cached read interstitial, and returns null in either case.
                    if (!ADConfigLoader.getInstance().isAdFree(true)) {
                        ComponentActivity currentActivity = this.activity;
                        CachingAdLoader.getInstance().loadFromCache(currentActivity, ADCode.INSERT_READ.code, new CachingAdLoader.CachedInterstitialListener(currentActivity, true));
                    }
                    return null;
                default:
                    return null;
            }
        }

        /**
         * Each callback observes its activity and drops the reference on destroy; no reference to
         * the activity remains after it is gone.
         */
        public DialogShowCallback(ComponentActivity componentActivity) {
            this.activity = componentActivity;
            componentActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                    DialogShowCallback.this.activity = null;
                }
            });
        }
    }
}
