/*
 * Hosts the welfare web page in a BrowserView and connects it to native reward features. The page
 * calls Java methods on the JsBridge registered as "Android"; these play reward ads, show a shake
 * dialog or report finished tasks to the server. When an ad closes with clicked true, the flow
 * goes to completeTask, finishVideoTask or requestWatchVideo, chosen by the entry point that
 * started the ad and by the signInFlag field. Several server successes then run the page's
 * cacheCalear function. A native box view receives box tasks from loadWelfareInfo on every resume
 * and on each box progress callback, and on resume non-guest users without the per-user preference
 * flag are checked for a newcomer login reward dialog.
 */
package com.zenvalor.read.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.ProgressManger;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.loader.RewardAdLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoOneCatchGoldBean;
import com.zenvalor.read.bean.VoReceiveWelfareBean;
import com.zenvalor.read.bean.VoWelfareInfo;
import com.zenvalor.read.ui.activity.HomeActivity;
import com.zenvalor.read.web.BrowserView;
import com.zenvalor.read.widget.CustomWelfareBoxView;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.Status;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import callback.HttpCallback;

import app.user.UserSession;

import app.ui.status.StatusLayoutHelper;
import app.ui.status.StatusView;

import utils.NetworkUtils;
import util.PrefsManager;

import app.api.ApiEndpoints;

import anim.AnimStyles;

import app.dialog.NewPeopleWelfareDialogs;
import app.dialog.ShakeDialogs;

import toast.ToastUtils;

import tracker.EventTracker;

import event.ChatEventSender;

import jsbridge.JsBridge;

import event.MessageEvent;

/**
 * Implements ValueCallback so the fragment can be passed as the result receiver of
 * jsBridge.execute; onReceiveValue discards those results. Implements StatusView by forwarding
 * each status method to StatusLayoutHelper with this fragment.
 */
@Route(path="/home/page_welfare")
public class WelfareFragment extends AppFragment<HomeActivity> implements ValueCallback<String>, StatusView {
    public BrowserView browserView;
    public JsBridge jsBridge;
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public View titleView;
    public static String ARG_IS_SHOW_TITLE = "isShowTitle";
    /**
     * Last vertical scroll offset reported by browserView, compared with each new offset to tell
     * scrolling down from scrolling up.
     */
    public int scrollY;
    public CustomWelfareBoxView welfareBoxView;
    /**
     * Created at most once, on the first checkWelfareTask response with checkFlag set; later
     * responses reuse it and show it again only if it is not already showing.
     */
    public NewPeopleWelfareDialogs.NewPeopleWelfareDialog rewardDialog;
    public ImageView boxImage;
    /**
     * Reward value from the latest finishVideoTask response; starts empty and is overwritten even
     * when that response's status is not 0.
     */
    public String goldValue = "";
    /**
     * Set by getAdType and cleared by the watch-again button; read when the ad from
     * showAdByNewWelfareTask closes, to choose requestWatchVideo (true) or finishVideoTask
     * (false).
     */
    public boolean signInFlag = false;
    /**
     * Receives non-null page titles from WelfareChromeClient; set through setT and may stay null,
     * in which case titles are dropped.
     */
    public TitleCallback titleCallback;

    /**
     * The flag is stored in the arguments bundle under ARG_IS_SHOW_TITLE, where initView reads it
     * back to decide whether the title background follows scrolling.
     */
    public static WelfareFragment newInstance(boolean isShowTitle) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_SHOW_TITLE, isShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void initView() {
        boolean isShowTitle = getBoolean(ARG_IS_SHOW_TITLE);

        statusLayout = findViewById(R.id.hl_browser_hint);
        // The loading layout stays up until onPageFinished calls hideStatus.
        showLoading();
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        titleView = findViewById(R.id.tvFmTitle);
        browserView = findViewById(R.id.wv_browser_view);
        // Only the new offset t is used, compared with the saved scrollY. For example, moving from
        // 40 to 120 starts the box animation and, with isShowTitle, turns the title white; moving
        // back from 120 to 90 stops the animation and makes the title transparent again. An
        // unchanged offset also stops the animation.
        browserView.setOnScrollChangeListener((t, oldt) -> {
            if (scrollY < t) {
                if (welfareBoxView != null) {
                    welfareBoxView.startAnim();
                }
            } else {
                if (welfareBoxView != null) {
                    welfareBoxView.stopAnim();
                }
            }
            scrollY = t;
            if (isShowTitle) {
                // Offsets above 100 give an opaque white background and 100 or less a fully
                // transparent one; without isShowTitle the title color is never touched here.
                if (t > 100) {
                    titleView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    titleView.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });

        // The anonymous JsBridge subclass is exposed to page scripts below. Methods marked
        // @JavascriptInterface are called on a WebView background thread, so getAdType and
        // showShakeDlg move their dialog and ad work onto the main thread before running it.
        jsBridge = new JsBridge(getAttachActivity(), browserView) {
            /**
             * 清除缓存
             */
            private void clearCache() {
                if (jsBridge != null) {
                    // Asks the page to run its cacheCalear function; the fragment is the result
                    // receiver, and it ignores the result.
                    jsBridge.execute(browserView, "javascript:cacheCalear()", WelfareFragment.this);
                }
            }

            /**
             * 开启激励广告
             */
            private void openRewardAd() {
                // Always requests the common reward ad; whether its close counts as sign-in or as
                // the video task depends on signInFlag at that moment.
                showAdByNewWelfareTask(ADCode.REWARD_COMMON);
            }

            /**
             * 显示摇一摇弹窗
             */
            private void showShakeDialog(int id, int surplusTimes) {
                // After a shake the listener calls clearCache, so the page runs cacheCalear.
                new ShakeDialogs.ShakeRewardDialog(getAttachActivity(), id, surplusTimes)
                        .setOnShakeListener(() -> clearCache())
                        .show();
            }

            /**
             * 根据广告类型播放激励广告
             */
            @Override
            @JavascriptInterface
            public void getAdType(String appId) {
                // An empty ad code or a disabled login does nothing. Otherwise signInFlag is
                // recomputed on every call, true only when appId maps to REWARD_WELFARE_SIGN_IN,
                // so it always reflects the most recent request.
                if (TextUtils.isEmpty(appId) || !UserSession.getInstance().isLoginEnabled()) {
                    return;
                }
                //签到
                signInFlag = ADCode.getCode(appId) == ADCode.REWARD_WELFARE_SIGN_IN;
                // Posting with zero delay moves openRewardAd from the bridge thread onto the
                // view's UI thread.
                browserView.postDelayed(this::openRewardAd, 0);
            }

            /**
             * 完成任务
             */
            @Override
            @JavascriptInterface
            public void getTaskGold(String params) {
                // Expects a JSON object such as {"id": 5}, which leads to finishTask(5). Input
                // without an id is ignored, and malformed JSON or an id that cannot be read as an
                // int is caught and only printed.
                try {
                    JSONObject object = new JSONObject(params);
                    if (object.has("id")) {
                        int id = object.getInt("id");
                        finishTask(id);//完成任务接口
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 显示摇一摇弹窗
             */
            @JavascriptInterface
            public void showShakeDlg(String params) {
                // Both keys are required, as in {"id": 3, "surplusTimes": 2}; with either missing
                // nothing happens. The dialog is built on the main looper because this method runs
                // on the bridge thread.
                try {
                    JSONObject object = new JSONObject(params);
                    if (object.has("id") && object.has("surplusTimes")) {
                        int id = object.getInt("id");
                        int surplusTimes = object.getInt("surplusTimes");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showShakeDialog(id, surplusTimes);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 激励广告
             */
            @Override
            @JavascriptInterface
            public void videoUnlockTask(String taskId) {
                // Unlike getAdType, this path uses showRewardAd, whose close callback sends the
                // given task id to completeTask.
                showRewardAd(ADCode.REWARD_COMMON, taskId);
            }
        };
        // "Android" is the name of the global object that page scripts use to call the bridge
        // methods above.
        browserView.addJavascriptInterface(jsBridge, "Android");
        browserView.setBrowserViewClient(new BrowserView.BrowserViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The status layout is hidden on every page finish, including reloads, and network
                // images blocked in onPageStarted are allowed again.
                hideStatus();
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images stay blocked while a page is loading, so they are fetched only
                // after onPageFinished unblocks them.
                view.getSettings().setBlockNetworkImage(true);
            }
        });
        browserView.setBrowserChromeClient(new WelfareChromeClient(browserView));

        welfareBoxView = findViewById(R.id.welfareBoxView);
        boxImage = findViewById(R.id.ivGifBox);
        ImageLoader.getInstance().loadImage(boxImage, R.drawable.icon_welfare_box);
        welfareBoxView.autoPlay = true;
        // The progress value is not used; each callback only triggers loadWelfareInfo to sync the
        // box task list with the server.
        welfareBoxView.setCallBack(progress -> onBoxProgress(progress));
    }

    @Override
    public void initData() {

        // Without a network the error layout is shown and its retry button is forced visible;
        // tapping retry loads the page only if the network has come back, otherwise the tap does
        // nothing. The page-view event is tracked in both cases.
        if (NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            loadWebPage();
        } else {
            showError(statusLayout -> retryInit(statusLayout));
            statusLayout.findViewById(R.id.btn_loading_retry).setVisibility(View.VISIBLE);
        }
        //浏览福利页面
        EventTracker.trackEvent(getContext(), "pg_welfare_slyd", null);
    }

    /**
     * The statusLayout parameter shadows the field and is not used.
     */
    private void retryInit(StatusLayout statusLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            loadWebPage();
        }
    }

    // 宝箱回调
    private void onBoxProgress(int progress) {
        //同步服务端数据
        loadWelfareInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the box view and the browser, then unregisters the fragment from
        // ChatEventSender.
        if (welfareBoxView != null) {
            welfareBoxView.release();
        }
        if (browserView != null) {
            browserView.onDestroy();
        }
        ChatEventSender.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only events with code 24 are handled. The activityId parameter is concatenated unquoted
        // into a call to the page's isAppraiseCompleted function, so a value of 7 produces
        // isAppraiseCompleted(7 ), and a missing key gives the text null.
        if (event.code == 24) {
            if (jsBridge != null) {
                jsBridge.execute(browserView, "javascript:isAppraiseCompleted("
                        + event.params.get("activityId") + " )", null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (browserView != null) {
            browserView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resumes the box view and the browser, asks the page to run cacheCalear, and
        // reloads the box tasks before the newcomer check below.
        if (welfareBoxView != null) {
            welfareBoxView.resume();
        }

        if (browserView != null) {
            browserView.onResume();
        }

        if (browserView != null) {
            if (jsBridge != null) {
                jsBridge.execute(browserView, "javascript:cacheCalear()", this);
            }
        }
        //加载宝箱数据
        loadWelfareInfo();
        if (!UserSession.getInstance().isGuest()) {
            // The key embeds the user id, so user 42 reads KEY_42_FLAG. It becomes true only when
            // that user taps receive in the newcomer dialog, after which the check is skipped on
            // later resumes.
            boolean isShowDialog = PrefsManager.getInstance().getBoolean("KEY_" + UserSession.getInstance().getUserInfoId() + "_FLAG", false);
            if (!isShowDialog) {
                //检查任务
                checkWelfareTask();
            }
        }
    }

    /**
     * Results of the jsBridge.execute calls that pass this fragment arrive here and are discarded.
     */
    @Override
    public void onReceiveValue(String value) {
    }

    @Override
    public String pageName() {
        return getString(R.string.home_nav_welfare);
    }

    /**
     * 福利任务完成
     */
    public final void completeTask(String taskId) {
        // Sends the task id to the completeTask API. On success the page runs cacheCalear and the
        // server message is shown as a toast; onFail does nothing.
        HttpApi.with(this)
                .api("completeTask")
                .param("taskId", taskId)
                .request(new HttpCallback<HttpData<VoOneCatchGoldBean>>() {
                    @Override
                    public void onSucceed(HttpData<VoOneCatchGoldBean> result) {
                        if (jsBridge != null) {
                            jsBridge.execute(browserView, "javascript:cacheCalear()", WelfareFragment.this);
                        }
                        ToastUtils.show(result.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * 显示广告
     */
    public final void showRewardAd(ADCode adCode, String taskId) {
        // The progress indicator is dismissed on the first and every later status change of the
        // ad, not only when it finishes.
        ProgressManger.show(getContext());
        FragmentActivity activity = getActivity();
        RewardAdLoader.getInstance().loadRewardAd(activity, adCode.code, new RewardAdLoader.RewardAdListener(activity, getString(R.string.str_no_ad_tips)) {
            @Override
            public void onClosed(boolean clicked) {
                // The task is reported only when the ad closes with clicked true; any other close
                // leaves it unreported.
                if (clicked) {
                    completeTask(taskId);
                }
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                super.onLoadFailed(code, msg);
            }

            @Override
            public void onStatusChanged(Status status) {
                super.onStatusChanged(status);
                ProgressManger.dismiss();
            }

            @Override
            public void onLoaded(@NonNull RewardAd ad) {
                super.onLoaded(ad);
            }
        });
    }

    /**
     * 拉取任务数据
     */
    public final void loadWelfareInfo() {
        // Skipped when no user info is available. A null result or null data leaves the box's
        // current task list unchanged.
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        HttpApi.with(this)
                .api("config/v2/welfare")
                .param("userId", "" + UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<VoWelfareInfo>>() {
                    @Override
                    public void onSucceed(HttpData<VoWelfareInfo> result) {
                        if (result == null) return;
                        VoWelfareInfo data = result.getData();
                        if (data == null) {
                            return;
                        }
                        welfareBoxView.setBoxTaskList(data.getBoxTaskList());
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * 加载web页面
     */
    public void loadWebPage() {
        // Fixed query parameters are appended to the configured welfare address before loading.
        String url = ApiEndpoints.URL_WELFARE_WEB + "?umkey=YOUR_UMENG_APP_KEY&debug=0&productType=2";
        browserView.loadUrl(url);
        // Both pull-to-refresh and load-more are switched off on the surrounding refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * 检查新人登录奖励
     */
    public final void checkWelfareTask() {
        // Asks the server about task type 7 for the current user; nothing happens when the result,
        // its data or its checkFlag is missing or false.
        HttpApi.with(this)
                .api("book/task/zenvalor/checkTask")
                .param("taskType", 7)
                .param("userId", "" + UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<VoReceiveWelfareBean>>() {
                    @Override
                    public void onSucceed(HttpData<VoReceiveWelfareBean> result) {
                        if (result == null) return;
                        VoReceiveWelfareBean data = result.getData();
                        if (data == null) {
                            return;
                        }
                        if (data.isCheckFlag()) {
                            // Box data and the page's cacheCalear run only when the dialog is
                            // first created, not on later responses that reuse it.
                            if (rewardDialog == null) {
                                rewardDialog = new NewPeopleWelfareDialogs.NewPeopleWelfareDialog(getAttachActivity())
                                        .setAnimStyle(AnimStyles.DIALOG_ANIM)
                                        .setGoldNum(result.getData().getValue())
                                        .setCanceledOnTouchOutside(false)
                                        .setTipsText(getString(R.string.mine_new_login_rewards) + result.getData().getValue() + getString(R.string.read_su_gold))
                                        .setOnClickListener(R.id.tvReceive, (dialog, view) -> {
                                            // Receiving shows the value as a toast, dismisses, and
                                            // stores the per-user flag that onResume checks, so
                                            // this user is not checked again.
                                            ToastUtils.show(getString(R.string.mine_received) + data.getValue() + getString(R.string.read_su_gold));
                                            dialog.dismiss();
                                            PrefsManager.getInstance().putBoolean("KEY_" + UserSession.getInstance().getUserInfoId() + "_FLAG", true);
                                        });
                                //加载宝箱数据
                                loadWelfareInfo();
                                if (jsBridge != null) {
                                    jsBridge.execute(browserView, "javascript:cacheCalear()", WelfareFragment.this);
                                }
                            }
                            // The guest check is repeated here because the response arrives
                            // asynchronously and the session may have changed since onResume.
                            if (!rewardDialog.isShowing() && !UserSession.getInstance().isGuest()) {
                                rewardDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * 新人福利广告
     */
    public final void showAdByNewWelfareTask(ADCode adCode) {
        // Shared by the page's ad request and the watch-again button. The progress indicator is
        // dismissed on any status change of the ad.
        FragmentActivity activity = getActivity();
        ProgressManger.show(activity);
        RewardAdLoader.getInstance().loadRewardAd(activity, adCode.code, new RewardAdLoader.RewardAdListener(activity, getString(R.string.str_no_ad_tips)) {
            @Override
            public void onClosed(boolean clicked) {
                if (clicked) {
                    // signInFlag is read at close time, so with a sign-in ad it goes to
                    // requestWatchVideo and otherwise to finishVideoTask; a close with clicked
                    // false reports nothing.
                    if (signInFlag) {
                        requestWatchVideo();
                    } else {
                        finishVideoTask();
                    }
                }
            }

            @Override
            public void onStatusChanged(Status status) {
                super.onStatusChanged(status);
                ProgressManger.dismiss();
            }
        });
    }

    /**
     * 观看视频任务完成
     */
    public final void finishVideoTask() {
        // Reports the fixed task id 10 for the current user. The dialog and the success tracking
        // happen only when the returned status is 0.
        HttpApi.with(this)
                .api("book/task/zenvalor/finishTask")
                .param("id", "10")
                .param("userId", "" + UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<VoOneCatchGoldBean>>() {


                    @Override
                    public void onSucceed(HttpData<VoOneCatchGoldBean> result) {
                        if (result == null) return;
                        VoOneCatchGoldBean data = result.getData();
                        if (data == null) {
                            return;
                        }
                        goldValue = data.getRewardValue();
                        if (data.getStatus() == 0) {
                            try {
                                // The watch-again button carries the next reward value from the
                                // response, for example a next value of 20 produces the
                                // watch-video text followed by 20 and the gold unit.
                                new BaseDialog.Builder<>(getAttachActivity())
                                        .setContentView(R.layout.dialog_next_video_getgold)
                                        .setOnClickListener(R.id.tvOutVideo, (dialog, view) -> {
                                            dialog.dismiss();
                                        })
                                        .setOnClickListener(R.id.tvVideoAgain, (dialog, view) -> {
                                            dialog.dismiss();
                                            // Clearing signInFlag before loading another ad makes
                                            // the next close report finishVideoTask again, so the
                                            // user can repeat the loop until choosing tvOutVideo.
                                            signInFlag = false;
                                            showAdByNewWelfareTask(ADCode.REWARD_COMMON);//再次观看广告
                                        })
                                        .setText(R.id.tvContent, "+" + goldValue)
                                        .setText(R.id.tvVideoAgain, getString(R.string.mine_watch_video) + data.getNextRewardValue() + getString(R.string.read_su_gold))
                                        .show();
                            } catch (Exception e) {
                                // If building or showing the dialog throws, the same reward value
                                // is shown as a toast instead.
                                ToastUtils.show(getString(R.string.mine_congratulations_your_success) + goldValue + getString(R.string.read_su_gold));
                            }
                            EventTracker.trackEvent(getActivity(), "welfare_slyd", EventTracker.newParams()
                                    .put("task_name", getString(R.string.videogold))
                                    .put("task_id", 10)
                                    .put("gold_number", goldValue)
                                    .put("request_result", getString(R.string.result_success))
                                    .build());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Transport failures are only tracked, with the exception message as the
                        // reason; nothing is shown to the user.
                        EventTracker.trackEvent(getActivity(), "welfare_slyd", EventTracker.newParams()
                                .put("task_name", getString(R.string.videogold))
                                .put("task_id", 10)
                                .put("request_result", getString(R.string.result_fail))
                                .put("fail_reason", e.getMessage())
                                .build());
                    }
                });
    }

    /**
     * 签到观看视频任务
     */
    public final void requestWatchVideo() {
        // Sign-in variant of the video reward: the response data is the reward value string
        // itself, and a null value shows nothing.
        HttpApi.with(this)
                .api("book/task/signupWatchVideo")
                .param("userId", "" + UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<String>>() {


                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result == null) return;
                        String rewardValue = result.getData();
                        if (rewardValue == null) {
                            return;
                        }
                        try {
                            // Both buttons only dismiss, so unlike finishVideoTask there is no
                            // watch-again loop; the second button shows the success text with the
                            // reward value.
                            new BaseDialog.Builder<>(getAttachActivity())
                                    .setContentView(R.layout.dialog_next_video_getgold)
                                    .setOnClickListener(R.id.tvOutVideo, (dialog, view) -> {
                                        dialog.dismiss();
                                    })
                                    .setOnClickListener(R.id.tvVideoAgain, (dialog, view) -> {
                                        dialog.dismiss();
                                    })
                                    .setText(R.id.tvContent, "+" + rewardValue)
                                    .setText(R.id.tvVideoAgain, getString(R.string.mine_congratulations_your_success) + rewardValue + getString(R.string.read_su_gold))
                                    .show();
                        } catch (Exception e) {
                            // If the dialog cannot be built or shown, the same success text
                            // appears as a toast.
                            ToastUtils.show(getString(R.string.mine_congratulations_your_success) + rewardValue + getString(R.string.read_su_gold));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * 完成任务并领取金币
     */
    public final void finishTask(int taskId) {
        // Skipped when no user info is available; the task id is sent as a string.
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        HttpApi.with(this)
                .api("book/task/finishTask")
                .param("id", String.valueOf(taskId))
                .param("userId", "" + UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result == null) return;
                        // Success is judged by result code 0, which shows a fixed toast and tracks
                        // success. Any other code shows the server message and tracks it as the
                        // fail reason.
                        if (result.getCode() == 0) {
                            ToastUtils.show("\u4efb\u52a1\u5b8c\u6210\u9886\u53d6\u91d1\u5e01\u6210\u529f");
                            EventTracker.trackEvent(getActivity(), "welfare_slyd", EventTracker.newParams()
                                    .put("task_id", taskId)
                                    .put("request_result", getString(R.string.result_success))
                                    .build());
                        } else {
                            ToastUtils.show(result.getMessage());
                            EventTracker.trackEvent(getActivity(), "welfare_slyd", EventTracker.newParams()
                                    .put("task_id", taskId)
                                    .put("request_result", getString(R.string.result_fail))
                                    .put("fail_reason", result.getMessage())
                                    .build());
                        }
                        // The page runs cacheCalear after every non-null response, whether the
                        // code signals success or not.
                        if (jsBridge != null) {
                            jsBridge.execute(browserView, "javascript:cacheCalear()", WelfareFragment.this);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Transport failures are only tracked, with the exception message as the
                        // reason.
                        EventTracker.trackEvent(getActivity(), "welfare_slyd", EventTracker.newParams()
                                .put("task_id", taskId)
                                .put("request_result", getString(R.string.result_fail))
                                .put("fail_reason", e.getMessage())
                                .build());
                    }
                });
    }

    /**
     * 隐藏状态布局
     */
    @Override
    public void hideStatus() {
        // Each StatusView method forwards to StatusLayoutHelper with this fragment, which reaches
        // the status layout through getStatusLayout.
        StatusLayoutHelper.hideStatus(this);
    }

    /**
     * 显示空布局
     */
    @Override
    public void showEmpty() {
        StatusLayoutHelper.showEmpty(this);
    }

    /**
     * 显示错误布局
     */
    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showErrorFromNetwork(this, listener);
    }

    /**
     * 显示自定义图标和文字的错误布局
     */
    @Override
    public void showIconError(int iconId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showError(this, iconId, stringId, listener);
    }

    /**
     * 显示动画加载布局
     */
    @Override
    public void showAnimLoading(int animId) {
        StatusLayoutHelper.showAnimLoading(this, animId);
    }

    /**
     * 显示图标和文字的重试布局
     */
    @Override
    public void showNetworkError(int iconId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showRetryError(this, iconId, stringId, listener);
    }

    /**
     * 显示默认的加载中布局
     */
    @Override
    public void showLoading() {
        StatusLayoutHelper.showDefaultLoading(this);
    }

    /**
     * 显示网络错误布局
     */
    @Override
    public void showNoData() {
        StatusLayoutHelper.showNetworkError(this);
    }

    /**
     * 显示自定义图标和文字的布局
     */
    @Override
    public void showCustomError(Drawable hintDrawable, CharSequence hintText, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showCustomError(this, hintDrawable, hintText, listener);
    }

    /**
     * 显示资源图标和文字的错误布局
     */
    @Override
    public void showErrorWithRes(int iconId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showErrorWithRes(this, iconId, stringId, listener);
    }

    /**
     * Forwards non-null page titles to titleCallback. The progress and icon overrides have empty
     * bodies, so BrowserChromeClient's own handling of those events does not run for this
     * fragment.
     */
    public class WelfareChromeClient extends BrowserView.BrowserChromeClient {

        public WelfareChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Null titles are dropped before reaching the callback.
            if (title == null) {
                return;
            }
            if (titleCallback != null) {
                titleCallback.onTitleReceived(title);
            }

        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        }
    }

    /**
     * Sets the listener that WelfareChromeClient notifies with each non-null title; passing null
     * stops the notifications.
     */
    public void setT(TitleCallback callback) {
        this.titleCallback = callback;
    }

    // 网页标题回调
    public interface TitleCallback {
        /**
         * Called from the WebView's chrome client with the page title, which is never null.
         */
        void onTitleReceived(String title);
    }
}
