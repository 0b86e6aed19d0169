/*
 * Runs the launch screen. On first load it shows a privacy dialog and starts SDK and ad setup only
 * after consent; on later launches it does that setup at once. When the ad scheduler posts a login
 * event, the activity either enters with the stored token or logs in by device id, passing itself
 * as the listener. Its own onEnd then continues startup: it reports the app open through
 * AppExecutors and, on the first book load, asks the server for a channel book. openReadOrHome
 * then opens the reader for that book or the home page, while the paused and pendingJump flags
 * hold back navigation in the background and retry it in onResume.
 */
package com.zenvalor.read.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppApplication;
import com.zenvalor.read.bean.ChannelBookBean;
import com.zenvalor.read.ui.fragment.splash.SplashFragment;

import util.ReaderNavigator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import app.user.UserSession;

import api.BookShelfApi;
import api.UserApi;
import helper.AppExecutors;

import app.config.AppBuildInfo;

import util.DateUtils;
import sign.SignUtils;
import util.PrefsManager;

import device.DeviceInfo;

import dialog.PrivacyDialog;

import net.HttpHelper;

import tracker.EventTracker;

import push.PushMessageHelper;

import scheduler.AdScheduler;
import ad.AdEvent;

import permission.PermissionUtils;

@Route(path = "/model_splash/page_splash_ac")
public class SplashActivity extends AppActivity
        implements IHttpListener<Object>, AdScheduler.AdSchedulerListener {

    /**
     * Book and chapter returned by the channel request; a bookId left null, empty or "0" sends
     * openReadOrHome to the home page instead of the reader.
     */
    public String bookId;
    public String chapterId;
    /**
     * Set in onPause and cleared in onResume; both jump helpers return early while it is true.
     */
    public boolean paused;
    /**
     * Set by every pause, so the next onResume retries a jump that may have been skipped while the
     * activity was paused.
     */
    public boolean pendingJump;
    /**
     * True only when this launch showed the privacy dialog; it forces a device-id login in
     * loginOrEnter and makes onResume try the reader before home.
     */
    public boolean privacyShown;

    /**
     * Handles the privacy dialog buttons; step is the dialog stage passed back by PrivacyDialog.
     */
    public final PrivacyDialog.PrivacyListener privacyListener = new PrivacyDialog.PrivacyListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onPrivacyClick(View view, int step) {
            switch (view.getId()) {
                // Agreeing runs the same setup as a returning user in initData, plus dismissing
                // the dialog and the extra SDK init, then clears the first-load flag so onResume
                // may navigate.
                case R.id.argee:
                    UserSession.getInstance().setUserAgree(true);
                    AppApplication.fetchOaid();
                    BookShelfApi.refreshShelf();
                    ADConfigLoader.getInstance().requestAdStrategy();
                    AppApplication.instance.initGYSdk();
                    PrivacyDialog.dismiss();
                    AppApplication.initPijSdk(getApplication());
                    UserSession.getInstance().setFirstLoad(false);
                    break;

                case R.id.notargee:
                    // The first refusal shows the dialog again; a refusal at step 2 closes the
                    // activity.
                    if (step == 2) {
                        PrivacyDialog.dismiss();
                        finish();
                    } else {
                        PrivacyDialog.showAgain(SplashActivity.this, privacyListener);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // ---------------- Override lifecycle ----------------

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView() {
        // Registers for ad-scheduler events such as the login event; paired with removeListener in
        // onDestroy.
        AdScheduler.getInstance().addListener(this);
    }

    @Override
    public void initData() {
        // A first load waits for the user's answer in the privacy dialog before any setup; later
        // launches treat consent as already given.
        if (UserSession.getInstance().isFirstLoad()) {
            privacyShown = true;
            PrivacyDialog.show(this, privacyListener);
        } else {
            UserSession.getInstance().setUserAgree(true);
            AppApplication.fetchOaid();
            BookShelfApi.refreshShelf();
            ADConfigLoader.getInstance().requestAdStrategy();
            AppApplication.instance.initGYSdk();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Retries only after consent and a prior pause; for example, if the user left during the
        // channel request, openReadOrHome skipped the jump and this call repeats it.
        if (!UserSession.getInstance().isFirstLoad() && pendingJump) {
            if (privacyShown) {
                openReadOrHome();
            } else {
                goHome();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        pendingJump = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdScheduler.getInstance().removeListener(this);
    }

    @Override
    public void onEnd(Call call) {
        // The activity is the user-info listener for UserApi.enter.
        // Its end callback drives the next startup step, whatever the result.
        call.cancel();
        // Reporting is handed to AppExecutors, so requestChannelThenOpen starts without waiting
        // for it.
        AppExecutors.getInstance().execute(this::reportAppOpen);
        requestChannelThenOpen();
    }

    public final void requestChannelThenOpen() {
        // The channel lookup happens once: the flag is cleared before the request, so a failed
        // request is not repeated on later launches.
        if (UserSession.getInstance().isBookFirstLoad()) {
            UserSession.getInstance().setBookFirstLoad(false);
            // Whether the request succeeds or fails, the onEnd callback below makes the jump, with
            // bookId set only on success.
            HttpHelper.requestChannel(1, new IHttpListener<HttpData<ChannelBookBean>>() {
                @Override
                public void onSucceed(HttpData<ChannelBookBean> result) {
                    // An empty response leaves bookId unset and logs no event; onEnd still runs
                    // and opens the home page.
                    if (result == null || result.getData() == null) {
                        return;
                    }
                    UserSession.getInstance().setReasonChannel(result.getData().channelName);
                    UserSession.getInstance().setReasonAgentName(result.getData().agentName);
                    chapterId = result.getData().chaptersId;
                    bookId = result.getData().bookId;
                    EventTracker.reportActivity(getActivity(), "reason_slyd",
                            EventTracker.builder()
                                    .put("reason_channel", result.getData().channelType)
                                    .put("item_id", bookId)
                                    .put("chapter_id", chapterId)
                                    .put("channel_name", DeviceInfo.getChannelName())
                                    .put("request_result", "success")
                                    .put("active_flag", result.getData().activeFlag)
                                    .build());
                }

                @Override
                public void onFail(Exception e) {
                    EventTracker.reportActivity(getActivity(), "reason_slyd",
                            EventTracker.builder()
                                    .put("channel_name", DeviceInfo.getChannelName())
                                    .put("request_result", "fail").build());
                }

                @Override
                public void onEnd(Call call) {
                    openReadOrHome();
                }
            });
        } else {
            openReadOrHome();
        }
    }

    /**
     * The result of UserApi.enter is not used; onEnd does the follow-up work.
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onEvent(int event, Object param1) {
        if (AdEvent.EVENT_LOGIN == event) {
            loginOrEnter();
        }
    }

    // ---------------- App open reporting ----------------

    private void reportAppOpen() {
        PermissionUtils.getInstance().requestPermissions();
        ADConfigLoader.getInstance().requestAdStrategy();

        String openType;
        // Picks a deep link first, then a pending push, otherwise normal; with both a stored
        // scheme_uri and a pending push it reports dpLink.
        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("scheme_uri"))) {
            openType = "dpLink";
        } else if (!TextUtils.isEmpty(PushMessageHelper.getInstance().getPendingPush())) {
            openType = "push";
        } else {
            openType = "normal";
        }
        EventTracker.setSource(AppApplication.instance, 2, openType);

        // The open record is signed by SignUtils and sent in the doc field of the
        // app_open_slyd_new event.
        Map<String, Object> payload = new HashMap<>();
        payload.put("user_id", UserSession.getInstance().getUserInfoId() + "");
        payload.put("create_time", DateUtils.format("yyyy:MM:dd HH:mm:ss"));
        payload.put("device_id", DeviceInfo.getDeviceId(getApplicationContext()));
        payload.put("open_type", 2 + "");
        EventTracker.report(getApplicationContext(), "app_open_slyd_new",
                EventTracker.builder().put("doc", SignUtils.sign(payload)).build());
        AppApplication.startSessionTimer();
        AppApplication.scheduleReport();

        // Stores the current version code right after requesting the user-info sync, so this runs
        // once per installed version whatever the sync result.
        if (UserSession.getInstance().getAddBookToShelf() != AppBuildInfo.getVersionCode()) {
            HttpHelper.syncUserInfo(new IHttpListener<Object>() {
                @Override
                public void onSucceed(Object result) {
                }

                @Override
                public void onEnd(Call call) {
                }
            });
            UserSession.getInstance().setAddBookToShelf(AppBuildInfo.getVersionCode());
        }
    }

    // ---------------- Jump helpers ----------------

    public final void loginOrEnter() {
        // A stored token is used directly only when this launch did not show the privacy dialog;
        // otherwise a device-id login runs first and its onEnd calls enter, so both paths end in
        // this activity's onEnd.
        if (!privacyShown && UserSession.getInstance().getLoginToken() != null) {
            UserApi.enter(this);
        } else {
            UserSession.getInstance().setInventedLogin(true);
            AppApplication application = AppApplication.instance;
            UserApi.login(application, "3", null, null,
                    DeviceInfo.getDeviceId(application), "3", null, new IHttpListener<HttpData<UserInfo>>() {
                        @Override
                        public void onSucceed(HttpData<UserInfo> result) {
                        }

                        @Override
                        public void onEnd(Call call) {
                            UserApi.enter(SplashActivity.this);
                        }
                    });
        }
        // The splash fragment and the start report run right away, without waiting for login to
        // finish.
        SplashFragment.start(this, true);
        UserApi.reportStart(1);
    }

    public final void openReadOrHome() {
        if (paused) {
            return;
        }
        // Both jump paths finish the splash so back does not return to it; a paused activity skips
        // the jump and relies on onResume to repeat it.
        if (!TextUtils.isEmpty(bookId) && !bookId.equals("0")) {
            Intent intent = new Intent().setClassName(this, ReaderNavigator.READER_ACTIVITY);
            intent.putExtra("referer_pageName", "开屏页");
            intent.putExtra("bookId", bookId);
            intent.putExtra("chapter_id", chapterId);
            startActivity(intent);
            finish();
        } else {
            goHome();
        }
    }

    public final void goHome() {
        if (paused) {
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("router", "/home/page_recommend");
        startActivity(intent);
        finish();
    }
}
