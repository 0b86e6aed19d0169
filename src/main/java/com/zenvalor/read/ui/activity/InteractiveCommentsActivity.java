/*
 * Shows a user's profile page for the id passed in the "userId" extra: a header with name,
 * signature, counts, gender, VIP, level, medal and a follow or edit button, a strip of up to five
 * bookshelf covers, and a three-tab pager of that user's content. initData fires three independent
 * requests, and each callback writes straight into views that initView has already bound. The tabs
 * are only built when the interaction-count request ends, so the tab labels can carry the counts
 * it returns. EventBus events with certain codes re-run loadUserInfo to refresh the header. The
 * title bar fades as the app bar scrolls and turns into a solid bar with the user's name.
 */
package com.zenvalor.read.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.base.widget.HeadCircleImageView;
import com.zenvalor.base.widget.layout.RoundLinearLayout;
import com.zenvalor.base.widget.view.DrawableTextView;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.lib.imgloader.glide.CornerTransform;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.MineTabNumBean;
import com.zenvalor.read.bean.UserInfoDetailBean;
import com.zenvalor.read.bean.VoNodeRankBean;
import com.zenvalor.read.ui.forum.fragment.MyTrendsFragment;
import com.zenvalor.read.ui.fragment.CommentAllFragment;
import com.zenvalor.read.ui.fragment.UserCommentsFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import callback.HttpCallback;

import app.user.UserSession;

import app.api.ApiEndpoints;

import api.BookShelfApi;

import util.ReaderNavigator;
import util.ScreenUtils;
import util.StringUtils;

import app.callback.InteractiveCommentsDeleteListener;
import app.dialog.DialogFactory;

import toast.ToastUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import event.MessageEvent;
import event.NotifyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import imageloader.ImageLoader2;

/**
 * Registers the screen under this ARouter path, so other modules can open it by route as well as
 * through launch.
 */
@Route(path = "/model_user_setting/interactive_comments")
public final class InteractiveCommentsActivity extends AppActivity {

    public ShapeRelativeLayout bookShelfLayout;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public RelativeLayout titleSubLayout;
    public AppBarLayout appBarLayout;
    /**
     * Id of the profile being shown; the owner checks compare it against the session's own user
     * id.
     */
    public long userId;
    public TextView userInfoText, fansCountText, followCountText, likeCountText,
                    describeText, leftTitleText, nameText;
    public HeadCircleImageView headImage;
    public ImageView leftIcon, shareIcon, levelImage, bookCover1Image,
                    bookCover2Image, bookCover3Image, bookCover4Image, bookCover5Image;
    public ShapeableImageView medalImage, genderImage;
    public ShapeTextView authorText;
    public DrawableTextView moreCircleText;
    /**
     * Whether the viewer already follows this user, taken from the last successful loadUserInfo;
     * it is only assigned when the profile belongs to someone else and stays false otherwise.
     */
    public boolean followed;
    public AppCompatTextView readDaysText;
    /**
     * Tab order is fixed by this array, and initTabs picks each page's fragment by matching the
     * literal title text, so a title edited here without its case label gets no fragment.
     */
    public final String[] tabTitles = {"动态", "评论", "广场"};
    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;
    public CommonNavigatorAdapter navigatorAdapter;
    public CommonNavigator commonNavigator;
    /**
     * Counts for the tab labels; it stays null if the count request does not succeed, and the tabs
     * are then shown without numbers.
     */
    public MineTabNumBean tabNumBean;
    /**
     * Holds only the most recently created title view, because getTitleView overwrites it on every
     * call.
     */
    public CommonPagerTitleView titleView;
    /**
     * One entry per tab holding its name and formatted count; getCount and getTitleView read from
     * it by position.
     */
    public final List<VoNodeRankBean> tabBeans = new ArrayList<>();
    /**
     * Updated from onSelected so refreshTabs can restore the selected styling after the titles are
     * rebuilt.
     */
    public int currentTabIndex = 0;
    public LinearLayout titleBarLayout, flagLayout, infoLayout;
    public final int defaultFlag = 1;
    /**
     * Null until loadUserInfo succeeds; the fans, follow and bookshelf clicks pass whatever value
     * it holds at that moment.
     */
    public String userName;
    /**
     * These three widths are measured after layout and used to decide whether the name must be
     * ellipsized.
     */
    public int flagLayoutWidth = 0;
    public int infoLayoutWidth = 0;
    public int titleTextWidth = 0;
    /**
     * Embedded fragment resolved by route; it is null when no module provides that route.
     */
    public Fragment chatFragment;

    @Override
    public int getLayoutId() {
        return R.layout.user_comments_activity;
    }

    /**
     * The int id is widened to long because initData reads the extra back with getLong; putting an
     * int would store a different extra type.
     */
    public static void launch(Context context, int userId) {
        Intent launchIntent = new Intent(context, InteractiveCommentsActivity.class);
        launchIntent.putExtra("userId", (long) userId);
        context.startActivity(launchIntent);
    }

    @Override
    public void initData() {
        userId = getLong("userId");
        // ARouter's navigation returns the fragment instance for a fragment route rather than
        // starting anything, so the cast gives a fragment to embed.
        chatFragment = (Fragment) ARouter.getInstance().build("/chat_/page_chat_user_info_circle").navigation();
        // The fragment receives the same profile id as its argument and is added into the circle
        // frame; with no route the frame is simply left empty.
        if (chatFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("userId", userId);
            chatFragment.setArguments(bundle);
            FragmentTransaction pageChatUserInfoCircle = getSupportFragmentManager().beginTransaction();
            pageChatUserInfoCircle.add(R.id.circle_fragment_frame, chatFragment);
            pageChatUserInfoCircle.commit();
        }

        // Relies on initView having bound userInfoText. On one's own profile the button reads as
        // the edit label; for other users loadUserInfo later sets the follow text.
        if (userId == UserSession.getInstance().getUserInfoId()) {
            userInfoText.setText(getString(R.string.common_edit_info));
            userInfoText.setVisibility(View.VISIBLE);
        }

        // The three loads run in parallel and do not depend on each other; only the tabs wait, for
        // the interaction count.
        loadUserInfo();
        loadInteractionCount();
        loadBookCovers();
    }

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.tabStrip);
        viewPager = findViewById(R.id.vp_home_pager);
        LinearLayout followButton = findViewById(R.id.llFollow);
        LinearLayout fansButton = findViewById(R.id.llFans);
        LinearLayout zanButton = findViewById(R.id.fabulous);
        followCountText = findViewById(R.id.tvFollowCount);
        headImage = findViewById(R.id.headerIv);
        describeText = findViewById(R.id.tvDescribe);
        fansCountText = findViewById(R.id.tvFans);
        likeCountText = findViewById(R.id.tvZan);
        userInfoText = findViewById(R.id.tvUserInfo);
        leftIcon = findViewById(R.id.left_icon);
        shareIcon = findViewById(R.id.book_detail_share);
        nameText = findViewById(R.id.user_head_name);
        flagLayout = findViewById(R.id.flagLlt);
        infoLayout = findViewById(R.id.infoLlt);
        levelImage = findViewById(R.id.level_img);
        medalImage = findViewById(R.id.user_medal_icon);
        authorText = findViewById(R.id.user_head_author);
        genderImage = findViewById(R.id.user_gender_img);
        readDaysText = findViewById(R.id.read_days);
        leftTitleText = findViewById(R.id.tv_left);
        moreCircleText = findViewById(R.id.more_circle_tv);
        bookCover1Image = findViewById(R.id.bookCover1);
        bookCover2Image = findViewById(R.id.bookCover2);
        bookCover3Image = findViewById(R.id.bookCover3);
        bookCover4Image = findViewById(R.id.bookCover4);
        bookCover5Image = findViewById(R.id.bookCover5);
        bookShelfLayout = findViewById(R.id.userInfoBookShelfRlt);

        // Every listed view routes to onClick below, which switches on the view id, so a view
        // added here needs a matching case there.
        setOnClickListener(followButton, fansButton, userInfoText, zanButton, levelImage, medalImage, moreCircleText);
        // The avatar is given the session user's id, not the profile's userId.
        headImage.setUserId(UserSession.getInstance().getUserInfoId());
        titleSubLayout = findViewById(R.id.title_sub);
        // Resizes the spacer above the title bar to the status bar's height so the bar sits below
        // the system status bar.
        LinearLayout.LayoutParams subLayoutParams = (LinearLayout.LayoutParams) titleSubLayout.getLayoutParams();
        subLayoutParams.height = ScreenUtils.getStatusBarHeight(this);
        titleSubLayout.setLayoutParams(subLayoutParams);
        titleBarLayout = findViewById(R.id.title_navigation_bar);
        appBarLayout = findViewById(R.id.appbar);
        // Fires on every scroll step of the app bar, so the title alpha tracks the offset
        // continuously.
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appbar, verticalOffset) -> updateTitleAlpha(appbar, verticalOffset));
        findViewById(R.id.backRL).setOnClickListener(this::onBackClick);
    }

    // The title bar fades out over the first 300px of scrolling and turns solid once fully faded
    private void updateTitleAlpha(AppBarLayout appbar, int verticalOffset) {
        // Worked values: an offset of -150 gives a distance of 150 and alpha (300-150)/300 = 0.5;
        // an offset of -300 or -450 clamps to 300 and gives alpha 0.
        float offset = Math.abs(verticalOffset);
        float scrollDistance = offset > 300 ? 300 : offset;
        float alpha = (300 - scrollDistance) / 300f;
        titleBarLayout.setAlpha(alpha);
        // At exactly zero the bar is made opaque again with a solid background and the name title
        // shown; any alpha above zero clears the background and hides that title.
        if (alpha == 0f) {
            titleBarLayout.setAlpha(1f);
            titleBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F3F4F8));
            leftTitleText.setVisibility(View.VISIBLE);
        } else {
            titleBarLayout.setBackgroundResource(0);
            leftTitleText.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFans:
                // The last argument picks the list: 1 for fans, 0 for followed users; userName may
                // still be null if loadUserInfo has not finished.
                SubscriptionActivity.start(this, userId, userName, 1);
                break;
            case R.id.llFollow:
                SubscriptionActivity.start(this, userId, userName, 0);
                break;
            case R.id.tvUserInfo:
                // The same button serves three roles: edit for one's own profile, a login gate for
                // guests, and follow or unfollow for everyone else.
                if (userId == UserSession.getInstance().getUserInfoId()) {
                    startActivity(PersonalDataActivity.class);
                    break;
                }

                // Returns rather than breaking; the effect is the same, since nothing follows the
                // switch.
                if (UserSession.getInstance().isNoLogin()) {
                    ARouter.getInstance().build("/model_login/Login").navigation(getActivity());
                    return;
                }

                // An existing follow needs confirmation through a dialog whose listener receives
                // this activity. The followed flag itself is not changed here; it only changes
                // when loadUserInfo returns again.
                if (followed) {
                    new DialogFactory.DialogBuilder(getActivity())
                            .setListener(new InteractiveCommentsDeleteListener(this))
                            .show();
                } else {
                    // Without the session's user info object the follow request is not sent and a
                    // toast is shown instead.
                    if (UserSession.getInstance().getUserInfoVo() != null) {
                        BookShelfApi.followUser(userId);
                    } else {
                        ToastUtils.show("关注失败");
                    }
                }
                break;
            case R.id.level_img:
                ARouter.getInstance().build("/home/page_level_center").navigation(getContext());
                break;
            case R.id.user_medal_icon:
                onMedalClick();
                break;
            case R.id.more_circle_tv:
                // One's own shelf opens the bookshelf page; another user's shelf gets that user's
                // id and name as strings.
                if (userId == UserSession.getInstance().getUserInfoId()) {
                    ReaderNavigator.openPage(getContext(), "/home/page_book_bookshelf", pageName());
                } else {
                    ARouter.getInstance()
                            .build("/home/page_user_info_book_shelf")
                            .withString("userId", String.valueOf(userId))
                            .withString("userName", String.valueOf(userName))
                            .navigation();
                }
                break;
            case R.id.fabulous:
                // For another user's profile the query is appended, e.g. userId 42 gives the base
                // URL followed by ?queryUserId=42; one's own profile uses the plain URL.
                String url = ApiEndpoints.URL_ACHIEVEMENT_CENTER_MEDAL;
                if (userId != UserSession.getInstance().getUserInfoId()) {
                    url = url + "?queryUserId=" + userId;
                }
                ARouter.getInstance().build("/model_web_comment/common_web")
                        .withString("url", url)
                        .withBoolean("isGone", false)
                        .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                        .navigation(this);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // The subscriber accepts any posted object and dispatches on its type, so unrelated events
        // reach it and are ignored.
        if (event == null) {
            return;
        }
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // Notify codes 11 and 12 always reload the header; other codes are ignored.
            if (notifyEvent.code == 11
                    || notifyEvent.code == 12) {

                loadUserInfo();
            }
        } else if (event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            if (messageEvent.code == 0) {
                // Message code 0 reloads for any profile, while code 48 reloads only when the
                // profile is the viewer's own.
                loadUserInfo();
            } else if (messageEvent.code == 48) {
                if (userId == UserSession.getInstance().getUserInfoId()) {
                    loadUserInfo();
                }
            }
        }
    }

    /**
     * Fills the cover strip from the user's bookshelf list and hides the strip when there is
     * nothing to show.
     */
    public final void loadBookCovers() {
        HttpApi.with(this)
                .api("user/bookshelf/center/list")
                .param("userId", userId)
                .request(new HttpCallback<HttpData<List<BookBean>>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSucceed(HttpData<List<BookBean>> data) {
                        // An empty list, a non-zero code or missing data all hide the strip, while
                        // a failure (onFail) leaves its visibility as it was.
                        if (data != null && data.getData() != null && data.getCode() == 0 && data.getData().size() > 0) {
                            bookShelfLayout.setVisibility(View.VISIBLE);
                            int count = data.getData().size();
                            // One options object is shared by every cover load: a book placeholder
                            // while loading and a corner transform with an 8dp radius.
                            BaseRequestOptions<RequestOptions> transform = new RequestOptions();
                            CornerTransform cornerTransform = new CornerTransform(getContext(), ScreenUtils.dp2px(8));
                            // The four flags choose which corners are left out of the rounding.
                            cornerTransform.setExceptCorner(true, false, true, false);
                            transform.placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_book_bg))
                                    .transform(cornerTransform);

                            // The list size picks how many slots are filled in order: 3 books fill
                            // covers 1 to 3, and 5 or more fill all five, ignoring extras.
                            // Unfilled slots keep whatever their layout shows.
                            switch (count) {
                                case 1:
                                    // skipMemoryCache makes Glide bypass its memory cache, so each
                                    // load comes from disk or the network.
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(0).getCover())
                                            .apply(transform)
                                            .into(bookCover1Image);
                                    break;
                                case 2:
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(0).getCover())
                                            .apply(transform)
                                            .into(bookCover1Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(1).getCover())
                                            .apply(transform)
                                            .into(bookCover2Image);
                                    break;
                                case 3:
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(0).getCover())
                                            .apply(transform)
                                            .into(bookCover1Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(1).getCover())
                                            .apply(transform)
                                            .into(bookCover2Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(2).getCover())
                                            .apply(transform)
                                            .into(bookCover3Image);
                                    break;
                                case 4:
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(0).getCover())
                                            .apply(transform)
                                            .into(bookCover1Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(1).getCover())
                                            .apply(transform)
                                            .into(bookCover2Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(2).getCover())
                                            .apply(transform)
                                            .into(bookCover3Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(3).getCover())
                                            .apply(transform)
                                            .into(bookCover4Image);
                                    break;
                                // Reached only for five or more books, because the earlier guard
                                // excludes zero.
                                default:
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(0).getCover())
                                            .apply(transform)
                                            .into(bookCover1Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(1).getCover())
                                            .apply(transform)
                                            .into(bookCover2Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(2).getCover())
                                            .apply(transform)
                                            .into(bookCover3Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(3).getCover())
                                            .apply(transform)
                                            .into(bookCover4Image);
                                    Glide.with(getContext())
                                            .asBitmap().skipMemoryCache(true)
                                            .load(data.getData().get(4).getCover())
                                            .apply(transform)
                                            .into(bookCover5Image);
                                    break;
                            }
                        } else {
                            bookShelfLayout.setVisibility(View.GONE);
                        }
                    }

                    // A failed request changes nothing on screen.
                    @Override
                    public void onFail(Exception e) {}
                });
    }

    /**
     * Fetches the profile detail. The current user's id goes along as followerUserId so the
     * response can say whether the viewer follows this profile.
     */
    public final void loadUserInfo() {
        HttpApi.with(this)
                .api("v2/userInfo/detail")
                .param("userId", userId)
                .param("followerUserId", UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<UserInfoDetailBean>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<UserInfoDetailBean> data) {
                        // Anything other than code 0 with data leaves the whole header unchanged.
                        if (data.getCode() == 0 && data.getData() != null) {
                            UserInfoDetailBean userInfo = data.getData();
                            // Falls back to userName when nickName is empty; the string
                            // concatenation makes the result a non-null string.
                            userName = TextUtils.isEmpty(userInfo.nickName) ? "" + userInfo.userName : userInfo.nickName;

                            leftTitleText.setText(userName);

                            String str = userInfo.describe;
                            if (!StringUtils.isEmpty(str)) {
                                // Removes every whitespace character, not just the ends, e.g.
                                // "likes  books\n" becomes "likesbooks"; a signature made only of
                                // whitespace ends up empty and shows the no-signature text.
                                str = str.replaceAll("\\s", "");
                                describeText.setText(StringUtils.isEmpty(str) ? getContext().getString(R.string.mine_no_personal_signature) : str);
                            } else {
                                describeText.setText(getContext().getString(R.string.mine_no_personal_signature));
                            }

                            // Three counts are written as plain numbers; the last label shows the
                            // medal count.
                            readDaysText.setText(userInfo.readTime);
                            followCountText.setText("" + data.getData().followCount);
                            fansCountText.setText("" + data.getData().fansCount);
                            likeCountText.setText("" + data.getData().userMedalCount);

                            // 1 and 2 show the matching icon and 3 hides it; any other value
                            // leaves the icon as it was.
                            switch (userInfo.genderType) {
                                case 1:
                                    genderImage.setVisibility(View.VISIBLE);
                                    genderImage.setImageResource(R.drawable.common_ic_boy);
                                    break;
                                case 2:
                                    genderImage.setVisibility(View.VISIBLE);
                                    genderImage.setImageResource(R.drawable.common_ic_girl);
                                    break;
                                case 3:
                                    genderImage.setVisibility(View.GONE);
                                    break;
                            }

                            // Only vipLevel 1 gets the VIP badge; every other value hides it.
                            if (userInfo.vipLevel == 1) {
                                headImage.setVisibleVip(true);
                                headImage.setVipImage(R.drawable.square_ic_user_vip);
                            } else {
                                headImage.setVisibleVip(false);
                            }

                            // The same level value drives both the level icon and the crown on the
                            // avatar below.
                            setLevelIcon(levelImage, data.getData().level);

                            if (TextUtils.isEmpty(userInfo.medalUrl)) {
                                medalImage.setVisibility(View.GONE);
                            } else {
                                medalImage.setVisibility(View.VISIBLE);
                                ImageLoader2.with(getContext()).load(userInfo.medalUrl).into(medalImage);
                            }

                            if (userInfo.userType == 2) {
                                authorText.setVisibility(View.VISIBLE);
                            } else {
                                authorText.setVisibility(View.GONE);
                            }

                            headImage.setVisibleCrown(data.getData().level);
                            headImage.setHeadUrl(userInfo.head);

                            // The follow button is styled only for other users: followed shows the
                            // followed label in purple on white, otherwise "+ " and the follow
                            // label in white on purple.
                            if (userId != UserSession.getInstance().getUserInfoId()) {
                                userInfoText.setVisibility(View.VISIBLE);
                                followed = userInfo.followerFlag;
                                if (followed) {
                                    userInfoText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6B63FF));
                                    userInfoText.setText(getString(R.string.person_followed));
                                    userInfoText.setBackgroundColor(Color.parseColor("#ffffff"));
                                } else {
                                    userInfoText.setText("+ " + getString(R.string.person_attention));
                                    userInfoText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                    userInfoText.setBackgroundColor(Color.parseColor("#6b63ff"));
                                }
                            }

                            // The catch is empty, so a failure inside the outer post call is
                            // silently dropped.
                            try {
                                // post runs after the next layout pass, when the flag and info
                                // layouts have real widths; reading them directly here could
                                // return 0.
                                flagLayout.post(() -> {
                                    flagLayoutWidth = flagLayout.getWidth();
                                    infoLayoutWidth = infoLayout.getWidth();
                                    nameText.setText(userName);

                                    // Ellipsize the name when it does not fit beside the flag icons
                                    postDelayed(() -> {
                                        // -2 is WRAP_CONTENT for both sides, and the width is then
                                        // replaced by the room left beside the flags.
                                        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                                        nameLayoutParams.width = infoLayoutWidth - flagLayoutWidth;
                                        titleTextWidth = nameText.getWidth();
                                        // Worked example: info width 600 and flag width 200 leave
                                        // 400; a measured name of 450 gets a fixed width of 400
                                        // and is cut with an ellipsis at the end, while a name of
                                        // 380 keeps its wrap-content width.
                                        if (titleTextWidth > infoLayoutWidth - flagLayoutWidth) {
                                            nameText.setLayoutParams(nameLayoutParams);
                                            nameText.setEllipsize(TextUtils.TruncateAt.END);
                                        }
                                    }, 800);
                                });
                            } catch (Exception exception) {

                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {}
                });
    }

    /**
     * Asks for the comment, dynamic and square counts that the tab labels show; here the viewer's
     * id goes as userId and the profile's id as viewsUserId, the reverse of loadUserInfo.
     */
    public final void loadInteractionCount() {
        HttpApi.with(this)
                .api("talk/commentsInteractionCount")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("viewsUserId", userId)
                .request(new HttpCallback<HttpData<MineTabNumBean>>() {
                    // Tabs are built from onEnd, not onSucceed, so the pager is set up from the
                    // end callback even when no counts were stored; initTabs then handles
                    // tabNumBean being null.
                    @Override
                    public void onEnd(Call call) {
                        initTabs();
                    }

                    @Override
                    public void onSucceed(HttpData<MineTabNumBean> data) {
                        // Only a code 0 response with data replaces tabNumBean; otherwise it keeps
                        // its previous value, which is null on the first load.
                        if (data != null && data.getData() != null && data.getCode() == 0) {
                            tabNumBean = data.getData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {}
                });
    }

    /**
     * Creates one fragment and one label entry per title, in array order, then hands both to
     * initNavigator. tabBeans is only appended to, so one call leaves it with three entries.
     */
    public final void initTabs() {
        pagerAdapter = new FragmentPagerAdapter<>(this);
        for (int i = 0; i < tabTitles.length; i++) {
            VoNodeRankBean node = new VoNodeRankBean();
            node.name = tabTitles[i];
            switch (tabTitles[i]) {
                case "评论":
                    if (tabNumBean != null) {
                        // The count goes through formatCount, so 0 gives an empty number and
                        // anything over 99 shows as "99+".
                        node.number = formatCount(tabNumBean.getReviewCount());
                    }
                    pagerAdapter.addFragment(CommentAllFragment.newInstance(userId));
                    break;
                case "动态":
                    if (tabNumBean != null) {
                        node.number = formatCount(tabNumBean.getDynamicCount());
                    }
                    pagerAdapter.addFragment(MyTrendsFragment.Companion.newInstance(userId));
                    break;
                case "广场":
                    if (tabNumBean != null) {
                        node.number = formatCount(tabNumBean.getBookClubSquareCount());
                    }
                    // The page fragment takes an int id, so the long userId is narrowed here.
                    pagerAdapter.addFragment(UserCommentsFragment.newInstance(1, (int) userId));
                    break;
                default:
                    break;
            }
            // The label entry is added even when no fragment matched, which keeps tabBeans the
            // same length as the title array.
            tabBeans.add(node);
        }
        initNavigator();
    }

    /**
     * Worked values: 0 gives "", 42 gives "42", 99 gives "99", and 100 or more gives "99+".
     */
    public String formatCount(int count) {
        String countStr = "";
        if (count == 0) {
            return "";
        } else if (count > 99) {
            countStr = "99+";
        } else {
            countStr = "" + count;
        }
        return countStr;
    }

    /**
     * Must run after initTabs has filled pagerAdapter and tabBeans, because both the pager and the
     * title count read them.
     */
    public final void initNavigator() {
        viewPager.setAdapter(pagerAdapter);
        commonNavigator = new CommonNavigator(this);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabBeans.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the selected tab is shown only by the colours
                // applied in onSelected.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is a custom layout with a name and a bracketed count, built again
                // whenever the navigator asks for it.
                titleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.comment_pager_title_layout, null);
                RoundLinearLayout llTitle = customLayout.findViewById(R.id.ll_title);
                TextView title = customLayout.findViewById(R.id.title);
                TextView number = customLayout.findViewById(R.id.number);
                title.setText(tabBeans.get(index).name);

                // An empty count or "0" shows nothing; any other value is wrapped in brackets,
                // e.g. "12" shows "(12)" and "99+" shows "(99+)".
                if (StringUtils.isEmpty(tabBeans.get(index).number) || tabBeans.get(index).number.equals("0")) {
                    number.setText("");
                } else {
                    number.setText(String.format("(%s)", tabBeans.get(index).number));
                }
                titleView.setContentView(customLayout);
                // The selection listener captures this tab's own views, so restyling only touches
                // the title it was created for.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        currentTabIndex = index;
                        llTitle.setBackgroundColor(Color.parseColor("#EDEAFF"));
                        title.setTextColor(ContextCompat.getColor(InteractiveCommentsActivity.this, R.color.color_6B63FF));
                        number.setTextColor(ContextCompat.getColor(InteractiveCommentsActivity.this, R.color.color_6B63FF));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        llTitle.setBackgroundColor(Color.TRANSPARENT);
                        title.setTextColor(ContextCompat.getColor(InteractiveCommentsActivity.this, R.color.color_777777));
                        number.setTextColor(ContextCompat.getColor(InteractiveCommentsActivity.this, R.color.color_777777));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a title moves the pager; the bind below carries the page change back to
                // the indicator, which then fires onSelected and onDeselected.
                titleView.setOnClickListener(view1 -> {
                    viewPager.setCurrentItem(index);
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Places dividers only between titles, not before the first or after the last.
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Links pager scrolling and selection to the indicator; without it the titles would not
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Does nothing until initNavigator has created the navigator and its adapter.
     */
    public void refreshTabs() {
        if (navigatorAdapter != null && commonNavigator != null) {
            navigatorAdapter.notifyDataSetChanged();
            // Rebuilding the titles resets their styling, so the last selected index is re-applied
            // to restore the highlight.
            commonNavigator.onPageSelected(currentTabIndex);
        }
    }

    /**
     * Static entry point that lets outside code, such as a dialog listener holding this activity,
     * reach the private confirm handler.
     */
    public static void confirmFollowDialog(InteractiveCommentsActivity activity, BaseDialog dialog) {
        activity.onFollowConfirmed(dialog);
    }

    /**
     * Sends the follow request only when the session's user info exists; otherwise nothing is
     * sent.
     */
    private void onFollowConfirmed(final BaseDialog dialog) {
        if (UserSession.getInstance().getUserInfoVo() != null) {
            BookShelfApi.followUser(userId);
        }
        // The dialog is dismissed in both cases.
        dialog.dismiss();
    }

    /**
     * Level 0 hides the icon. Each band of five levels picks an icon, e.g. 7 falls in 6 to 10 and
     * shows level_2_icon; values below zero or above 30 show the view but leave its image as it
     * was.
     */
    public final void setLevelIcon(ImageView levelImage, int level) {
        if (level == 0) {
            levelImage.setVisibility(View.GONE);
        } else {
            levelImage.setVisibility(View.VISIBLE);
            if (level > 0 && level <= 5) {
                levelImage.setImageResource(R.drawable.level_1_icon);
            } else if (level > 5 && level <= 10) {
                levelImage.setImageResource(R.drawable.level_2_icon);
            } else if (level > 10 && level <= 15) {
                levelImage.setImageResource(R.drawable.level_3_icon);
            } else if (level > 15 && level <= 20) {
                levelImage.setImageResource(R.drawable.level_4_icon);
            } else if (level > 20 && level <= 25) {
                levelImage.setImageResource(R.drawable.level_5_icon);
            } else if (level > 25 && level <= 30) {
                levelImage.setImageResource(R.drawable.level_6_icon);
            }
        }
    }

    /**
     * Guests and visitors to someone else's profile get the level description page; only the owner
     * of the profile gets the rules page.
     */
    public final void onLevelClick() {
        if (UserSession.getInstance().isNoLogin()) {
            openLevelDescription();
        } else {
            if (userId == UserSession.getInstance().getUserInfoId()) {
                openLevelRule();
            } else {
                openLevelDescription();
            }
        }
    }

    /**
     * Opens the shared web page with the level URL and a title passed through the "rule" extra.
     */
    public final void openLevelRule() {
        ARouter.getInstance().build("/model_web_comment/common_web")
                .withString("url", ApiEndpoints.URL_WEBVIEW_USERLEVEL)
                .withString("rule", "等级说明")
                .navigation(this);
    }

    /**
     * Guests are sent to login first; logged-in users open the medal page without a user query,
     * unlike the medal count click in onClick.
     */
    public final void onMedalClick() {
        if (UserSession.getInstance().isNoLogin()) {
            ARouter.getInstance().build("/model_login/Login").navigation(getContext());
        } else {
            ARouter.getInstance().build("/model_web_comment/common_web")
                    .withString("url", ApiEndpoints.URL_ACHIEVEMENT_CENTER_MEDAL)
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                    .navigation(getContext());
        }
    }

    /**
     * Uses the same web route as openLevelRule, with a different URL and title.
     */
    public final void openLevelDescription() {
        ARouter.getInstance().build("/model_web_comment/common_web")
                .withString("url", ApiEndpoints.URL_WEBVIEW_USERLEVELDESC)
                .withString("rule", "我的等级")
                .navigation(this);
    }

    /**
     * Callback contract for reporting a new page position.
     */
    public interface OnPageIndexListener {
        void onPageIndexChanged(int position);
    }

    /**
     * Callback contract for reporting an updated count.
     */
    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
}
