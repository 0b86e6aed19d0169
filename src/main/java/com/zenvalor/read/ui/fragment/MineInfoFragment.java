/*
 * Builds the personal-center screen: the user's profile card, VIP panel, unread-message badge,
 * vouchers, a promotional banner carousel and a native ad, with taps routed to other screens.
 * initView binds every view and must run before initData, which wires banner clicks, loads the
 * banner list and decides whether to load the ad. Each onResume calls refreshUserInfo, which first
 * draws the locally cached UserInfo and then requests a fresh copy. The result is drawn by
 * updateUserInfo, which also triggers the message-count and VIP-price requests. Without a token,
 * showNotLoggedIn resets the UI to guest, starts a login and refreshes again when it returns.
 */
package com.zenvalor.read.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.base.widget.HeadCircleImageView;
import com.zenvalor.base.widget.UserInfoView;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.view.BannerAdView;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppApplication;
import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBannerBean;
import com.zenvalor.read.bean.MinMoneyBean;
import com.zenvalor.read.bean.MsgCountBean;
import com.zenvalor.read.ui.activity.HomeActivity;
import com.zenvalor.read.ui.activity.SettingActivity;
import com.zenvalor.read.ui.adapter.BookCaseBannerAdapter;
import com.zenvalor.read.widget.MineCommonFunction;
import com.zenvalor.read.widget.MineVoucherView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import callback.HttpCallback;

import app.user.UserSession;

import app.api.ApiEndpoints;

import api.UserApi;

import util.LevelIconHelper;
import util.StringUtils;
import util.ReaderNavigator;

import device.DeviceInfo;

import net.HttpHelper;

import tracker.EventTracker;

import event.MessageEvent;

/**
 * 个人中心主页
 * 描述：我的界面
 */
@Route(path = "/home/page_mine")
public final class MineInfoFragment extends AppFragment<HomeActivity> {

    public ImageView userImage;                        // 用户头像
    public TextView messageCountView;                   // 消息数量
    public ImageView userLevelImage;                   // 用户级别
    public TextView userDescView;                      // 用户个签
    /**
     * Session singleton, assigned in initView; guest, VIP and user-id checks throughout read from
     * it.
     */
    public UserSession userManager;
    public UserInfoView userInfoView;                  // 用户的信息封面
    public HeadCircleImageView headerImage;            // 用户头像
    public TextView vipTitleView;                      // vip名称
    public TextView validityTimeView;                  // vip到期时间
    public RoundTextView vipButton;                    // vip按钮
    public MineVoucherView voucherView;                // 代金券组件
    public MineCommonFunction commonFunction;          // 常用功能
    public RelativeLayout vipLayout;
    public Banner banner;
    /**
     * Adapter behind the banner carousel; loadBanners replaces its items and the page listener
     * reads items back from it by position for exposure tracking.
     */
    public BookCaseBannerAdapter bannerAdapter;
    public FrameLayout bannerContainer;
    /**
     * Native ad slot, shown only for a non-VIP user when login is enabled; its listener decides
     * whether it stays visible.
     */
    public BannerAdView adView;

    public static MineInfoFragment newInstance() {
        return new MineInfoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_info_fragment;
    }

    @Override
    public void initView() {
        // The fields below stay null until this runs, and loadBanners, refreshUserInfo and
        // updateUserInfo all rely on them.
        userManager = UserSession.getInstance();
        userDescView = findViewById(R.id.tvUserDesc);
        adView = findViewById(R.id.layoutAd);
        userLevelImage = findViewById(R.id.iv_UserLevel);
        headerImage = findViewById(R.id.headerIv);
        vipTitleView = findViewById(R.id.mine_vip_title);
        validityTimeView = findViewById(R.id.validityTime);
        vipButton = findViewById(R.id.mine_vip_bt);
        voucherView = findViewById(R.id.mine_voucher_view);
        commonFunction = findViewById(R.id.mine_common_function);
        vipLayout = findViewById(R.id.rl_vip);
        userInfoView = findViewById(R.id.rlInfo);
        userImage = findViewById(R.id.iv_user);
        messageCountView = findViewById(R.id.tvMessageCount);
        banner = findViewById(R.id.mine_banner);
        bannerContainer = findViewById(R.id.mine_banner_rlt);
        bannerAdapter = new BookCaseBannerAdapter();
        // Registering the fragment as lifecycle observer lets the banner follow the fragment's
        // lifecycle in addition to the explicit start/stop calls in onResume and onPause.
        banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter).setIndicator(new CircleIndicator(getActivity()));
        // 设置onClick事件
        setOnClickListener(R.id.mine_recommend_voucher, R.id.mine_read_preference, R.id.mine_read_history, R.id.mine_invited_friend, R.id.rl_vip, R.id.rl_mine_user, R.id.CommentProLl, R.id.btn_mine_setting, R.id.login, R.id.iv_UserLevel);

        // The ad view stays hidden until onLoaded reports content; a close click or a load failure
        // both destroy the ad and remove it from the layout.
        adView.setOnBannerStatusListener(new BannerAdView.OnBannerStatusListener() {
            @Override
            public void onLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCloseClick() {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }


            @Override
            public void onFailed() {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void initData() {
        // Records a page-view event each time data is initialised for this fragment.
        EventTracker.track(getActivity(), "pg_personalCenter_slyd", EventTracker.params().put("page_name", "个人中心页").build());
        bannerAdapter.setOnBannerListener((data, position) -> {
            // A null item is ignored entirely, so no click event is recorded for it.
            if (data == null) return;
            if (data.bannerType == 1) {//阅读
                // Type 1 opens a book by id; an empty or non-numeric id returns here before the
                // click event below, so such taps are neither navigated nor tracked.
                if (data.content == null || data.content.equals("")) return;//没有书籍ID，点击无效果
                if (!StringUtils.isNumeric(data.content)) {
                    return;
                }
                ReaderNavigator.openBook(getAttachActivity(), data.content, "个人中心页", "banner");
            } else if (data.bannerType == 2) {//活动
                ARouter.getInstance()
                        .build("/model_web_comment/common_web")
                        .withString("url", data.content)
                        .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                        .navigation(getAttachActivity());
            } else if (data.bannerType == 3) {//专题
                ARouter.getInstance()
                        .build("/home/page_special")
                        .withString("ID", data.content)
                        .navigation(getAttachActivity());
            } else if (data.bannerType == 4) { // 跳转到互动交流
                // Any bannerType other than 1 to 4 skips navigation but still reaches the click
                // event below.
                ReaderNavigator.openPage(getContext(), "/chat_/page_chat_home_fm", pageName());
            }
            // Reached after navigation for types 2, 3 and 4, for valid type 1 items and for
            // unknown types.
            EventTracker.track(getActivity(), "clk_adSpace_slyd", EventTracker.params()
                    .put("item_id", data.content)
                    .put("item_name", data.bookName)
                    .put("item_zoon", data.channelName)
                    .put("item_series", data.categoryName)
                    .put("page_name", "个人中心页")
                    .build());
        });
        loadBanners();
        // The native ad is requested only when login is enabled and the user is not VIP; otherwise
        // any existing ad is destroyed, cleared and hidden so no stale content remains.
        if (UserSession.getInstance().isLoginEnabled() && !UserSession.getInstance().isVip()) {
            adView.loadAd(ADCode.NATIVE_MINE);
        } else {
            adView.destroy();
            adView.clearAd();
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_mine_user) {
            // Guests are sent to the login screen instead; members open the interaction page with
            // their own id passed as both userId and followerUserId.
            if (!navigateToLoginIfNeeded()) {
                ARouter.getInstance().build("/model_user_setting/interactive_comments").withLong("userId", userManager.getUserInfoId()).withLong("followerUserId", userManager.getUserInfoId()).navigation(getContext());
            }
        } else if (id == R.id.mine_recommend_voucher) {//推荐票
            reportButtonClick(getString(R.string.mine_recommend));
            ARouter.getInstance().build("/model_user_setting/recommended_ticket").navigation(getAttachActivity());
        } else if (id == R.id.mine_read_preference) {
            ARouter.getInstance().build("/model_user_setting/preference").navigation(getAttachActivity());
            reportButtonClick(getString(R.string.read_preference));
        } else if (id == R.id.mine_read_history) {
            reportButtonClick(getString(R.string.read_histroy));
            ARouter.getInstance().build("/model_user_setting/readhistory").navigation(getAttachActivity());
        } else if (id == R.id.mine_invited_friend) {
            // The click is reported before the login check, so guests who are redirected to login
            // are still counted.
            reportButtonClick(getString(R.string.invit_friend));
            // Guests stop here after being sent to login; the invitation page is opened with its
            // title bar hidden through the isGone flag.
            if (navigateToLoginIfNeeded()) return;
            ARouter.getInstance().build("/model_web_comment/common_web").withString("url", ApiEndpoints.INVITATION_FRIEND).withBoolean("isGone", true).withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity).navigation(getAttachActivity());
        } else if (id == R.id.rl_vip) {
            ARouter.getInstance().build("/model_user_setting/down_UserVipChargeActivity").withString("referer_pageName", "个人中心页").navigation(getAttachActivity());
            EventTracker.track(getActivity(), "clk_view_slyd", EventTracker.params().put("module_type", "user_center_vip").build());
        } else if (id == R.id.login) {
            // Only guests are sent anywhere; for a member this tap does nothing.
            navigateToLoginIfNeeded();
        } else if (id == R.id.CommentProLl) {
            ARouter.getInstance().build("/mine/page_mine_message")
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                    .navigation(getAttachActivity());
        } else if (id == R.id.btn_mine_setting) {
            startActivity(SettingActivity.class);
        } else if (id == R.id.iv_UserLevel) {//等级中心
            ARouter.getInstance().build("/home/page_level_center").navigation(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only events of type 10 trigger a reload; all other MessageEvent types are ignored.
        if (event.type == 10) {
            refreshUserInfo();
        }
    }

    public void onPause() {
        super.onPause();
        if (banner != null) {
            // Stopping the carousel while paused halts auto-play; the page listener is reset here
            // and a new one is attached in onResume.
            banner.stop();
            banner.addOnPageChangeListener(null);
        }

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded on every resume so changes made on other screens such as login,
        // VIP purchase or profile edits show up on return.
        refreshUserInfo();
        if (banner != null) {
            addBannerPageListener();
            banner.start();
        }
        if (commonFunction != null) {
            commonFunction.refreshReadStatus();
        }
        if (adView != null) {
            // The same login-enabled and non-VIP rule as in initData is checked again, so a user
            // who became VIP while away loses the ad on return.
            if (UserSession.getInstance().isLoginEnabled() && !UserSession.getInstance().isVip()) {
                adView.resume();
            } else {
                adView.destroy();
                adView.clearAd();
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String pageName() {
        return getString(R.string.home_nav_me);
    }

    public void addBannerPageListener() {
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires an exposure event for each page the carousel lands on, including automatic
                // scrolling, as long as the adapter has an item at that position.
                if (bannerAdapter.getData(position) != null) {
                    ChancesBannerBean data = bannerAdapter.getData(position);
                    EventTracker.track(getActivity(), "exp_adSpace_slyd", EventTracker.params().put("item_id", data.content).put("page_name", "个人中心页").put("item_name", data.bookName).build());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //获取广告列表
    public final void loadBanners() {
        // Requests the banner list for positionType 8 and shows the container only when the
        // response code is 0 and the list has at least one item.
        HttpApi.with(this).url("book/banner/queryBookBannerList")
                .param("positionType", "8")
                .request(new HttpCallback<HttpData<List<ChancesBannerBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<ChancesBannerBean>> data) {
                        if (data != null && data.getCode() == 0) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                bannerContainer.setVisibility(View.VISIBLE);
                            } else {
                                // A code-0 response with an empty or null list still reaches
                                // setDatas below, so the adapter is emptied while the container is
                                // hidden.
                                bannerContainer.setVisibility(View.GONE);
                            }
                            bannerAdapter.setDatas(data.getData());

                        } else {
                            // A non-zero code or a null response hides the container and leaves
                            // the adapter's previous items untouched.
                            bannerContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        bannerContainer.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * 获取消息数量
     */
    public final void loadMessageCount() {
        HttpHelper.getMessageCount(0, this, new IHttpListener<HttpData<MsgCountBean>>() {
            @Override
            public void onSucceed(HttpData<MsgCountBean> data) {
                // A failed response, or a failed request via onFail, leaves the badge in whatever
                // state it already had.
                if (!data.isSuccess()) return;

                if (data.getData() != null) {
                    MsgCountBean bean = data.getData();
                    if (bean.getTotalCount() == 0) {
                        messageCountView.setVisibility(View.GONE);
                    } else {
                        messageCountView.setVisibility(View.VISIBLE);
                        // The badge text is capped: a total of 150 displays "99", while 7 displays
                        // "7" and 0 hides the badge.
                        if (bean.getTotalCount() > 99) {
                            messageCountView.setText("99");
                        } else {
                            messageCountView.setText(bean.getTotalCount() + "");
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    public final void refreshUserInfo() {
        // With no token the screen is switched to guest mode and a login is started instead of
        // reading any user data.
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            showNotLoggedIn();
            return;
        }
        UserInfo userInfoCache = userManager.getUserInfo();//获取本地用户信息
        if (userInfoCache != null) {
            // Cached data is drawn at once so the screen is filled before the network answer
            // arrives; the fresh copy then redraws it via handleUserInfo.
            updateUserInfo(userInfoCache);// 更新UI
        }
        UserApi.refreshUserInfo(this::handleUserInfo);
    }

    private void handleUserInfo(HttpData data) {
        // Only a response with code 0 updates the UI; on any other code the cached values stay on
        // screen.
        if (data != null && data.getCode() == 0) {
            updateUserInfo((UserInfo) data.getData());
        }
    }

    private void handleLoginResult(HttpData data) {
        // Runs whatever the login response was; if a token is present by then, this second pass
        // draws cached and fresh user data, otherwise it goes back through showNotLoggedIn.
        refreshUserInfo();
    }

    //获取无会员自定义文字
    public final void loadProductMoney() {
        // Fetches the minimum product price for the non-VIP button; a price of 15 would produce
        // the text "￥15元开通".
        HttpHelper.getMinMoney(this, new IHttpListener<HttpData<MinMoneyBean>>() {
            @Override
            public void onSucceed(HttpData<MinMoneyBean> data) {
                try {
                    if (!data.isSuccess() || data.getData() == null)
                        return;
                    vipButton.setText(String.format("￥%s元开通", data.getData().getProductMoney()));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void updateVipState(boolean enable) {
        try {
            if (enable) {
                // Reads the expiry date from the userInfo field, so updateUserInfo must assign
                // that field before calling this with true; any exception is caught below and the
                // remaining styling in this branch is skipped.
                validityTimeView.setText("\u3021会员于" + userInfo.getUserDetailsVo().getValidityTime() + "到期");
                vipTitleView.setText(getString(R.string.mine_hi_vip));
                vipTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F2c791));
                vipTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_page_vip_icon, 0, 0, 0);
                validityTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F2c791));
                vipButton.setText(getString(R.string.mine_vip_renew));
                vipButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2A2A2A));
                vipButton.setBackgroundColor(getResources().getColor(R.color.color_F1C791));
                headerImage.setVipImage(R.drawable.square_ic_user_vip);
                vipLayout.setBackgroundResource(R.drawable.mine_vip_bg);
            } else {
                validityTimeView.setText(getString(R.string.mine_no_ad_vip));
                vipTitleView.setText(R.string.mine_open_membership_account);
                vipTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_141414));
                vipTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_page_no_vip_icon, 0, 0, 0);
                validityTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_141414));
                // The button text for non-members is filled later by the asynchronous price
                // request rather than set here.
                loadProductMoney();
                vipButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
                vipButton.setBackgroundColor(getResources().getColor(R.color.color_333333));
                headerImage.setVipImage(R.drawable.ic_user_vip_no);
                vipLayout.setBackgroundResource(R.drawable.mine_vip_not_bg);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void showNotLoggedIn() {
        // Resets every profile element to its guest look; updateVipState(false) is safe here
        // because the non-member branch never reads the userInfo field.
        userInfoView.setUserName(getString(R.string.mine_login_registration));
        userDescView.setText(getString(R.string.mine_synchronize_reading_records_login));
        headerImage.resetHead();
        voucherView.resetGold();
        updateVipState(false);
        userInfoView.setVisibleUserLevel(false);
        userInfoView.setVisibleSex(false);
        userInfoView.setLevelInfo(0, 0, false);
        userInfoView.setConversionBg(false);
        // Guest mode is set before the login request so navigateToLoginIfNeeded and the guest
        // checks in updateUserInfo see the user as a guest until real data arrives.
        userManager.setGuestMode(true);
        // Logs in with fixed type values and this device's id; the response is routed to
        // handleLoginResult, which starts refreshUserInfo again.
        UserApi.login(AppApplication.instance, "3", null, null, DeviceInfo.getDeviceId(AppApplication.instance), "3", null, this::handleLoginResult);
    }

    // 判断是否进行了登录
    public final boolean navigateToLoginIfNeeded() {
        // Returns true when the user is a guest and the login screen was opened, so callers can
        // stop; returns false for members, who proceed normally.
        if (userManager.isGuest()) {
            ARouter.getInstance().build("/model_login/Login").navigation(getActivity());
            return true;
        }
        return false;
    }

    public final void reportButtonClick(String buttonName) {
        EventTracker.track(getAttachActivity(), "clk_pcButton_slyd", EventTracker.params().put("button_name", buttonName).build());
    }

    /**
     * Last UserInfo drawn on screen; updateVipState reads the VIP expiry date from it.
     */
    public UserInfo userInfo;

    /**
     * 更新UI 信息
     *
     * @param userInfo 用户信息对象
     */
    public final void updateUserInfo(UserInfo userInfo) {
        // A detached or closing activity means views and resources may be unavailable, so late
        // network callbacks are dropped here.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // Requires both the basic and the detail parts of the user object plus bound views;
        // missing parts abort the whole update and keep the previous screen state.
        if (userInfo == null || userInfo.getUserInfoVo() == null || userInfo.getUserDetailsVo() == null || messageCountView == null || userInfoView == null) {
            return;
        }

        try {
            // The unread count is fetched only for members; guests always have the badge hidden.
            if (!userManager.isGuest()) {
                loadMessageCount();
            } else {
                messageCountView.setVisibility(View.GONE);
            }
            // Stored before updateVipState runs further down, which depends on this field for the
            // expiry date.
            this.userInfo = userInfo;
            // A medal URL switches the profile card to its alternate background and shows the
            // medal at size 21; without one the plain background is used.
            if (TextUtils.isEmpty(userInfo.getUserDetailsVo().getMedalUrl())) {
                userInfoView.setConversionBg(false);
            } else {
                userInfoView.setConversionBg(true);
                userInfoView.setMedal(userInfo.getUserDetailsVo().getMedalUrl(), 21);
            }
            if (userInfo.getUserDetailsVo() != null) {
                if (userManager.isGuest()) {
                    userDescView.setText(TextUtils.isEmpty(userInfo.getUserDetailsVo().getDescribe()) ? getString(R.string.mine_synchronize_reading_records_login) : userInfo.getUserDetailsVo().getDescribe());
                    headerImage.setVisibleVip(false);
                    userInfoView.setVisibleSex(false);
                    userInfoView.setVisibleUserLevel(false);
                    userInfoView.setUserName(getString(R.string.mine_login_registration));
                } else {
                    userDescView.setText(TextUtils.isEmpty(userInfo.getUserDetailsVo().getDescribe()) ? getString(R.string.mine_personal_signature) : userInfo.getUserDetailsVo().getDescribe());
                    // The nickname is preferred and the account user name is the fallback when the
                    // nickname is empty.
                    userInfoView.setUserName(TextUtils.isEmpty(userInfo.getUserDetailsVo().getNickName()) ? userInfo.getUserInfoVo().getUserName() : userInfo.getUserDetailsVo().getNickName());
                    headerImage.setVisibleVip(true);
                    //01-男,02-女
                    if (userInfo.getUserDetailsVo().getGenderType() == 1) {
                        userInfoView.setVisibleSex(true);
                        userInfoView.setSexRes(R.drawable.common_ic_boy);
                    } else if (userInfo.getUserDetailsVo().getGenderType() == 2) {
                        userInfoView.setVisibleSex(true);
                        userInfoView.setSexRes(R.drawable.common_ic_girl);
                    } else userInfoView.setVisibleSex(false);
                }
            }
            // 设置用户头像
            headerImage.setHeadUrl(userInfo.getUserDetailsVo().getHead());
            // 设置vip
            userImage.setVisibility(userManager.isGuest() ? View.GONE : View.VISIBLE);
            // VIP styling follows the session's VIP flag rather than any field of the passed
            // UserInfo.
            updateVipState(UserSession.getInstance().isVip());
            //用户等级
            if (!UserSession.getInstance().isGuest()) {
                userLevelImage.setVisibility(View.VISIBLE);
                // 用户等级标识
                userInfoView.setLevelInfo(userInfo.getLevel(), userInfo.getUserInfoVo().getId(), userInfo.getUserDetailsVo().getVipLevel() == 1);
                // 用户等级
                if (LevelIconHelper.getLevelIcon(userInfo.getLevel()) != 0) {
                    userLevelImage.setImageResource(LevelIconHelper.getLevelIcon(userInfo.getLevel()));
                } else {
                    userLevelImage.setVisibility(View.GONE);
                }
                userInfoView.setVisibleUserLevel(false);
                //皇冠
                headerImage.setVisibleCrown(userInfo.getLevel());
            } else {
                userLevelImage.setVisibility(View.GONE);
                headerImage.setVisibleCrown(0);
                userInfoView.setLevelInfo(0, 0, false);
            }
            voucherView.setData(userInfo);
        } catch (Exception ignored) {
        }
    }

}
