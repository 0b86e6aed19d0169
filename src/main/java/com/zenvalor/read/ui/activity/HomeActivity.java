/*
 * Main tabbed screen of the reader: it holds back all startup work until the user accepts the
 * privacy dialog, then binds a five-page ViewPager to a one-row bottom navigation grid and fires a
 * set of startup requests. Login runs from the ad scheduler's EVENT_LOGIN callback through
 * loadUserSession and the shared loginListener, whose onEnd reports the app open and then fetches
 * channel info that may open a pending book. Startup dialogs form a chain where each request moves
 * to the next only when it has nothing to show or fails: checkAppVersion, showHomePop,
 * showExpireRenewPop, requestUserPopType. Views and adapters exist only after init runs, so most
 * methods assume consent has already been given.
 */
package com.zenvalor.read.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.base.bean.PopDialogBean;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.module.pexin.loader.AdLoaderHelper;
import com.zenvalor.module.pexin.loader.CachingAdLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppApplication;
import com.zenvalor.read.bean.ChannelBookBean;
import com.zenvalor.read.bean.FloatDataBean;
import com.zenvalor.read.bean.HRecommendBean;
import com.zenvalor.read.bean.LocalTimeBean;
import com.zenvalor.read.bean.QueryRewardTaskBean;
import com.zenvalor.read.bean.UserMsgCountBean;
import com.zenvalor.read.bean.UserTypeBean;
import com.zenvalor.read.bean.Version;
import com.zenvalor.read.ui.adapter.NavigationAdapter;
import com.zenvalor.read.ui.fragment.BookCaseFragment;
import com.zenvalor.read.ui.fragment.FindFragment;
import com.zenvalor.read.ui.fragment.HomeFragment;
import com.zenvalor.read.ui.fragment.MineInfoFragment;
import com.zenvalor.read.ui.fragment.WelfareFragment;
import com.zenvalor.read.ui.fragment.splash.SplashFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;

import io.legado.app.model.TtsReadAloud;
import io.legado.app.ui.book.read.ReadBookActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.android.arouter.launcher.ARouter;
import app.user.AppActivityHolder;
import app.user.UserSession;

import api.BookShelfApi;
import api.UserApi;
import helper.AppExecutors;

import app.config.AppBuildInfo;

import util.StringUtils;
import util.QueryUtils;
import util.DateUtils;
import util.PrefsManager;

import device.DeviceInfo;

import callback.FinishCallback;

import vip.VipPopDialog;

import action.StatusHelper;
import app.router.RouterDispatcher;

import router.RouteNavigator;

import app.dialog.GiveVipDialog;
import dialog.PrivacyDialog;
import app.dialog.RecommendBookDialog;
import dialog.RefreshLayout;
import dialog.UpdateDialog;

import ads.core.AdStats;

import net.HttpHelper;
import helper.PendingActionManager;

import floating.PopDialog;

import tracker.EventTracker;

import push.PushMessageHelper;

import logging.AdLogger;

import scheduler.AdScheduler;
import ad.AdEvent;
import event.MessageEvent;

import permission.PermissionUtils;

import callback.HttpCallback;

import json.JsonUtils;

/**
 * Registered as an ARouter route, so other screens and pushed links can open this activity by path
 * as well as by Intent.
 */
@Route(path = "/home/page_home_ac")
public final class HomeActivity extends AppActivity
        implements NavigationAdapter.OnNavigationListener, AdScheduler.AdSchedulerListener {

    /**
     * Bundle key for the selected page index, written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    public static final String FRAGMENT_INDEX_KEY = "fragmentIndex";

    /**
     * View and adapter fields stay null until init runs, which happens only after consent;
     * onDestroy, onSaveInstanceState and onRestoreInstanceState null-check them for that reason.
     */
    public ViewPager viewPager;
    public RecyclerView navigationView;
    public TextView receiveRewardHint;
    public ShapeableImageView dotImage;
    /**
     * Book and chapter set by the channel-info response and consumed once by openPendingBook,
     * which resets both to empty strings.
     */
    public String pendingBookId;
    public String pendingChapterId;
    public NavigationAdapter navigationAdapter;
    public FragmentPagerAdapter<AppFragment<?>> fragmentPagerAdapter;

    /**
     * Starts as the activity's creation time; init replaces it with the parsed account creation
     * time when one exists. onExitConfirm measures the two-minute interstitial window from this
     * value.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Floating button dialog, created lazily by showFloatButton and then reused; onPageChanged
     * does nothing while it is null, and onDestroy dismisses it and clears it.
     */
    public PopDialog popDialog;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initData() {
    }

    /**
     * Handles both buttons of the privacy dialog. Agree runs the same consented startup as
     * initView, adds the extra SDK init and first-load flag, then builds the screen; the second
     * argument decides what a decline does.
     */
    public final PrivacyDialog.ClickListener agreeListener = new PrivacyDialog.ClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view, int code) {
            switch (view.getId()) {
                case R.id.argee:
                    // The consent flag is saved first, so onResume and onBackPressed, which both
                    // read it, treat the user as consented from here on.
                    UserSession.getInstance().setUserAgree(true);
                    AppApplication.fetchOaid();
                    BookShelfApi.refreshShelf();
                    ADConfigLoader.getInstance().requestAdStrategy();
                    AppApplication.instance.initGYSdk();
                    PrivacyDialog.dismiss();
                    AppApplication.initPijSdk(getApplication());
                    UserSession.getInstance().setFirstLoad(false);
                    // init runs only after the dialog is dismissed, so the views and pager are
                    // built under a screen the user can now reach.
                    HomeActivity.this.init();
                    break;
                case R.id.notargee:
                    // A decline with code 2 closes the dialog and the activity. Any other code
                    // opens a confirm dialog wired to this same listener, so the user can still
                    // agree from there.
                    if (code == 2) {
                        PrivacyDialog.dismiss();
                        finish();
                    } else {
                        PrivacyDialog.showConfirm(view.getContext(), HomeActivity.this.agreeListener);
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Registered before the consent check so the EVENT_LOGIN event is not missed. That event
        // starts the login in loadUserSession. Unregistered in onDestroy.
        AdScheduler.getInstance().addListener(this);
        // A user who consented earlier skips the dialog and goes straight into the startup calls
        // and init. Otherwise nothing is bound until agreeListener receives an agree click.
        if (UserSession.getInstance().isUserAgree()) {
            UserSession.getInstance().setUserAgree(true);
            AppApplication.fetchOaid();
            BookShelfApi.refreshShelf();
            ADConfigLoader.getInstance().requestAdStrategy();
            AppApplication.instance.initGYSdk();
            init();
        } else {
            PrivacyDialog.show(this, agreeListener);
        }
    }

    /**
     * Listener shared by both paths of loadUserSession. onSucceed is empty on purpose: all
     * follow-up work sits in onEnd, so it runs at the end of the refresh call whatever the
     * response was.
     */
    public final IHttpListener<HttpData<UserInfo>> loginListener = new IHttpListener<HttpData<UserInfo>>() {

        @Override
        public void onSucceed(HttpData<UserInfo> data) {

        }

        @Override
        public void onEnd(Call call) {
            call.cancel();
            // The open report runs on a background executor, while channel info is requested from
            // the callback thread right away, so the two do not wait on each other.
            AppExecutors.getExecutor().execute(() -> reportAppOpen());
            loadChannelInfo();
        }

        // Picks the open source in priority order: a stored scheme URI gives dpLink, else a
        // pending push gives push, else normal. It then builds a user/time/device query string for
        // the app-open event and starts the session timer and scheduled report.
        private void reportAppOpen() {
            PermissionUtils.getInstance().requestPermissions();
            String type = "normal";
            if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("scheme_uri"))) {
                type = "dpLink";
            } else if (!TextUtils.isEmpty(PushMessageHelper.getInstance().getPendingPush())) {
                type = "push";
            }
            EventTracker.setOpenSource(AppApplication.instance, 2, type);
            Map<String, String> query = new HashMap<>();
            query.put("user_id", UserSession.getInstance().getUserId() + "");
            query.put("create_time", DateUtils.format("yyyy:MM:dd HH:mm:ss"));
            query.put("device_id", DeviceInfo.getAndroidId(getApplicationContext()));
            query.put("open_type", "2");
            EventTracker.trackApp(getApplicationContext(), "app_open_slyd_new", EventTracker.newParams().put("doc", QueryUtils.toQueryString(query)).build());
            AppApplication.startSessionTimer();
            AppApplication.scheduleReport();
            // The saved version code acts as a marker. When it differs from the running build,
            // onVersionChanged runs and the marker is updated, so the call happens once per
            // version change rather than on every open.
            if (UserSession.getInstance().getAddBookToShelf() != AppBuildInfo.getVersionCode()) {
                HttpHelper.onVersionChanged(HomeActivity.this);
                UserSession.getInstance().setAddBookToShelf(AppBuildInfo.getVersionCode());
            }
        }
    };

    /**
     * Builds the whole home screen and starts the startup requests; called only after consent. The
     * five navigation items are added in the same order as the five fragments, so a tab index is
     * also a pager index (0 home, 1 find, 2 welfare, 3 bookcase, 4 mine). Every later use of the 0
     * to 4 indices depends on that.
     */
    public final void init() {
        UserApi.setLoginType(1);
        SplashFragment.start(this, true);
        viewPager = findViewById(R.id.vp_home_pager);
        navigationView = findViewById(R.id.rv_home_navigation);
        receiveRewardHint = findViewById(R.id.tv_receive_reward_hint);
        dotImage = findViewById(R.id.imgDot);
        navigationAdapter = new NavigationAdapter();
        navigationAdapter.addData(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_found),
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navigationAdapter.addData(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_sort),
                ContextCompat.getDrawable(this, R.drawable.home_found_selector)));
        navigationAdapter.addData(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_welfare),
                ContextCompat.getDrawable(this, R.drawable.home_welfare_selector)));
        navigationAdapter.addData(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_book),
                ContextCompat.getDrawable(this, R.drawable.home_message_selector)));
        navigationAdapter.addData(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_me),
                ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        navigationAdapter.setOnNavigationListener(this);
        // The span count equals the item count, which is 5 here, so all navigation items sit in
        // one row of a single-row grid.
        navigationView.setLayoutManager(new GridLayoutManager(getActivity(), navigationAdapter.getItemCount(), GridLayoutManager.VERTICAL, false));
        navigationView.setAdapter(navigationAdapter);
        // When the user profile has a creation time, startTime takes it over. The exit
        // interstitial window then counts from account creation instead of from screen creation.
        if (UserSession.getInstance().getUserInfoVo() != null) {
            String createTimeStr = UserSession.getInstance().getUserInfoVo().getCreateTime();
            if (!TextUtils.isEmpty(createTimeStr)) {
                startTime = DateUtils.parse(createTimeStr);
            }
        }
        fragmentPagerAdapter = new FragmentPagerAdapter<>(this);
        fragmentPagerAdapter.addFragment(HomeFragment.newInstance());
        fragmentPagerAdapter.addFragment(FindFragment.newInstance());
        fragmentPagerAdapter.addFragment(WelfareFragment.newInstance(true));
        fragmentPagerAdapter.addFragment(BookCaseFragment.newInstance());
        fragmentPagerAdapter.addFragment(MineInfoFragment.newInstance());
        viewPager.setAdapter(fragmentPagerAdapter);
        // Only onPageSelected is used. It lets the floating button react to page changes,
        // including swipes that bypass the navigation callbacks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // For a logged-in user, the status URL stored for that user id is dispatched through the
        // router. The current global status is dispatched further down regardless of login.
        if (!UserSession.getInstance().isNoLogin()) {
            new RouterDispatcher().dispatchUrl(getApplicationContext(), StatusHelper.getStatusFor(UserSession.getInstance().getUserId()));
        }
        checkAppVersion();
        // Replays the launch intent now that fragmentPagerAdapter exists. Without this, a router
        // extra on the first launch would hit the null-adapter restart branch in onNewIntent.
        onNewIntent(getIntent());
        handleSchemeUri();
        handlePushMessage();
        requestVideoConfig();
        loadRewardHint();
        requestRouterConfig();
        new RouterDispatcher().dispatchUrl(AppActivityHolder.getInstance().getTopActivity(), StatusHelper.getCurrentStatus());
        ADConfigLoader.getInstance().attachSplashActivity(this);
        // periodDay holds a timestamp in milliseconds. With the default of 0, the first run always
        // schedules the shelf job; after that it waits until the stored time has passed.
        if (System.currentTimeMillis() >= PrefsManager.getInstance().getLong("periodDay", 0L)) {
            BookShelfApi.schedule(getApplicationContext());
        }
        // Preloads the interstitial that onExitConfirm may show from cache when the user leaves
        // early.
        CachingAdLoader.getInstance().preload(this, ADCode.INSERT_LISTEN_BOOK.code);
    }

    /**
     * Detaches the pager and navigation adapters and the navigation listener, so those views and
     * adapters no longer point back at this activity. It also closes both dialogs and removes the
     * scheduler listener added in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (navigationView != null) {
            navigationView.setAdapter(null);
        }
        if (navigationAdapter != null) {
            navigationAdapter.setOnNavigationListener(null);
        }
        if (popDialog != null) {
            popDialog.dismiss();
            popDialog = null;
        }
        PrivacyDialog.dismiss();
        AdScheduler.getInstance().removeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Before consent, back behaves as usual. After consent it opens a non-cancelable exit
        // dialog whose close, exit and continue buttons go to dismissDialog, onExitConfirm and
        // onExitContinue.
        if (!UserSession.getInstance().isUserAgree()) {
            super.onBackPressed();
        } else {
            Map<String, Object> extras = new HashMap<>();
            extras.put("page_name", pageName());
            extras.put("full_type", "dialog_exit_app_get_welfare");
            new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_exit_app)
                    .setOnClickListener(R.id.ivClose, (dialog, view) -> dismissDialog(dialog, view))
                    .setOnClickListener(R.id.tvExit, (dialog, view) -> onExitConfirm(dialog, view))
                    .setOnClickListener(R.id.ivContinue, (dialog, view) -> onExitContinue(dialog, view))
                    .setCancelable(false)
                    .show(extras);
        }
    }

    /**
     * Switches to the tab named by the router extra and, for the bookcase, optionally to a sub-tab
     * named by secondRouter. If init has not run yet, the activity stack is restarted through
     * AppActivityHolder instead.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String router = intent.getStringExtra("router");
        String route = intent.getStringExtra("secondRouter");
        if (fragmentPagerAdapter == null) {
            AppActivityHolder.getInstance().restart();
            return;
        }
        try {
            if (!TextUtils.isEmpty(router)) {
                // The path /home/page_booshelf is rewritten to /home/page_bookshelf before lookup,
                // so both spellings reach the bookcase tab.
                if (router.equals("/home/page_booshelf")) {
                    router = "/home/page_bookshelf";
                }
                // ARouter builds a fresh fragment here only so its class can be used to find the
                // matching tab index; the page itself comes from the adapter.
                Fragment f = (Fragment) ARouter.getInstance().build(router).navigation();
                if (f != null) {
                    int position = fragmentPagerAdapter.getFragmentIndex(f.getClass());
                    Fragment fragment = fragmentPagerAdapter.getFragment(position);
                    // The sub-tab is applied at once when isLoading() returns true. Otherwise it
                    // is stored as a finish callback on the fragment, which calls selectTab later.
                    if (!StringUtils.isEmpty(route) && fragment instanceof BookCaseFragment) {
                        if (((BookCaseFragment) fragment).isLoading()) {
                            ((BookCaseFragment) fragment).selectTab(route);
                        } else {
                            ((BookCaseFragment) fragment).setFinishAction(new FinishCallback() {
                                @Override
                                public void onFinish() {
                                    ((BookCaseFragment) fragment).selectTab(route);
                                }
                            });
                        }
                    }
                    selectFragment(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (viewPager != null) {
            // getInt returns 0 when the key is missing, so a bundle saved before init ran restores
            // to the home tab.
            selectFragment(savedInstanceState.getInt(FRAGMENT_INDEX_KEY));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after consent refreshes the user info and the message dot. AdStats is reset
        // only when checkAndUpdateOldUserId() returns false.
        if (UserSession.getInstance().isUserAgree()) {
            PermissionUtils.getInstance().requestPermissions();
            UserApi.refreshUserInfo(null);
            refreshMessageCount();
            if (!UserSession.getInstance().checkAndUpdateOldUserId()) {
                AdStats.getInstance().reset();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            outState.putInt(FRAGMENT_INDEX_KEY, viewPager.getCurrentItem());
        }
    }

    /**
     * Only EVENT_LOGIN is handled; it starts the login flow. Every other scheduler event code is
     * ignored.
     */
    @Override
    public void onEvent(int eventCode, Object params) {
        if (AdEvent.EVENT_LOGIN == eventCode) {
            AdLogger.log("OAID_INITIALIZED: %s", params);
            loadUserSession();
        }
    }

    /**
     * Copies four numbers from the video config response into the AdStats counters and saves
     * today's date as yyyy-MM-dd. On failure, or on a non-zero code, the counters keep their
     * previous values.
     */
    public void requestVideoConfig() {
        HttpApi.get(this).api("config/video").request(new HttpCallback<HttpData<LocalTimeBean>>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSucceed(HttpData<LocalTimeBean> result) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        AdStats.getInstance().requestCount = result.getData().getEncourageMin();
                        AdStats.getInstance().showCount = result.getData().getIntervalMin();
                        AdStats.getInstance().clickCount = result.getData().getRecommend().getTriggerInterval();
                        AdStats.getInstance().errorCount = result.getData().getRecommend().getId();
                        UserSession.getInstance().setVideoConfigDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }


    /**
     * Asks the server for the latest version of this package. It shows an update dialog only when
     * the name and the URL are both non-empty and the version code is above 4800050, forced when
     * updateFlag is non-zero. Otherwise it moves on to showHomePop. A non-zero code or null data
     * ends the popup chain at this step.
     */
    public final void checkAppVersion() {
        HttpApi.post(this).api("app/appVersion/list")
                .params("packageName", AppBuildInfo.getApplicationId())
                .request(new HttpCallback<HttpData<Version>>() {
                    @Override
                    public void onSucceed(HttpData<Version> response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            if (!TextUtils.isEmpty(response.getData().getAppVersion())
                                    && !TextUtils.isEmpty(response.getData().getDownloadUrl())
                                    && response.getData().getVersionCode() > 4800050) {
                                Map<String, Object> extras = new HashMap<>();
                                extras.put("page_name", "首页");
                                extras.put("full_id", 1);
                                extras.put("full_type", "dialog_update_app");
                                new UpdateDialog.Builder(HomeActivity.this)
                                        .setVersionName(response.getData().getAppVersion())
                                        .setForceUpdate(response.getData().getUpdateFlag() != 0)
                                        .setDescription(response.getData().getVersionDescription())
                                        .setDownloadUrl(response.getData().getDownloadUrl())
                                        .show(extras);
                            } else {
                                showHomePop();
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        showHomePop();
                    }
                });
    }

    /**
     * Order matters here: the analytics agent is told the process is ending, tracked activities
     * are cleared, the task is finished, and only then is the process killed and the VM exited.
     */
    private void exitApp() {
        MobclickAgent.onKillProcess(getApplicationContext());
        AppActivityHolder.getInstance().clearAll();
        finishAndRemoveTask();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Sends two events per tab click: a button click with the tab label, and a page view for the
     * page name.
     */
    public void reportBasicClick(Context context, String name, String fullType) {
        EventTracker.track(context, "clk_basicButton_slyd", EventTracker.newParams()
                .put("button_name", name)
                .put("page_name", fullType)
                .build());
        EventTracker.track(getActivity(), "pg_basic_slyd", EventTracker.newParams()
                .put("page_name", fullType)
                .build());
    }


    /**
     * Maps a tab index to its label and a fixed page name for reportBasicClick. An index outside 0
     * to 4 reports empty strings.
     */
    public void reportTabClick(int tabNumber) {
        String name = "";
        String fullType = "";
        switch (tabNumber) {
            case 0:
                name = getString(R.string.home_nav_found);
                fullType = "首页";
                break;
            case 1:
                name = getString(R.string.home_nav_sort);
                fullType = "分类页";
                break;
            case 2:
                name = getString(R.string.home_nav_welfare);
                fullType = "福利页";
                break;
            case 3:
                name = getString(R.string.home_nav_book);
                fullType = "书架页";
                break;
            case 4:
                name = getString(R.string.home_nav_me);
                fullType = "个人中心页";
                break;
            default:
                break;
        }
        reportBasicClick(HomeActivity.this, name, fullType);
    }

    /**
     * Valid tabs switch the pager with no animation and report the click. Opening the welfare tab
     * (2) also hides the reward hint. Returning false for other indices tells the adapter the
     * selection was rejected.
     */
    @Override
    public boolean onNavigationSelected(int tabNumber) {
        switch (tabNumber) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                viewPager.setCurrentItem(tabNumber, false);
                reportTabClick(tabNumber);
                if (tabNumber == 2) {
                    receiveRewardHint.setVisibility(View.GONE);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onNavigationReselected(int tabNumber) {
        // Reselecting the home tab scrolls its feed back to the top. Reselecting any other tab
        // does nothing, yet the method still returns true.
        if (tabNumber == 0) {
            HomeFragment homeFragment = (HomeFragment) fragmentPagerAdapter.getItem(tabNumber);
            homeFragment.scrollToTop();
        }
        return true;
    }

    /**
     * Requests the floating-button config and shows the button only when an image URL comes back.
     * A failure leaves the screen without the button.
     */
    public final void requestRouterConfig() {
        HttpApi.post(this).api("sysConfig/getConfigRouter")
                .params("configType", "circle_router")
                .request(new HttpCallback<HttpData<FloatDataBean>>() {
                    @Override
                    public void onSucceed(HttpData<FloatDataBean> result) {
                        if (result.isSucceed() && result.getData() != null && !StringUtils.isEmpty(result.getData().getImgUrl())) {
                            showFloatButton(result.getData().getImgUrl(), result.getData().getRoutUrl());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Exit button handler. Text-to-speech is stopped first on one device brand. The tracked
     * full_type is the text of the clicked view, which is cast to TextView.
     */
    private void onExitConfirm(BaseDialog dialog, View widget) {
        dialog.dismiss();
        if (DeviceInfo.getBrand().equals("samsung")) {
            TtsReadAloud.INSTANCE.stop(getApplication());
        }
        EventTracker.track(getActivity(), "clk_view_slyd", EventTracker.newParams()
                .put("page_name", pageName())
                .put("module_type", "dialog_exit_app_get_welfare")
                .put("full_type", ((TextView) widget).getText())
                .build());
        // Shows a cached interstitial instead of exiting when three things hold: no more than
        // 120000 ms (2 minutes) have passed since startTime, read time is 0, and a cached ad
        // exists. For example, an account created 90 s ago gives 90000 <= 120000. In that case the
        // method returns here without calling exitWithDelay.
        if (System.currentTimeMillis() - startTime <= 1000 * 60 * 2 && UserSession.getInstance().getReadTime() == 0
                && AdLoaderHelper.hasCache(ADCode.INSERT_LISTEN_BOOK.code)) {
            CachingAdLoader.getInstance().loadFromCache(this, ADCode.INSERT_LISTEN_BOOK.code,
                    new CachingAdLoader.CachedInterstitialListener(this, true));
            return;
        }
        exitWithDelay();
    }

    /**
     * Keep-reading button: closes the dialog, jumps to the welfare tab (index 2) through
     * selectFragment so the pager and navigation stay in step, and tracks the click.
     */
    private void onExitContinue(BaseDialog dialog, View widget) {
        dialog.dismiss();
        selectFragment(2);
        EventTracker.track(getActivity(), "clk_view_slyd", EventTracker.newParams()
                .put("page_name", pageName())
                .put("module_type", "dialog_exit_app_get_welfare")
                .put("full_type", getResources().getString(R.string.exit_continue_read))
                .build());
    }

    public static void dismissDialog(BaseDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Dispatches the route URL that was captured when the floating button was created, then tracks
     * the tap.
     */
    private void onFloatButtonClick(String routeUrl, String id) {
        new RouterDispatcher().dispatchUrl(HomeActivity.this, routeUrl);
        EventTracker.track(getApplicationContext(), "clk_btn_view_slyd", EventTracker.newParams()
                .put("button_name", "首页悬浮按钮")
                .build());
    }

    /**
     * The task is sent to the background first, so the screen disappears at once; exitApp runs 300
     * ms later.
     */
    public final void exitWithDelay() {
        moveTaskToBack(false);
        postDelayed(this::exitApp, 300L);
    }

    /**
     * Second popup in the chain. The gender type is sent as channelType when user details exist,
     * otherwise 0. A recommend-book dialog opens only when the data carries a non-null id; any
     * other result, and any failure, falls through to showExpireRenewPop.
     */
    public final void showHomePop() {
        HttpApi.post(this).api("app-pop-up/getPop")
                .params("channelType", UserSession.getInstance().getUserDetailsVo() != null ? UserSession.getInstance().getGenderType() : 0)
                .params("popScence", 1)
                .request(new HttpCallback<HttpData<HRecommendBean>>() {
                    @Override
                    public void onSucceed(HttpData<HRecommendBean> result) {
                        if (result.isSucceed() && result.getCode() == 0 && result.getData() != null
                                && result.getData().getId() != null) {
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("page_name", "首页");
                            extras.put("full_id", 2);
                            extras.put("full_type", "dialog_home_pop");
                            new RecommendBookDialog.Builder(HomeActivity.this.getActivity()).bindRecommend(result.getData()).show(extras);
                            return;
                        }
                        showExpireRenewPop();
                    }

                    @Override
                    public void onFail(Exception e) {
                        showExpireRenewPop();
                    }
                });
    }

    /**
     * Shows the unread dot only when the server reports a total above 0. A zero count, a bad
     * response or a failure all hide it.
     */
    public final void refreshMessageCount() {
        HttpApi.post(this)
                .api("message/queryUserMessageCount/v2")
                .params("userId", UserSession.getInstance().getUserId())
                .request(new HttpCallback<HttpData<UserMsgCountBean>>() {

                    @Override
                    public void onSucceed(HttpData<UserMsgCountBean> result) {
                        if (result.isSucceed() && result.getCode() == 0
                                && result.getData() != null && result.getData().getTotalCount() > 0) {
                            dotImage.setVisibility(View.VISIBLE);
                        } else {
                            dotImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        dotImage.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * With no stored login token, the user is marked as a generated login and a device-id login
     * runs first; its onEnd then refreshes user info. With a token, the refresh runs at once. Both
     * paths end in loginListener.
     */
    public final void loadUserSession() {
        if (UserSession.getInstance().getLoginToken() == null) {
            UserSession.getInstance().setInventedLogin(true);
            AppApplication instance = AppApplication.instance;
            UserApi.login(instance, "3",
                    null, null, DeviceInfo.getDeviceId(instance), "3", null, new IHttpListener<HttpData<UserInfo>>() {
                        @Override
                        public void onSucceed(HttpData<UserInfo> data) {

                        }

                        @Override
                        public void onEnd(Call call) {
                            UserApi.refreshUserInfo(loginListener);
                        }
                    });
        } else {
            UserApi.refreshUserInfo(loginListener);
        }
    }


    /**
     * The channel argument records which dialog produced the click: "4" for the give-VIP dialog
     * and "5" for the VIP pop dialog.
     */
    public final void reportGiveVipClick(String channel) {
        EventTracker.track(getActivity(), "clk_view_slyd", EventTracker.newParams()
                .put("module_type", "dialog_give_user_vip")
                .put("page_name", "首页")
                .put("full_type", getString(R.string.get_vip_bt))
                .put("full_id", channel)
                .build());
    }

    /**
     * Shows the reward hint with the server's text when isShow is true. If that text is empty, the
     * view keeps whatever text it already had. The hint is hidden when isShow is false; null
     * results, non-zero codes and failures leave it unchanged.
     */
    public final void loadRewardHint() {
        HttpHelper.getRewardTask(this, UserSession.getInstance().getUserId(),
                new HttpCallback<HttpData<QueryRewardTaskBean>>() {
                    @Override
                    public void onSucceed(HttpData<QueryRewardTaskBean> result) {
                        if (result == null) return;
                        if (result.getCode() == 0 && result.getData() != null) {
                            if (result.getData().isShow()) {
                                receiveRewardHint.setVisibility(View.VISIBLE);
                                if (!StringUtils.isEmpty(result.getData().getContent())) {
                                    receiveRewardHint.setText(result.getData().getContent());
                                }
                            } else {
                                receiveRewardHint.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Needs a non-empty image URL or it shows nothing. On the rights button, a user who is not
     * logged in is sent to the login route with the VIP key and receiveVip=true; a logged-in user
     * claims the VIP directly.
     */
    public final void showGiveVipDialog(UserTypeBean userTypeBean) {
        if (userTypeBean == null || TextUtils.isEmpty(userTypeBean.getVipImgUrl())) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("page_name", "首页");
        extras.put("full_id", 4);
        extras.put("full_type", "dialog_give_user_vip");
        new GiveVipDialog.Builder(this)
                .setImageUrl(userTypeBean.getVipImgUrl())
                .setListener(new GiveVipDialog.GiveVipListener() {

                    @Override
                    public void onRightsClick(BaseDialog dialog) {
                        dialog.dismiss();
                        reportGiveVipClick("4");
                        if (UserSession.getInstance().isNoLogin()) {
                            ARouter.getInstance().build("/model_login/Login")
                                    .withBoolean("receiveVip", true)
                                    .withString("vip_key", userTypeBean.getVipKey())
                                    .navigation(HomeActivity.this);
                        } else {
                            UserApi.receiveVip(userTypeBean.getVipKey(), 0L);
                        }
                    }

                    @Override
                    public void onDismiss(@NonNull BaseDialog dialog) {
                        dialog.dismiss();
                    }

                })
                .show(extras);
    }

    /**
     * Unlike showGiveVipDialog, this one checks for a VIP key rather than an image URL. Its
     * confirm action goes through showVipLoginDialog.
     */
    public final void showVipPopDialog(UserTypeBean userTypeBean) {
        if (userTypeBean == null || TextUtils.isEmpty(userTypeBean.getVipKey())) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("page_name", "首页");
        extras.put("full_id", 5);
        extras.put("full_type", "dialog_give_user_vip");
        new VipPopDialog.Builder(getActivity())
                .setImageUrl(userTypeBean.getVipImgUrl())
                .setOnConfirm((dialog) -> showVipLoginDialog(userTypeBean, dialog)).show(extras);
    }

    /**
     * Same login-or-claim branch as the give-VIP dialog, but tracked with channel "5".
     */
    private void showVipLoginDialog(UserTypeBean userTypeBean, BaseDialog dialog) {
        dialog.dismiss();
        reportGiveVipClick("5");
        if (UserSession.getInstance().isNoLogin()) {
            ARouter.getInstance().build("/model_login/Login")
                    .withBoolean("receiveVip", true)
                    .withString("vip_key", userTypeBean.getVipKey())
                    .navigation(HomeActivity.this);
        } else {
            UserApi.receiveVip(userTypeBean.getVipKey(), 0L);
        }
    }

    /**
     * Lets the floating dialog adjust to the new page, and shows its guide only on the welfare
     * page (index 2).
     */
    public void onPageChanged(int position) {
        if (popDialog == null) {
            return;
        }
        popDialog.updatePage();
        if (position == 2) {
            popDialog.showGuide();
        }
    }

    /**
     * The first call creates the dialog, which captures this iconUrl and routeUrl. Later calls
     * only show the existing dialog, so new values passed in are not applied.
     */
    public final void showFloatButton(String iconUrl, String routeUrl) {
        if (popDialog == null) {
            popDialog = new PopDialog(this, iconUrl, (id) -> onFloatButtonClick(routeUrl, id));
        }
        popDialog.show();
    }

    /**
     * Consumes a stored scheme URI once: it is tracked, dispatched through the router, and then
     * removed from preferences so it is not replayed on the next start.
     */
    public final void handleSchemeUri() {
        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("scheme_uri"))) {
            String uri = PrefsManager.getInstance().getString("scheme_uri");
            EventTracker.track(AppApplication.instance, "exp_scheme_slyd", EventTracker.newParams()
                    .put("scheme_content", uri)
                    .build());
            new RouterDispatcher().dispatchUrl(getActivity(), uri);
            PrefsManager.getInstance().remove("scheme_uri");
        }
    }

    /**
     * -1 and indices outside 0 to 4 are ignored. Valid indices move the pager and also update the
     * navigation highlight, which tab taps do not need because the adapter calls back from its own
     * selection.
     */
    public final void selectFragment(int tabId) {
        if (tabId == -1) {
            return;
        }
        switch (tabId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                viewPager.setCurrentItem(tabId, false);
                navigationAdapter.setSelected(tabId);
                break;
        }
    }

    /**
     * Third popup in the chain; asks for popup types 3 and 4. A non-zero code or a missing result,
     * and any failure, fall through to requestUserPopType. Otherwise the image dialog is shown
     * only if a popup image URL exists, and the chain ends here either way.
     */
    public final void showExpireRenewPop() {
        HttpApi.post(this).api("user/popup/detail")
                .params("popupType", "3,4")
                .request(new HttpCallback<HttpData<PopDialogBean>>() {
                    @Override
                    public void onSucceed(HttpData<PopDialogBean> result) {
                        if (result.getCode() != 0 || result.getData() == null || result.getData().getResult() == null) {
                            requestUserPopType();
                        } else if (result.getData() != null && result.getData().getResult() != null) {
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("page_name", "首页");
                            extras.put("full_id", 3);
                            extras.put("full_type", "vip_expire_renew_dialog");
                            String pop = result.getData().getPopImgUrl();
                            if (!StringUtils.isEmpty(pop)) new RefreshLayout.Builder(HomeActivity.this.getActivity(), pop).show(extras);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        requestUserPopType();
                    }
                });
    }

    /**
     * Replays a stored push message. A custom value containing reader?action= is dispatched as a
     * router URL. Otherwise, if the message names an activity and has a body, that activity is
     * opened with body.custom parsed into a map. The pending push is cleared on every path that
     * does not throw; a JSONException leaves it stored.
     */
    public final void handlePushMessage() {
        String message = PushMessageHelper.getInstance().getPendingPush();
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject object = new JSONObject(message);
                UMessage umessage = new UMessage(object);
                if (umessage.custom.contains("reader?action=")) {
                    new RouterDispatcher().dispatchUrl(getApplicationContext(), umessage.custom);
                } else if (!TextUtils.isEmpty(umessage.activity)) {
                    JSONObject body = object.optJSONObject("body");
                    if (body != null) {
                        Map<String, String> params = JsonUtils.getGson().fromJson(body.optString("custom"), Map.class);
                        RouteNavigator.open(this, body.getString("activity"), params);
                    }
                } else {
                    PushMessageHelper.getInstance().clearPending(null);
                    return;
                }
                PushMessageHelper.getInstance().clearPending(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last popup in the chain. A non-zero type is copied onto the cached user info, then acted on:
     * 11, 21 and 22 post the same pending action (4096, 120000) to the ReadBookActivity target, 12
     * and 39 open the give-VIP dialog, and 36 opens the VIP pop dialog. Other types are only
     * stored.
     */
    public final void requestUserPopType() {
        HttpApi.post(this).api("userPop/getPopUserType")
                .request(new HttpCallback<HttpData<UserTypeBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserTypeBean> result) {
                        if (result.getCode() != 0 || result.getData() == null) {
                            return;
                        }
                        if (result.getData().getType() != 0) {
                            int type = result.getData().getType();
                            if (UserSession.getInstance().getUserInfo() != null) {
                                UserSession.getInstance().getUserInfo().setType(type);
                            }
                            if (type == 11) {
                                PendingActionManager.getInstance().target("ReadBookActivity").post(4096, 120000);
                            } else if (type == 12 || type == 39) {
                                showGiveVipDialog(result.getData());
                            } else if (type == 21 || type == 22) {
                                PendingActionManager.getInstance().target("ReadBookActivity").post(4096, 120000);
                            } else if (type == 36) {
                                showVipPopDialog(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Runs at most once. The flag is cleared before the request is sent, so a failed request is
     * not retried later. On success it saves the attribution data and the pending book, then logs
     * a success event; on failure it logs a fail event.
     */
    public final void loadChannelInfo() {
        if (UserSession.getInstance().isNeedChannelInfo()) {
            UserSession.getInstance().setNeedChannelInfo(false);
            HttpHelper.getChannelBook(1, new IHttpListener<HttpData<ChannelBookBean>>() {
                @Override
                public void onSucceed(HttpData<ChannelBookBean> result) {
                    if (result != null && result.getData() != null) {
                        UserSession.getInstance().setReasonChannel(result.getData().channelName);
                        UserSession.getInstance().setReasonAgentName(result.getData().agentName);
                        pendingChapterId = result.getData().chaptersId;
                        pendingBookId = result.getData().bookId;
                        EventTracker.track(HomeActivity.this.getActivity(), "reason_slyd", EventTracker.newParams()
                                .put("reason_channel", result.getData().channelType)
                                .put("item_id", pendingBookId)
                                .put("chapter_id", pendingChapterId)
                                .put("channel_name", DeviceInfo.getChannelName())
                                .put("request_result", "success")
                                .put("active_flag", result.getData().activeFlag)
                                .build());
                    }
                }

                @Override
                public void onEnd(Call call) {
                    // onEnd opens the pending book after the response has been handled. When
                    // nothing was set, openPendingBook does nothing.
                    openPendingBook();
                }

                @Override
                public void onFail(Exception e) {
                    EventTracker.track(HomeActivity.this.getActivity(), "reason_slyd", EventTracker.newParams()
                            .put("channel_name", DeviceInfo.getChannelName())
                            .put("request_result", "fail")
                            .build());
                }
            });
        }
    }

    /**
     * Opens the reader once for the attributed book. An empty id or "0" is skipped, and both ids
     * are cleared after launch so a second call does nothing.
     */
    public final void openPendingBook() {
        if (!TextUtils.isEmpty(pendingBookId) && !pendingBookId.equals("0")) {
            Intent intent = new Intent(this, ReadBookActivity.class);
            intent.putExtra("referer_pageName", "开屏页");
            intent.putExtra("bookId", pendingBookId);
            intent.putExtra("chapter_id", pendingChapterId);
            startActivity(intent);
            pendingBookId = "";
            pendingChapterId = "";
        }
    }

    /**
     * EventBus delivery on the main thread, so the reward hint view can be changed directly. Only
     * event type 0 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == 0) {
            loadRewardHint();
        }
    }

    /**
     * Page name used in the exit dialog extras and in its click tracking events.
     */
    @Override
    public String pageName() {
        return "首页-HomeActivity";
    }

}
