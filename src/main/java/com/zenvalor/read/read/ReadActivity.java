/*
 * Runs the reading screen for one book. It takes a book record from the intent, fetches the book's
 * details and full chapter list, and loads chapter text on demand into a page adapter shown by the
 * page view, fetching the neighbors of the current chapter ahead of time. Most chapter positions
 * are found by looking up sectionId in sections. A locked chapter opens a login, purchase or
 * coupon top-up dialog. A main-looper handler fed by a Timer refreshes banner ads, and a
 * self-repeating message polls a gold reading task once a minute. Progress goes to the local
 * repository on chapter and page changes and on pause, and each session summary is written to
 * preferences on pause and reported on the next resume.
 */
package com.zenvalor.read.read;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;

import com.google.android.material.appbar.AppBarLayout;
import com.lansara.sdk.client.MtActionListener;
import com.lansara.sdk.client.MtError;
import com.lansara.sdk.client.MtLoadListener;
import com.lansara.sdk.client.MtMediaListener;
import com.lansara.sdk.client.MtNativeAppInfo;
import com.lansara.sdk.client.MtNativeInfo;
import com.lansara.sdk.client.MtNativeLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.bean.BookDetailsBean;
import com.zenvalor.read.bean.BookSectionContent;
import com.zenvalor.read.bean.BookSectionItem;
import com.zenvalor.read.bean.BookShareBean;
import com.zenvalor.read.db.table.BookTb;
import com.zenvalor.read.http.api.BookChaptersPcApi;
import com.zenvalor.read.http.api.BookDetailsApi;
import com.zenvalor.read.http.api.BookReadTaskApi;
import com.zenvalor.read.http.api.BookSaveApi;
import com.zenvalor.read.http.api.BookSectionContentApi;
import com.zenvalor.read.http.api.BookSectionitemApi;
import com.zenvalor.read.http.api.BookShareApi;
import com.zenvalor.read.http.api.GetBookReadTimeApi;
import com.zenvalor.read.http.api.UserHistoryAddApi;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.read.ad.IASVP;
import com.zenvalor.read.read.page.PageView;
import com.zenvalor.read.ui.activity.BookCommentActivity;
import com.zenvalor.read.ui.activity.HomeActivity;
import com.zenvalor.read.ui.activity.LoginActivity;
import com.zenvalor.read.ui.activity.VoucherPlayActivity;
import com.zenvalor.read.ui.view.RecyclerViewFastScroller;
import com.bumptech.glide.Glide;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.zenvalor.read.aop.SingleClick;
import app.user.UserSession;
import core.reader.app.db.BookRepository;
import core.reader.app.reader.CatalogAdapter;
import core.reader.app.reader.ChapterPageAdapter;
import core.reader.app.reader.ReadSettingDialog;
import core.reader.app.reader.ReadSettingManager;
import core.reader.app.reader.ReadTheme;
import core.reader.app.reader.ad.BannerAdAdapter;
import core.reader.app.reader.page.OnPageChangeListener;
import core.reader.app.reader.page.PageAdapter;
import util.StringUtils;
import core.reader.app.stats.AdReport;
import core.reader.app.stats.ReadReporter;
import core.reader.app.theme.ThemeHelper;
import com.zenvalor.base.decoration.RecyclerViewItemDecoration;
import core.reader.app.ui.dialog.CommentDialog;
import core.reader.app.ui.dialog.BookMoreDialog;
import core.reader.app.ui.dialog.BuyChapterDialog;
import dialog.ShareDialog;
import core.reader.app.ui.popup.AddShelfPopup;
import core.reader.app.util.BookUtils;
import core.reader.app.util.BrightnessUtils;
import core.reader.app.util.RewardToast;
import util.ScreenUtils;
import core.reader.app.util.SpUtils;
import core.reader.app.util.SystemBarUtils;
import com.zenvalor.lib.base.BaseDialog;
import anim.AnimStyles;
import com.zenvalor.lib.base.dialogs.ShareForm;
import share.ShareListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * The activity is its own click listener for the menu, bar and drawer buttons, and its own
 * page-change listener. setPageAdapter registers it with the page view, which then calls
 * onChapterChange and onPageChange. Most of its state lives in public fields that callbacks read
 * and replace.
 */
public class ReadActivity extends AppActivity implements View.OnClickListener, OnPageChangeListener {
    // Message constants
    public static final int MSG_GOLD_TASK = 1;
    /**
     * The same count is also requested by loadNativeAds for feed ads, so each load asks for up to
     * 3 ads.
     */
    public static final int AD_LOAD_COUNT = 3; // 横幅广告加载数量
    /**
     * Message code posted by the timer task. ReadHandler answers it by calling loadBannerAd on the
     * main thread.
     */
    public static final int MSG_AD_REFRESH = 6;
    /**
     * start and startAtSection put a parcelable BookTb under this key, and initView reads it back
     * into book.
     */
    public static final String EXTRA_BOOK_TB = "book_tb";
    public static final int REQUEST_CODE_4180 = 4180;
    public static final int REQUEST_CODE_4178 = 4178;
    public static final int REQUEST_CODE_4179 = 4179;

    static {
        // Runs once when the class is loaded, before any instance exists, so that vector drawables
        // can be used from resources in this screen's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The four slide animations start as null and are created together by initAnimations the first
     * time toggleMenu runs.
     */
    public Animation slideTopInAnim;
    public Animation slideTopOutAnim;
    public Animation slideBottomInAnim;
    public Animation slideBottomOutAnim;
    /**
     * 设置项
     */
    public ReadSettingDialog settingsDialog;
    /**
     * Created in initView with a dim-screen level. onResume acquires it and onPause releases it,
     * so the screen stays on only while the activity is in the foreground.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * 标记沉浸式状态启用与否，默认是 false
     */
    public boolean immersiveEnabled = false;
    /**
     * Set to true by any click in the exit popup. Once it is true, the back key and the back icon
     * save to the shelf and leave without showing the popup again.
     */
    public boolean exitFlag = false;
    public BookTb book;
    public CatalogAdapter catalogAdapter;
    /**
     * readLastSection seeds this pair from the book record, and loadChapter overwrites it.
     * sectionIndex holds whatever the caller passed, usually an item's getChaptersCount() value.
     * sectionId is the key used to find the chapter's position.
     */
    public Integer sectionIndex;
    public String sectionId;
    /**
     * Stays null until the first chapter content response arrives, which creates it and binds it
     * to the page view. It stores chapters by their position in sections, and hasChapter tells
     * loadChapter whether a fetch is needed.
     */
    public ChapterPageAdapter pageLoader;
    public LinearLayout drawerCategoryLayout;
    public LinearLayout drawerSettingLayout;
    public LinearLayout nightModeLayout;
    public LinearLayout commentLayout;
    public ImageView fishButton;
    public TextView titleText;
    public UserSession userManager;
    public int userId = 0;
    public ImageView coverView;
    public TextView bookTitleView;
    public TextView authorView;
    /**
     * The full chapter list from loadSectionList. It is null until that response arrives, and
     * every chapter position in this class is an index into it.
     */
    public List<BookSectionItem> sections;
    /**
     * The list is replaced on each non-empty banner load. Its ads are destroyed when the banner is
     * closed and in onDestroy, and resumed in onResume.
     */
    public List<MtNativeInfo> adList = new ArrayList<>(); // 横幅广告列表
    public RelativeLayout rootLayout;
    /**
     * Created first in initView, because the timer task and startTimers post messages to it.
     */
    public ReadHandler handler;

    public DrawerLayout drawerLayout;
    public LinearLayout sideLayout;
    public RecyclerView sectionRecycler;
    public PageView pageView;
    public FrameLayout rewardLayout;
    public ProgressBar progressBar;
    public TextView goldText;
    public MtNativeLoader nativeLoader;
    public AppBarLayout appBar;
    public IASVP bannerPager;
    public View bottomBar;
    public BannerAdAdapter bannerAdapter;
    public View sectionProgressLayout;
    public long bannerScrollInterval = 5000L; // 轮播间隔（毫秒）
    public TextView sectionProgressText;
    /**
     * Timer period in seconds. startTimer multiplies it by 1000, so 30 gives a banner refresh
     * every 30000 ms, and the first run has no delay.
     */
    public int timerPeriodSeconds = 30;
    public SeekBar chapterSeekBar;
    /**
     * initView sets this to true and onResume sets it to true again at its end, so every resume
     * restarts the timer that onPause cancelled.
     */
    public boolean timerEnabled = false;
    public TextView prevChapterText;
    public Timer timer;
    public TextView nextChapterText;
    public TimerTask timerTask;
    public TextView categoryText;
    public ImageView bannerCloseButton;
    public TextView nightModeText;
    public ImageView shareButton;
    public TextView settingText;
    public ImageView commentButton;
    public TextView sectionNameText;
    public ImageView addShelfButton;
    public ImageView bookMoreButton;
    public FrameLayout adBackground;

    /**
     * Feed ads from the latest loadNativeAds response. showAd picks one at random, and the same
     * list object is handed to pageLoader.
     */
    public List<MtNativeInfo> nativeAds = new ArrayList<>();
    public View adView;
    public View coverLayout;
    public ImageView coverImage;
    public TextView bookNameText;
    public TextView coverAuthorText;
    // 小说基本信息
    public TextView descText;
    public TextView readTypeText;
    public TextView userScoreText;
    public TextView scoreCountText;
    public TextView readCountText;
    /**
     * Index into sections for the chapter last passed to loadChapter. It is -1 when the id is not
     * in the list.
     */
    public int currentSectionPosition;
    /**
     * Chapter price taken from the book details response. It stays 0 until that response arrives,
     * is compared with the user's coupons before buying, and is subtracted locally after a
     * purchase succeeds.
     */
    public int couponPrice;
    public BaseDialog loginDialog;
    public BaseDialog.Builder<BaseDialog.Builder<?>> couponDialog;
    /**
     * Wall-clock time in milliseconds when reading started or last resumed. onPause turns the
     * difference into session seconds.
     */
    public long pageStartTime = 0L;
    /**
     * True from the end of initView until the first onPause. While it is true, loadSectionList
     * reports the book being read.
     */
    public boolean isReading = false;
    /**
     * Read from the user details in initView. A value of 1 skips banner and feed ad loading, and
     * loadBannerAd hides rootLayout instead.
     */
    public int vipLevel = 0;
    public BuyChapterDialog.Builder buyDialog;
    /**
     * Ids of the chapters opened in this activity, each followed by a comma. onPause writes them
     * into the exit record.
     */
    public StringBuilder readSectionIds = new StringBuilder();
    /** 金币阅读任务相关 **/
    public int taskGold = 0;
    /**
     * Passed to the settings dialog. The bars take the chosen theme's background color directly,
     * while the root layout reads the background stored in ReadSettingManager.
     */
    public ReadSettingDialog.OnThemeSelectListener themeListener = new ReadSettingDialog.OnThemeSelectListener() {
        @Override
        public void onThemeSelected(ReadTheme theme) {
            // Pulled out once so the bottom bar and the app bar get the same color.
            int bgColor = theme.getPageBackground();
            bottomBar.setBackgroundColor(bgColor);
            appBar.setBackgroundColor(bgColor);
            rootLayout.setBackgroundColor(ReadSettingManager.getInstance().getPageBackground());
        }
    };
    /**
     * The first onChapterChange only clears this flag. By then loadChapter has already run from
     * the chapter list response, so loading the same chapter again is skipped.
     */
    public boolean firstLoad = true;

    /**
     * Unboxes the id before converting it, so a null id throws NullPointerException.
     */
    public static String idToString(Long id) {
        return Long.toString(id.longValue());
    }

    /**
     * Prefers the stored record, so the last-read chapter and page carry over. Otherwise the bean
     * is converted and inserted before launch. Any exception is caught, and the activity is then
     * not started.
     */
    public static void start(Context context, BookBean bean) {
        try {
            BookTb bookTb = BookRepository.getInstance().findBook(bean.getBookId());
            Intent intent = new Intent(context, ReadActivity.class);
            if (bookTb != null) {
                intent.putExtra(EXTRA_BOOK_TB, bookTb);
            } else {
                BookTb newBookTb = BookUtils.toBookTb(bean, null);
                intent.putExtra(EXTRA_BOOK_TB, newBookTb);
                BookRepository.getInstance().insertBook(newBookTb);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Always builds a fresh record from the bean, with no repository lookup or insert. It stamps
     * the requested chapter as the latest read, so readLastSection opens at that chapter.
     */
    public static void startAtSection(Context context, BookBean bean, Integer section, String sectionId) {
        try {
            Intent intent = new Intent(context, ReadActivity.class);
            BookTb bookTb = BookUtils.toBookTb(bean, null);
            bookTb.setLatestReadSection(section);
            bookTb.setLatestReadSectionId(sectionId);
            intent.putExtra(EXTRA_BOOK_TB, bookTb);
            context.startActivity(intent);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * Both requests are sent at once and can finish in either order. Until the details arrive,
     * couponPrice is 0 and the cover texts are empty.
     */
    @Override
    public void initData() {
        loadBookDetails();
        loadSectionList();
    }

    /**
     * 预先创建一些动画
     */
    private void initAnimations() {
        // The animations are already loaded once slideTopInAnim is set, so later toggles reuse the
        // same objects.
        if (slideTopInAnim != null) {
            return;
        }
        slideTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        slideTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        slideBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        // Page touches are blocked while the bottom menu slides in and allowed again when it has
        // slid out, so taps on the menu do not turn pages.
        slideBottomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                pageView.setCanTouch(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        slideBottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pageView.setCanTouch(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the slide-out animations are set to 200 ms here. The slide-in animations keep the
        // durations from their resource files.
        slideTopOutAnim.setDuration(200);
        slideBottomOutAnim.setDuration(200);
    }

    private void showSettings(Context context) {
        // The dialog is built once with the current page view and theme listener, then reshown on
        // later opens.
        if (settingsDialog == null) {
            settingsDialog = new ReadSettingDialog(context, pageView, themeListener);
        }
        settingsDialog.show();
    }

    private void loadBannerAd() {
        // Every level except 1 loads banners. Level 1 hides the whole root layout instead.
        if (vipLevel != 1) {
            // The timer calls this method every period, so the previous loader is destroyed before
            // a new one replaces it.
            if (nativeLoader != null) {
                nativeLoader.onDestroy();
                nativeLoader = null;
            }
            nativeLoader = new MtNativeLoader(this);
            nativeLoader.setDownloadConfirmStatus(1);
            if (book != null) {
                // The outer null check already holds, so the ternary always takes the id branch.
                AdReport.reportBanner("ad_req", book != null ? String.valueOf(book.getId()) : "");
            }
            // Requests up to AD_LOAD_COUNT ads. The callback replaces the banner list and adapter
            // only when at least one ad comes back.
            nativeLoader.load("YOUR_BANNER_AD_ID", AD_LOAD_COUNT, new MtLoadListener() {
                @Override
                public void adLoaded(List<MtNativeInfo> ads) {
                    // A non-empty result shows the pager and close button and hides the
                    // placeholder background, but keeps it in layout by making it INVISIBLE rather
                    // than GONE.
                    if (ads != null && ads.size() > 0) {
                        bannerPager.setVisibility(View.VISIBLE);
                        adBackground.setVisibility(View.INVISIBLE);
                        bannerCloseButton.setVisibility(View.VISIBLE);
                        // 更新广告列表
                        adList.clear();
                        adList.addAll(ads);
                        // 创建或更新适配器
                        if (bannerAdapter != null) {
                            bannerAdapter.setData(adList);
                        } else {
                            bannerAdapter = new BannerAdAdapter(ReadActivity.this, adList, book != null ? String.valueOf(book.getId()) : "");
                            bannerPager.setAdapter(bannerAdapter);

                        }
                        // 多于一条时自动滚动
                        if (adList.size() > 1) {
                            startBannerAutoScroll();
                        } else {
                            stopBannerAutoScroll();
                        }
                        if (book == null) return;
                        AdReport.reportBanner("ad_fill", book != null ? String.valueOf(book.getId()) : "");
                    } else {
                        // An empty result shows the placeholder but leaves the pager's visibility
                        // and its previous ads as they were.
                        adBackground.setVisibility(View.VISIBLE);
                        if (book == null) return;
                        AdReport.reportBanner("ad_fail", book != null ? String.valueOf(book.getId()) : "");
                    }
                }

                @Override
                public void loadFailed(MtError error) {
                    // Only reads the message, so a failed load changes no view and sends no
                    // report.
                    error.getErrorMessage();
                }
            });
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    private void startBannerAutoScroll() {
        if (bannerPager != null) {
            // The interval is set again on each start, so a change to bannerScrollInterval takes
            // effect the next time auto-scroll starts.
            bannerPager.setInterval(bannerScrollInterval);
            bannerPager.startAutoScroll();
        }
    }

    private void stopBannerAutoScroll() {
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    private void initCoverView() {
        // Inflated without a parent. The page view takes it through getCoverView and places it
        // itself.
        coverLayout = LayoutInflater.from(this).inflate(R.layout.layout_cover_view, null, false);
        coverImage = coverLayout.findViewById(R.id.cover);
        bookNameText = coverLayout.findViewById(R.id.bookname);
        coverAuthorText = coverLayout.findViewById(R.id.tv_author);
        readTypeText = coverLayout.findViewById(R.id.tv_readtype);
        descText = coverLayout.findViewById(R.id.bookDesc);
        scoreCountText = coverLayout.findViewById(R.id.tvScoreCount);
        readCountText = coverLayout.findViewById(R.id.tvReadCount);
        userScoreText = coverLayout.findViewById(R.id.tvUserScore);
        // getAdView calls showAd each time, so every request builds a new ad view from a random
        // feed ad. When no feed ads are loaded, the previous adView is returned, which may be
        // null.
        pageView.setReaderAdListener(new PageView.ReaderAdListener() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onResumeVideo(MtNativeInfo ad) {
                ad.resumeVideo();
            }

            @Override
            public View getAdView() {
                showAd();
                return adView;
            }

            @Override
            public View getCoverView() {
                return coverLayout;
            }

            @Override
            public void onAdExposed() {
            }
        });

        // For logged-in users, the gold reward badge follows the page view's reading flag. For
        // guests, the badge is left unchanged.
        pageView.setReadGoidListener(read -> {
            if (!UserSession.getInstance().isGuest()) {
                if (read) {
                    if (rewardLayout.getVisibility() == View.GONE) {
                        rewardLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    rewardLayout.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the badge opens the home activity on the welfare route.
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 触摸点金币
                startActivity(new Intent(ReadActivity.this, HomeActivity.class).putExtra("router", "/home/page_welfare"));
            }
        });
    }

    private void showAd() {
        // With an empty list, adView and the page view's video data are left untouched.
        if (nativeAds.size() > 0) {
            // A new Random on each call picks a uniform index. With 3 loaded ads, it picks 0, 1 or
            // 2.
            int adIndex = new Random().nextInt(nativeAds.size());
            MtNativeInfo ad = nativeAds.get(adIndex);
            LayoutInflater inflater = LayoutInflater.from(this);
            adView = inflater.inflate(R.layout.layout_ad_container, null);
            ViewGroup adContainer = adView.findViewById(R.id.ad_container);
            View adContent = null;
            // Full width with wrap-content height, and 18 dp margins on the left and right,
            // converted to pixels for this screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ScreenUtils.dp2px(this, 18.0F), 0, ScreenUtils.dp2px(this, 18.0F), 0);
            try {
                // Poster types 5 and 6 use the picture layout and 7 and 8 use the large video
                // layout. Any other type leaves adContent null.
                if (ad.getPosterType() == 5 || ad.getPosterType() == 6) {
                    adContent = bindNativeAdView(ad);
                } else if (ad.getPosterType() == 7 || ad.getPosterType() == 8) {
                    adContent = bindLargeVideoAd(ad);
                }

                // The container was just inflated, so when adContent is null it stays empty rather
                // than showing an older ad.
                if (adContent != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adContent, params);
                }

                // The page view receives the chosen ad even when no content view was built for it.
                pageView.setFeedVideoViewData(ad);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Makes the given chapter current, records it for the exit report, applies the purchase gate,
     * then either shows it or fetches it. It also fetches the chapters on each side of it if they
     * are missing. When read is false, the page view is already on this chapter and only the
     * bookkeeping and fetching ahead run.
     */
    private void loadChapter(int sectionIndex, String sectionId, boolean read) {
        this.sectionIndex = sectionIndex;
        this.sectionId = sectionId;
        // Position is looked up by id on each call. A missing id gives -1, and the first chapter
        // is opened instead.
        this.currentSectionPosition = findSectionPosition(sections, sectionId);
        // The recursive call passes the first item's own id, which the lookup always finds, so it
        // recurses only once.
        if (currentSectionPosition < 0 && sections != null && !sections.isEmpty()) {
            BookSectionItem first = sections.get(0);
            loadChapter(first.getChaptersCount(), first.getId() + "", read);
            return;
        }
        // Keeps the comma-joined list of chapters read this session for the exit report. Reading
        // 101, 102 and then 101 again leaves "101,102,". Membership is a comma-bounded contains()
        // test on the joined text.
        if (!TextUtils.isEmpty(sectionId) && readSectionIds != null && !("," + readSectionIds).contains("," + sectionId + ",")) {
            readSectionIds.append(sectionId).append(",");
        }
        // A readAuth of 0 opens a gate: guests see the login dialog, and users with at least
        // couponPrice coupons buy the chapter at once. With a price of 30, a user with 50 buys
        // directly and a user with 20 gets the top-up dialog. The gate does not stop the loading
        // below.
        if (sections.get(currentSectionPosition).getReadAuth() == 0) {
            if (userManager.isGuest()) {
                // 没有登录，先登录
                showLoginDialog();
            } else if (userManager.getUser().getUserInfoVo().getCoupons() >= couponPrice) {
                // 前往购买
                buyChapter(sections.get(currentSectionPosition).getId(), sections.get(currentSectionPosition));
            } else {
                // 书券不足
                showCouponDialog();
            }
        }

        if (read) {
            // Not in pageLoader yet, so the content is fetched with register set to true, and the
            // response opens the page and updates the progress bar.
            if (pageLoader == null || !pageLoader.hasChapter(currentSectionPosition)) {
                // 没有加载
                loadSectionContent(sectionIndex, sectionId, true);
            } else {
                if (pageLoader != null) {
                    showPage(currentSectionPosition, 0);
                    updateSectionInfo(sections.get(currentSectionPosition).getBookName(), currentSectionPosition);
                }
            }

        }
        // Fetches the chapters on each side that pageLoader lacks, without opening them. At
        // position 4 of 10 both 3 and 5 are fetched. At position 0 only the next chapter is
        // fetched, and at the last position only the previous one.
        if (sections != null) {
            // 预加载前后章节
            if (currentSectionPosition + 1 < sections.size() && (pageLoader == null || !pageLoader.hasChapter(currentSectionPosition + 1))) {
                BookSectionItem next = sections.get(currentSectionPosition + 1);
                loadSectionContent(next.getChaptersCount(), next.getId() + "", false);
            }
            if (currentSectionPosition - 1 >= 0 && (pageLoader == null || !pageLoader.hasChapter(currentSectionPosition - 1))) {
                BookSectionItem prev = sections.get(currentSectionPosition - 1);
                loadSectionContent(prev.getChaptersCount(), prev.getId() + "", false);
            }
        }
    }

    /**
     * Top-up dialog. Confirm opens the voucher purchase page for a result, the close icon
     * dismisses and redraws the page, and the buy button opens the chapter purchase dialog. Its
     * key listener returns false, so key events are not consumed here.
     */
    private void showCouponDialog() {
        (couponDialog = new BaseDialog.Builder<>(this))
                .setContentView(R.layout.coupons_play_dialog)
                .setAnimStyle(AnimStyles.SCALE)
                .setCancelable(false)
                .setText(R.id.coupons, couponPrice + "")
                .setText(R.id.my_coupons, userManager.getUser().getUserInfoVo().getCoupons() + "")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> startForResult(new Intent(this, VoucherPlayActivity.class), (resultCode, data) -> {
                    // Result codes -4 and -2 are both treated as a failed purchase: the dialog is
                    // dismissed and a failure result is shown.
                    switch (resultCode) {
                        case -4:
                        case -2:
                            if (couponDialog != null && couponDialog.isShowing()) {
                                couponDialog.dismiss();
                            }
                            showBuyResult(resultCode);
                            break;
                        case RESULT_OK:
                            if (couponDialog != null && couponDialog.isShowing()) {
                                couponDialog.dismiss();
                            }
                            // A successful top-up goes straight on to buy the current chapter. The
                            // success dialog appears at once, without waiting for the purchase
                            // response.
                            buyChapter(sections.get(currentSectionPosition).getId(), sections.get(currentSectionPosition));
                            showBuyResult(0);
                            break;
                        default:
                            break;
                    }
                })).setOnClickListener(R.id.ic_dimiss, (dialog, view) -> {
                    dialog.dismiss();
                    pageView.refreshPage();
                }).setOnClickListener(R.id.buyBtn, (dialog, view) -> {
                    dialog.dismiss();
                    (buyDialog = new BuyChapterDialog.Builder(this)).setData(userId, sectionId).show();
                    buyDialog.setOnBuyListener(() -> pageView.refreshPage());
                }).setOnKeyListener((dialog, keyCode, event) -> false).show();
    }

    /**
     * Login prompt shown when a guest opens a locked chapter. Any key event on it dismisses it and
     * finishes the activity.
     */
    private void showLoginDialog() {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.custom_login_dialog)
                .setAnimStyle(AnimStyles.SCALE)
                .setCancelable(false)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                    // Kept in a field so the login result callback can dismiss the same dialog
                    // later.
                    loginDialog = dialog;
                    startForResult(new Intent(this, LoginActivity.class), (resultCode, data) -> {
                        // Acts only when the login page reports success through its extra. Any
                        // other result leaves the dialog open.
                        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("login_success", false)) {
                            // 登录成功，书券不足时弹出充值弹窗
                            if (userManager.getUser().getUserInfoVo().getCoupons() != 0) {
                                if (loginDialog != null && loginDialog.isShowing()) {
                                    loginDialog.dismiss();
                                }
                                buyChapter(sections.get(currentSectionPosition).getId(), sections.get(currentSectionPosition));
                            } else {
                                if (loginDialog != null && loginDialog.isShowing()) {
                                    loginDialog.dismiss();
                                }
                                toast("书券不足 需要充值 ");
                                showCouponDialog();
                            }
                        }
                    });
                }).setOnKeyListener((dialog, keyCode, event) -> {
                    dialog.dismiss();
                    finish();
                    return false;
                }).show();
    }

    /**
     * A result of 0 shows the success text. Any other value shows the failure text and the close
     * icon.
     */
    private void showBuyResult(int result) {
        BaseDialog.Builder builder = new BaseDialog.Builder<>(this);
        builder.setContentView(R.layout.custom_login_dialog);
        builder.setAnimStyle(AnimStyles.SCALE);
        builder.setCancelable(false);
        TextView confirmView = (TextView) builder.findViewById(R.id.btn_dialog_custom_ok);
        TextView nameView = (TextView) builder.findViewById(R.id.name);
        ImageView closeView = (ImageView) builder.findViewById(R.id.iv_dimiss);
        if (result == 0) {
            confirmView.setText("继续观看");
            nameView.setText("购买成功，感谢支持");
        } else {
            confirmView.setText("去推荐看看");
            nameView.setText("购买失败");
            closeView.setVisibility(View.VISIBLE);
        }
        // Closing after a failure redraws the page, so the locked chapter is drawn again. After a
        // success, the dialog is only dismissed.
        closeView.setOnClickListener(v -> {
            if (result != 0) {
                if (pageView != null) {
                    pageView.refreshPage();
                }
            }
            builder.dismiss();
        });
        // After a failure, confirm opens the home recommend route and finishes this screen. After
        // a success, confirm only dismisses the dialog.
        confirmView.setOnClickListener(v -> {
            builder.dismiss();
            if (result != 0) {
                startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("router", "/home/page_recommend"));
                finish();
            }
        });
        builder.show();
    }

    /**
     * Sends a one-element id list. On code 0 it marks the item readable, refreshes the catalog,
     * and lowers the cached coupon balance by couponPrice, so 50 with a price of 30 leaves 20. Any
     * other code shows the server message and reopens the top-up dialog.
     */
    private void buyChapter(long chapterId, BookSectionItem item) {
        List<String> ids = new ArrayList<>();
        ids.add(chapterId + "");
        ((PostRequest) EasyHttp.post(this).api(new BookChaptersPcApi().setUserId(userId).setChapterIds(ids))).request(new HttpCallback<HttpData<Void>>(this) {

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.toString();
            }

            @Override
            public void onSucceed(HttpData<Void> data) {
                if (data.getCode() == 0) {
                    toast("付费章节购买成功");
                    // 购买成功
                    item.setReadAuth(1);
                    catalogAdapter.notifyDataSetChanged();
                    int coupons = userManager.getUser().getUserInfoVo().getCoupons();
                    userManager.getUser().getUserInfoVo().setCoupons(coupons - couponPrice);
                } else {
                    toast(data.getMessage());
                    showCouponDialog();
                }
            }

            @Override
            public void onEnd(Call call) {
            }
        });
    }

    /**
     * The seek bar is enabled only here, once the chapter list exists. Its maximum is the item
     * count, so with 50 chapters it runs from 0 to 50.
     */
    public void setCatalogAdapter(CatalogAdapter adapter) {
        catalogAdapter = adapter;
        sectionRecycler.setAdapter(adapter);
        adapter.getData();
        chapterSeekBar.setEnabled(true);
        chapterSeekBar.setMax(adapter.getItemCount());
        chapterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar holds position + 1 (see updateSectionInfo). The label shows
                // progress, floored at 1. With 50 chapters and progress 10, it reads "10/50".
                int p = seekBar.getProgress();
                if (p < 1) {
                    p = 1;
                }
                sectionProgressText.setText(p + "/" + adapter.getItemCount());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                sectionProgressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sectionProgressLayout.setVisibility(View.GONE);
                // Turns the thumb value back into a list index with a floor of 0. A thumb at 10
                // opens position 9, and a thumb at 0 opens position 0.
                int progress = seekBar.getProgress() - 1;
                if (progress < 0) {
                    progress = 0;
                }
                skipToSection(progress);
            }
        });
    }

    /**
     * Registers this activity for chapter and page callbacks, and applies the saved page mode each
     * time an adapter is bound.
     */
    public void setPageAdapter(PageAdapter adapter) {
        pageView.setAdapter(adapter);
        pageView.setOnPageChangeListener(this);
        pageView.setPageMode(ReadSettingManager.getInstance().getPageMode());
    }

    /**
     * The position indexes sections directly, so it must lie between 0 and sections.size() - 1.
     */
    public void skipToSection(int position) {
        BookSectionItem item = sections.get(position);
        loadChapter(item.getChaptersCount(), item.getId() + "", true);
    }

    /**
     * Closes the drawer too, so picking a chapter in the catalog also dismisses the catalog.
     */
    public void showPage(int sectionPosition, int pageIndex) {
        pageView.openChapter(sectionPosition, pageIndex); // 更新阅读页
        drawerLayout.closeDrawers();
    }

    public void updateSectionInfo(String sectionName, int sectionPosition) {
        sectionNameText.setText(sectionName);
        // Offset by one so position 0 still moves the thumb off the start. The stop-tracking
        // callback subtracts the 1 again.
        chapterSeekBar.setProgress(sectionPosition + 1);
    }

    /**
     * The position is recomputed from sectionId. At position 0 the result is -1, and an unknown id
     * gives -2, so nothing happens in either case.
     */
    public void previousChapter() {
        int previous = findSectionPosition(sections, sectionId) - 1;
        if (previous >= 0) {
            if (catalogAdapter != null) {
                catalogAdapter.setSelectedPosition(previous); // 高亮阅读章节
            }
            BookSectionItem item = sections.get(previous);
            loadChapter(item.getChaptersCount(), item.getId() + "", true);
        }
    }

    /**
     * An unknown id gives -1 + 1 = 0, which opens the first chapter. At the last chapter, next
     * equals size and nothing happens.
     */
    public void nextChapter() {
        int next = findSectionPosition(sections, sectionId) + 1;
        if (next < sections.size()) {
            if (catalogAdapter != null) {
                catalogAdapter.setSelectedPosition(next);
            }
            BookSectionItem item = sections.get(next);
            loadChapter(item.getChaptersCount(), item.getId() + "", true);
        }
    }

    /**
     * Cancels first, so the calls from initView and each onResume never leave two timers running.
     * A cancelled Timer cannot be scheduled again, which is why cancelTimer nulls it and a new one
     * is made here.
     */
    public void startTimer() {
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's background thread. The message moves loadBannerAd onto
                    // the main looper, and removing any pending copy first keeps at most one
                    // refresh queued.
                    if (handler != null) {
                        handler.removeMessages(MSG_AD_REFRESH);
                        handler.sendEmptyMessage(MSG_AD_REFRESH);
                    }
                }
            };
        }
        // A delay of 0 means the first banner refresh starts right away. After that it repeats
        // every timerPeriodSeconds * 1000 ms, for example 30000 ms.
        timer.schedule(timerTask, 0, timerPeriodSeconds * 1000);
    }

    /**
     * Both references are cleared, so the next startTimer builds a fresh Timer and a fresh task.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Binds every view this activity uses from the content layout, then paints the bars and root
     * with the saved page background before any theme callback arrives.
     */
    private void findViews() {
        drawerLayout = findViewById(R.id.read_drawer);
        sideLayout = findViewById(R.id.read_side);
        sectionRecycler = findViewById(R.id.read_rv_section);
        pageView = findViewById(R.id.pv_read);
        rewardLayout = findViewById(R.id.flReward);
        progressBar = findViewById(R.id.progress);
        goldText = findViewById(R.id.tvGold);
        addShelfButton = findViewById(R.id.ivAddBookShelf);
        bookMoreButton = findViewById(R.id.ivBookMore);
        appBar = findViewById(R.id.appbar);
        bottomBar = findViewById(R.id.read_bottom);

        prevChapterText = findViewById(R.id.read_tv_pre_chapter);
        chapterSeekBar = findViewById(R.id.read_sb_chapter_progress);
        nextChapterText = findViewById(R.id.read_tv_next_chapter);
        categoryText = findViewById(R.id.read_tv_category);
        nightModeText = findViewById(R.id.read_tv_night_mode);
        settingText = findViewById(R.id.read_tv_setting);
        sectionNameText = findViewById(R.id.tv_section_name);
        sectionProgressLayout = findViewById(R.id.ll_section_progress);
        sectionProgressText = findViewById(R.id.tv_section_progress);
        fishButton = findViewById(R.id.read_fish);
        titleText = findViewById(R.id.read_title);
        shareButton = findViewById(R.id.book_share);
        commentButton = findViewById(R.id.ivComment);
        commentLayout = findViewById(R.id.llBookComment);
        RecyclerViewFastScroller fastScroller = findViewById(R.id.reclfsScroll);

        drawerCategoryLayout = findViewById(R.id.ll_read_category);
        drawerSettingLayout = findViewById(R.id.ll_read_setting);
        nightModeLayout = findViewById(R.id.ll_read_night_mode);

        coverView = findViewById(R.id.cover);
        bookTitleView = findViewById(R.id.tv_title);
        authorView = findViewById(R.id.tv_author);
        rootLayout = findViewById(R.id.constraintLayout);
        bannerPager = findViewById(R.id.nav_banner_pager);
        bannerCloseButton = findViewById(R.id.nav_banner_close);
        adBackground = findViewById(R.id.ad_bg);

        // 章节目录加载前进度条不可拖动
        chapterSeekBar.setEnabled(false);

        // 初始化底部栏、顶部栏颜色
        bottomBar.setBackgroundColor(ReadSettingManager.getInstance().getPageBackground());
        // The app bar and the root layout get the same saved background as the bottom bar, so all
        // three match the page at startup.
        appBar.setBackgroundColor(ReadSettingManager.getInstance().getPageBackground());
        rootLayout.setBackgroundColor(ReadSettingManager.getInstance().getPageBackground());

        // The gold task progress bar runs from 0 to 100, and loadGoldTask sets server progress
        // values on it directly.
        progressBar.setMax(100);

        // The reward badge is 80 dp wide, pushed below the status bar by its height, and aligned
        // to the end edge with an 18 dp margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(this, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        layoutParams.gravity = Gravity.END;
        layoutParams.rightMargin = ScreenUtils.dp2px(this, 18);
        rewardLayout.setLayoutParams(layoutParams);
        // The fast scroller drives the catalog list with the handle layout that follows.
        fastScroller.setRecyclerView(sectionRecycler);
        fastScroller.setHandleView(R.layout.catalog_recyclerview_fast_scroller, R.id.img_recycler_view_scroller);
    }

    /**
     * Order matters here. The handler and book come first because later steps read them. User id
     * and VIP level are read only when a user is present, so guests keep 0 for both.
     */
    @Override
    public void initView() {
        handler = new ReadHandler(this);
        book = getIntent().getParcelableExtra(EXTRA_BOOK_TB);
        timerEnabled = true;

        ReadSettingManager.init(this);
        userManager = UserSession.getInstance();
        if (userManager.getUser() != null && userManager.getUser().getUserInfoVo() != null) {
            userId = userManager.getUserInfoVo().getId();
        }
        if (userManager.getUser() != null && userManager.getUser().getUserDetailsVo() != null) {
            vipLevel = userManager.getUser().getUserDetailsVo().getVipLevel();
        }
        findViews();

        // The last-read chapter is copied into sectionIndex and sectionId before any request
        // returns, so the chapter list response can open it.
        readLastSection();
        setOnClickListener(this,
                prevChapterText, nextChapterText, drawerCategoryLayout,
                drawerSettingLayout, nightModeLayout, fishButton, titleText,
                bannerCloseButton, shareButton, commentButton,
                commentLayout, addShelfButton, bookMoreButton);

        sectionRecycler.setLayoutManager(new LinearLayoutManager(this));
        sectionRecycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .setColor("#4d616161")
                .setSize(1)
                .build());

        // Top padding equal to the status bar height keeps the app bar content below the
        // transparent status bar. Hiding the status bar is posted so it runs after the first
        // layout pass.
        appBar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        SystemBarUtils.setTransparent(this);
        appBar.post(new Runnable() {
            @Override
            public void run() {
                hideStatusBar();
            }
        });
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myapp:keep bright");

        // 初始化亮度
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }

        // Keeps the catalog drawer's colors in step with the page theme.
        pageView.setOnThemeChangeListener((themeId, bgColor, txtColor) -> {
            sectionRecycler.setBackgroundColor(bgColor);
            sideLayout.setBackgroundColor(bgColor);
        });
        pageView.setTextSize(ReadSettingManager.getInstance().getTextSize());
        pageView.setTextColor(ReadSettingManager.getInstance().getTextColor());
        pageView.setPageBackground(ReadSettingManager.getInstance().getPageBackground());
        // A tap in the middle of the page toggles the top and bottom menus.
        pageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onCenterClick() {
                toggleMenu(true);
            }

            @Override
            public void cancel() {

            }
        });
        // While the menu is visible, every touch on the page is consumed and closes the menu, so
        // no page turns. Otherwise the event goes on to the page view.
        pageView.setOnTouchListener((v, event) -> {
            if (appBar.getVisibility() == View.VISIBLE) {
                handleTap();
                return true;
            }
            return false;
        });
        // The first timer run has no delay, so a banner refresh is already queued when
        // loadBannerAd is called directly on the next line.
        startTimer(); // 启动定时器刷新广告数据
        loadBannerAd();
        initCoverView();
        // Pageview timing and the reading flag are set last, after the views and timers are ready.
        startTimers();
        pageStartTime = System.currentTimeMillis();
        isReading = true;
    }

    /**
     * Called by the page view when the visible chapter changes. The catalog highlight always
     * follows. After the first call, the chapter is loaded with read set to false, because the
     * view already shows it, and the seek bar is moved.
     */
    @Override
    public void onChapterChange(int position) {
        if (catalogAdapter != null) {
            catalogAdapter.setSelectedPosition(position);
        }
        if (!firstLoad) {
            BookSectionItem item = sections.get(position);
            loadChapter(item.getChaptersCount(), item.getId() + "", false);
            updateSectionInfo(item.getBookName(), position);
        } else {
            firstLoad = false;
        }

        // Saves the latest sectionIndex and sectionId to the local record on every chapter change,
        // then reloads feed ads for the pages ahead.
        book.setLatestReadSection(sectionIndex); // 更新本地历史记录
        book.setLatestReadSectionId(sectionId);
        BookRepository.getInstance().saveBook(book);

        refreshFeedAds();
    }

    /**
     * The navigation bar is shown or hidden only in immersive mode, and the status bar every time.
     */
    private void showSystemBars() {
        SystemBarUtils.showStatusBar(this);
        if (immersiveEnabled) {
            SystemBarUtils.showNavigationBar(this);
        }
    }

    /**
     * 处理点击事件
     *
     * @return 菜单显示时收起菜单并返回 true
     */
    private boolean handleTap() {
        // Re-hides the status bar on every tap, even when the menu is already hidden.
        hideStatusBar();
        if (appBar.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Feed ads are skipped for VIP level 1, the same rule as banners.
     */
    private void refreshFeedAds() {
        if (vipLevel != 1) {
            loadNativeAds();
        }
    }

    /**
     * Comments are posted against the current sectionId.
     */
    private void showCommentDialog() {
        new CommentDialog.Builder(this)
                .setData(userId, book.getId(), sectionId)
                .show();
    }

    /**
     * Asks the server for share data and shows the share dialog only when the code is 0 and a body
     * is present. Failures and empty bodies show nothing.
     */
    private void shareBook() {
        ((PostRequest) EasyHttp.post(this).api(new BookShareApi().setId(book.getId() + ""))).request(new HttpCallback<HttpData<BookShareBean>>(this) {

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.toString();
            }

            @Override
            public void onSucceed(HttpData<BookShareBean> data) {
                if (data.getCode() == 0) {
                    BookShareBean shareBean = data.getData();
                    if (shareBean != null) {
                        // The link, title, thumbnail and description all come from the server
                        // response.
                        UMWeb web = new UMWeb(shareBean.url);
                        web.setTitle(shareBean.bookName);
                        web.setThumb(new UMImage(ReadActivity.this, shareBean.cover));
                        web.setDescription(shareBean.bookDesc);
                        new ShareDialog.Builder(ReadActivity.this)
                                .setShareLink(web)
                                .setListener(new ShareListener() {

                                    @Override
                                    public void onCancel(ShareForm platform) {
                                        toast("分享取消");
                                    }

                                    @Override
                                    public void onError(ShareForm platform, Throwable throwable) {
                                        toast(throwable.getMessage());
                                    }

                                    @Override
                                    public void onSucceed(ShareForm platform) {
                                        toast("分享成功");
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    // 阅读页退出弹窗
    private void showExitDialog() {
        // Any click sets exitFlag first. Agree saves the book to the shelf and finishes, and
        // cancel finishes without saving. Clicks on other views return early and leave the popup
        // open.
        AddShelfPopup.show(ReadActivity.this, book, new AddShelfPopup.OnActionListener() {
            @Override
            public void onClick(View view) {
                exitFlag = true;
                int viewId = view.getId();
                if (viewId == R.id.tv_argee) {
                    saveToBookshelf(book.getId());
                } else if (viewId == R.id.tv_cancel) {
                    exitFlag = true;
                } else {
                    return;
                }
                AddShelfPopup.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onPageCountChange(int page) {
    }

    /**
     * Every page turn writes the page number to the local record, so reopening the same chapter
     * resumes on that page.
     */
    @Override
    public void onPageChange(int page) {
        book.setLatestReadPage(page);
        BookRepository.getInstance().saveBook(book);
    }

    private void hideStatusBar() {
        SystemBarUtils.hideStatusBar(this);
        if (immersiveEnabled) {
            SystemBarUtils.hideNavigationBar(this);
        }
    }

    /**
     * When hiding, the slide-out animations start before the bars go GONE. When showing, the bars
     * are made VISIBLE first so the slide-in animations can be seen. The night-mode label and back
     * icon are worked out again from the page's current colors each time the menu opens.
     */
    private void toggleMenu(boolean unFullScreen) {
        initAnimations();
        if (appBar.getVisibility() == View.VISIBLE) {
            appBar.startAnimation(slideTopOutAnim);
            bottomBar.startAnimation(slideBottomOutAnim);
            appBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            if (unFullScreen) {
                hideStatusBar();
            }
        } else {
            appBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            appBar.startAnimation(slideTopInAnim);
            bottomBar.startAnimation(slideBottomInAnim);
            // Night mode holds only when the current background and text colors map to the NIGHT
            // theme. A custom theme counts as day.
            boolean nightModeStatus = ReadTheme.getReadTheme(pageView.getPageBackground(), pageView.getTextColor()) == ReadTheme.NIGHT ? true : false;
            nightModeText.setSelected(nightModeStatus);
            nightModeText.setText(getString(nightModeStatus ? R.string.read_daytime : R.string.read_night));
            fishButton.setImageDrawable(nightModeStatus ? getResources().getDrawable(R.drawable.icon_back_grey) : getResources().getDrawable(R.drawable.icon_back));
            showSystemBars();
        }
    }

    /**
     * Applies the NIGHT or DEFAULT colors to the page, saves them as the new reading colors, and
     * repaints the bars, root layout and back icon to match.
     */
    private void switchNightMode(boolean dark) {
        if (dark) {
            nightModeText.setText(getString(R.string.read_daytime));
            nightModeText.setSelected(true);
            pageView.setPageBackground(ReadTheme.NIGHT.getPageBackground());
            pageView.setTextColor(ReadTheme.NIGHT.getTextColor());
            pageView.applyTheme();
            ReadSettingManager.getInstance().setPageBackground(pageView.getPageBackground());
            ReadSettingManager.getInstance().setTextColor(pageView.getTextColor());
            bottomBar.setBackgroundColor(ReadTheme.NIGHT.getPageBackground());
            appBar.setBackgroundColor(ReadTheme.NIGHT.getPageBackground());
            fishButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_grey));
            rootLayout.setBackgroundColor(ReadTheme.NIGHT.getPageBackground());
        } else {
            nightModeText.setText(getString(R.string.read_night));
            nightModeText.setSelected(false);
            pageView.setPageBackground(ReadTheme.DEFAULT.getPageBackground());
            pageView.setTextColor(ReadTheme.DEFAULT.getTextColor());
            pageView.applyTheme();
            ReadSettingManager.getInstance().setPageBackground(pageView.getPageBackground());
            ReadSettingManager.getInstance().setTextColor(pageView.getTextColor());
            bottomBar.setBackgroundColor(ReadTheme.DEFAULT.getPageBackground());
            appBar.setBackgroundColor(ReadTheme.DEFAULT.getPageBackground());
            fishButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
            rootLayout.setBackgroundColor(ReadTheme.DEFAULT.getPageBackground());
        }
    }

    /**
     * Most cases return straight away. Only the book-more and comment buttons break out of the
     * switch, so only they close the menu afterwards.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_share:
                shareBook();
                return;
            case R.id.ivAddBookShelf:
                // 加入书架并上报
                if (book != null) {
                    book.setBookshelfFlag(true);
                    refreshBookshelfIcon();
                    saveToBookshelf(book.getId());
                    toast("加入书架成功");
                }
                return;
            case R.id.ivBookMore:
                new BookMoreDialog.Builder(this)
                        .setBookId(book.getId() + "")
                        .show();
                break;
            case R.id.ivComment:
                showCommentDialog();
                break;
            case R.id.llBookComment:
                Intent intent = new Intent(this, BookCommentActivity.class);
                intent.putExtra("bookId", book.getId() + "");
                startForResult(intent, (resultCode, data) -> {
                    // 接收评论页面带回来的是否加入书架选项
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            boolean bookShelfFlag = data.getBooleanExtra("bookShelfFlag", false);
                            if (book != null && !book.getBookshelfFlag()) {
                                book.setBookshelfFlag(bookShelfFlag ? true : false);
                            }
                        }
                    }
                });
                return;
            case R.id.ll_read_category:
                drawerLayout.openDrawer(sideLayout);
                return;
            case R.id.ll_read_night_mode:
                // 日夜切换
                boolean nightMode = !nightModeText.isSelected();
                switchNightMode(nightMode);
                ReadSettingManager.getInstance().setNightMode(nightMode);
                ThemeHelper.setNightMode(nightMode);
                return;
            case R.id.ll_read_setting:
                toggleMenu(true);
                showSettings(this);
                return;
            case R.id.nav_banner_close:
                // Hides the banner and destroys its loader and ads. The refresh timer keeps
                // running, so the next tick loads banners again and shows the pager.
                bannerCloseButton.setVisibility(View.GONE);
                bannerPager.setVisibility(View.GONE);
                if (nativeLoader != null) {
                    nativeLoader.onDestroy();
                    nativeLoader = null;
                }
                if (adList != null && !adList.isEmpty()) {
                    for (MtNativeInfo ad : adList) {
                        ad.destroy();
                    }
                }
                adList.clear();
                if (adBackground != null) {
                    adBackground.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.read_fish:
                // Same exit rule as the back key: a book already on the shelf, or an answered
                // popup, saves to the shelf and finishes. Otherwise the popup is shown.
                if (exitFlag || book.getBookshelfFlag()) {
                    saveToBookshelf(book.getId());
                    finish();
                } else {
                    showExitDialog();
                }
                // Reading history is sent whether or not the popup was shown.
                addReadHistory();
                return;
            case R.id.read_tv_next_chapter:
                nextChapter();
                return;
            case R.id.read_tv_pre_chapter:
                previousChapter();
                return;
            default:
                return;
        }
        toggleMenu(true);
    }

    @Override
    public void onBackPressed() {
        // While the menu is visible, back only closes the menu. Otherwise it follows the shelf
        // rule and then sends reading history.
        if (appBar.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else {
            if (!exitFlag && !book.getBookshelfFlag()) {
                showExitDialog();
            } else {
                saveToBookshelf(book.getId());
                super.onBackPressed();
            }
            addReadHistory();
        }
    }

    /**
     * Sends the current sectionId with the book, so the shelf entry points at the chapter being
     * read. The response code is read but does not change anything.
     */
    private void saveToBookshelf(Long bookId) {
        ((PostRequest) EasyHttp.post(this).api(new BookSaveApi().setUserId("" + userId).setBookId("" + bookId).setBookChaptersId("" + sectionId)))
                .request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<Void> data) {
                data.getCode();
            }

            @Override
            public void onEnd(Call call) {
            }
        });
    }

    /**
     * Uses the chapter id stored in the book record rather than the sectionId field. The two match
     * once onChapterChange or saveReadProgress has run.
     */
    private void addReadHistory() {
        ((PostRequest) EasyHttp.post(this).api(new UserHistoryAddApi().setUserId("" + userId).setBookId("" + book.getId()).setChapterId(book.getLatestReadSectionId())))
                .request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<Void> data) {
                data.getCode();
            }

            @Override
            public void onEnd(Call call) {
            }
        });
    }

    /**
     * ==========================金币任务===========================
     */
    private void loadReadTime() {
        ((PostRequest) EasyHttp.post(this).api(new GetBookReadTimeApi().setUserId(userId))).request(new HttpCallback<HttpData<BookReadTaskApi.DataBean>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<BookReadTaskApi.DataBean> data) {
                // Records the first total as the baseline without a toast, so the first gold task
                // poll shows a reward only if the total has risen since then.
                if (data.getCode() == 0 && data.getData() != null) {
                    // 首次获取到结果
                    taskGold = data.getData().getTaskGold();
                    goldText.setText(data.getData().getTaskGold() + "金币");
                }
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * Polls the reading task each minute. It updates the bar and label, and stops polling once
     * task progress reaches 100. It shows a reward toast only when gold is non-zero, the total
     * went up and the screen is resumed.
     */
    private void loadGoldTask() {
        ((PostRequest) EasyHttp.post(this).api(new BookReadTaskApi().setUserId(userId))).request(new HttpCallback<HttpData<BookReadTaskApi.DataBean>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<BookReadTaskApi.DataBean> data) {
                if (data.getCode() == 0 && data.getData() != null) {
                    progressBar.setProgress(data.getData().getProgress());
                    goldText.setText(data.getData().getTaskGold() + "金币");
                    // ReadHandler has already posted the next poll before calling this, so
                    // removing the pending message here ends the loop.
                    if (data.getData().getTaskProgress() == 100 && handler != null) {
                        handler.removeMessages(MSG_GOLD_TASK);
                    }

                    // A gold value of 0 leaves taskGold unchanged and shows no toast.
                    if (data.getData().getGold() == 0) {
                        return;
                    }
                    /**
                     * 任务金币比上次多时提示当前累计金币
                     */
                    if (data.getData().getTaskGold() > taskGold && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        RewardToast.show(ReadActivity.this, "+" + data.getData().getTaskGold() + "金币");
                        taskGold = data.getData().getTaskGold();
                    }
                }
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * =========================== 小说内容加载 ==============================
     */
    private void loadSectionContent(int chapterCount, String id, boolean register) {
        // Fetches one chapter's content by id. Its position comes from the idX in the response,
        // not from the request. The first response creates pageLoader and binds it to the page
        // view, and later responses add to it. With register set, the response also opens the
        // page.
        BookSectionContentApi contentApi = new BookSectionContentApi();
        contentApi.setId(id).setFlag(1).setUserId(userId + "");
        ((PostRequest) EasyHttp.post(this).api(contentApi)).request(new HttpCallback<HttpData<BookSectionContent>>(this) {

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.toString();
            }

            @Override
            public void onSucceed(HttpData<BookSectionContent> data) {
                // A response whose idX is not in sections is stored under position -1.
                int index = findSectionPosition(sections, data.getData().idX + "");
                if (pageLoader == null) {
                    pageLoader = new ChapterPageAdapter();
                    pageLoader.putChapter(index, data.getData());
                    setPageAdapter(pageLoader);
                } else {
                    pageLoader.putChapter(index, data.getData());
                }
                // The server's shelf flag replaces the local one on every content response and is
                // saved, then the shelf icon is redrawn.
                book.setBookshelfFlag(data.getData().bookshelfFlag);
                BookRepository.getInstance().saveBook(book);
                if (register) {
                    // 当前章节是本书最后阅读的章节时，跳到最后阅读的页码
                    showPage(index, TextUtils.equals(book.getLatestReadSectionId(), sectionId) ? book.getLatestReadPage() : 0);
                    updateSectionInfo(data.getData().bookName, index); // 刷新名字和进度
                }
                refreshBookshelfIcon();
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * Linear scan that compares each item's id, as text, with the given id, and returns the first
     * match. A null or empty list, a null id, or no match gives -1.
     */
    private int findSectionPosition(List<BookSectionItem> data, String id) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (("" + data.get(i).getId()).equals(id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Fills both the cover page and the drawer header from one details response, and caches the
     * chapter price. Failures are ignored, so those views stay empty and the price stays 0.
     */
    private void loadBookDetails() {
        ((PostRequest) EasyHttp.post(this).api(new BookDetailsApi().setBookId(book.getId() + ""))).request(new OnHttpListener<HttpData<BookDetailsBean>>() {

            @Override
            public void onSucceed(HttpData<BookDetailsBean> data) {
                if (data.getCode() == 0 && data.getData() != null) {
                    Glide.with(ReadActivity.this.getContext()).load(data.getData().getCover()).into(coverImage);
                    bookNameText.setText(data.getData().getBookName());
                    coverAuthorText.setText(data.getData().getAuthor());
                    descText.setText(data.getData().getBookDesc());
                    readTypeText.setText(data.getData().getReadType() + "");
                    // A score of 0 is shown as "9.0". Any other score is shown as its number.
                    userScoreText.setText(data.getData().getUserScore() == 0 ? "9.0" : data.getData().getUserScore() + "");
                    readCountText.setText(data.getData().getReadCount() + "");
                    scoreCountText.setText(data.getData().getScoreCount() + "人点评");

                    bookTitleView.setText(data.getData().getBookName());
                    authorView.setText(data.getData().getAuthor());
                    titleText.setText(data.getData().getBookName());
                    Glide.with(ReadActivity.this.getActivity()).load(data.getData().getCover()).into(coverView);
                    couponPrice = data.getData().getCoupons();
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Asks for page 1 with a limit of 99999, so the whole catalog comes back in one response. Only
     * the success path opens a chapter, so a failed request leaves the page empty.
     */
    private void loadSectionList() {
        ((PostRequest) EasyHttp.post(this).api(new BookSectionitemApi()
                .setBookId(idToString(book.getId()))
                .setUserId(userId)
                .setPage(1)
                .setLimit(99999)))
                .request(new HttpCallback<HttpData<List<BookSectionItem>>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.toString();
                    }

                    @Override
                    public void onSucceed(HttpData<List<BookSectionItem>> data) {
                        // Only books already in the repository have their read count raised, their
                        // timestamp set, and their update flag cleared.
                        if (BookRepository.getInstance().hasBook(book.getId())) {
                            book.setLatestReadTimestamp(System.currentTimeMillis());
                            book.setReadNumber(book.getReadNumber() + 1);
                            if (book.getHasUpdate()) {
                                book.setHasUpdate(false);
                            }
                            BookRepository.getInstance().saveBook(book);

                        }

                        // The catalog is bound before sections is assigned. Nothing in
                        // setCatalogAdapter reads sections, and the seek bar reads it only when
                        // the user drags it.
                        setCatalogAdapter(createCatalogAdapter(data.getData()));
                        sections = data.getData();
                        // Resumes the chapter from the book record when both fields are set.
                        // Otherwise it opens the first item, which assumes the list is not empty.
                        if (sectionIndex != null && sectionId != null) {
                            loadChapter(sectionIndex, sectionId, true);
                            // The book being read is reported only while isReading is true, which
                            // onPause clears.
                            if (isReading) {
                                // 上报正在阅读的书籍
                                ReadReporter.getInstance().reportReading(String.valueOf(book.getId()), sectionId);
                            }

                        } else {
                            BookSectionItem item = data.getData().get(0);
                            loadChapter(item.getChaptersCount(), item.getId() + "", true);
                            if (isReading) {
                                // 上报正在阅读的书籍
                                ReadReporter.getInstance().reportReading(String.valueOf(item.getBookId()), String.valueOf(item.getId()));
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * Each catalog tap highlights the row and opens that chapter with read set to true.
     */
    private CatalogAdapter createCatalogAdapter(List<BookSectionItem> data) {
        CatalogAdapter adapter = new CatalogAdapter(data);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            adapter.setSelectedPosition(position); // 用于刷新章节目录高亮
            BookSectionItem item = (BookSectionItem) baseAdapter.getData().get(position);
            loadChapter(item.getChaptersCount(), item.getId() + "", true);
        });
        return adapter;
    }

    /**
     * Runs on the main looper, so ad loads and gold polls it starts can touch views. It reaches
     * the activity through a weak reference and drops messages once that reference is cleared.
     */
    public class ReadHandler extends Handler {
        /**
         * {@link ReadActivity} reference
         */
        public WeakReference<ReadActivity> activityReference;

        public ReadHandler(ReadActivity activity) {
            super(Looper.getMainLooper());
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReadActivity readActivity = this.activityReference.get();
            if (readActivity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_AD_REFRESH:
                    readActivity.loadBannerAd();
                    break;
                case MSG_GOLD_TASK:
                    // The next poll is posted before this one runs, so a failed request still
                    // leaves the loop running.
                    readActivity.handler.sendEmptyMessageDelayed(MSG_GOLD_TASK, 60000); // 每分钟刷新一次
                    readActivity.loadGoldTask();
                    break;
            }
        }
    }

    /**
     * Uses a new local loader on each call, separate from the banner loader field. Each response
     * clears nativeAds before filling it.
     */
    private void loadNativeAds() {
        if (book != null) {
            AdReport.reportFeed("ad_req", book != null ? String.valueOf(book.getId()) : "");
        }
        MtNativeLoader nativeLoader = new MtNativeLoader(this);
        nativeLoader.load("YOUR_FEED_AD_ID", AD_LOAD_COUNT, new MtLoadListener() {

            @Override
            public void adLoaded(List<MtNativeInfo> ads) {
                ReadActivity.this.nativeAds.clear();
                if (ads == null || ads.isEmpty()) {
                    if (book == null) return;
                    AdReport.reportFeed("ad_fail", book != null ? String.valueOf(book.getId()) : "");
                } else {
                    for (int i = 0; i < ads.size(); i++) {
                        MtNativeInfo mtNativeInfo = ads.get(i);
                        ReadActivity.this.nativeAds.add(mtNativeInfo);
                    }
                    if (book == null) return;
                    AdReport.reportFeed("ad_fill", book != null ? String.valueOf(book.getId()) : "");
                }
            }

            @Override
            public void loadFailed(MtError mtAdError) {
                mtAdError.getErrorCode();
                mtAdError.getErrorMessage().toString();
                if (book == null) return;
                AdReport.reportFeed("ad_fail", book != null ? String.valueOf(book.getId()) : "");
            }
        });
        // Runs right after the load starts, before any response. It passes the nativeAds list
        // object itself, which later responses refill.
        if (pageLoader != null) {
            pageLoader.setAds(nativeAds);
        }
    }

    /**
     * 加载原生广告
     *
     * @param ad
     */
    private View bindNativeAdView(MtNativeInfo ad) {
        // Fills the picture ad layout and binds the whole view as clickable. The logo falls back
        // from icon to mark to main cover, and a missing main cover passes null to Glide.
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup tempView = (ViewGroup) inflater.inflate(R.layout.novel_feee_pic, null);
        TextView nativeTxt = tempView.findViewById(R.id.native_text);
        TextView lTitle = tempView.findViewById(R.id.native_title);
        ImageView nativeImage = tempView.findViewById(R.id.native_main_image);
        ImageView staticSmallImage = tempView.findViewById(R.id.native_icon_image);
        TextView lbt = tempView.findViewById(R.id.l_bt);
        bindAdListeners(ad);
        List<View> clickables = new ArrayList<>();
        clickables.add(tempView);
        String imageUrl = !TextUtils.isEmpty(ad.getMainCover()) ? ad.getMainCover() : null;
        Glide.with(this)
                .load(imageUrl)
                .into(nativeImage);
        // 渲染描述
        if (!TextUtils.isEmpty(ad.getDesc())) {
            nativeTxt.setText(ad.getDesc());
        }
        // 渲染logo
        String logo = null;
        if (!TextUtils.isEmpty(ad.getIcon())) {
            logo = ad.getIcon();
        } else if (!TextUtils.isEmpty(ad.getMark())) {
            logo = ad.getMark();
        } else if (!TextUtils.isEmpty(ad.getMainCover())) {
            logo = ad.getMainCover();
        }
        Glide.with(this)
                .load(logo)
                .into(staticSmallImage);
        // The title is set only when app info is present. Otherwise it keeps the layout's default
        // text.
        MtNativeAppInfo appInfo = ad.getNativeAppInfo();
        if (appInfo != null) {
            lTitle.setText(appInfo.getAppName());
        }
        // Info type 1 selects the download button label, and every other type shows the details
        // label.
        lbt.setText(isDownloadAd(ad) ? "立即下载" : "查看详情");
        return bindAdView(tempView, clickables, ad);
    }

    /**
     * Fills the video ad layout, with the app name replacing the title when it is not empty, then
     * places the ad's media view in the video container. Any exception returns null, and showAd
     * then leaves the container empty.
     */
    private View bindLargeVideoAd(MtNativeInfo ads) {
        View view = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            ViewGroup tempView = (ViewGroup) inflater.inflate(R.layout.o__ad_large_video, null);
            TextView nativeTxt = tempView.findViewById(R.id.novel_desc);
            TextView lTitle = tempView.findViewById(R.id.lly_title);
            FrameLayout mediaViewContainer = tempView.findViewById(R.id.novel_xnativeView);
            TextView lbt = tempView.findViewById(R.id.l_bt);
            ImageView nativeImage = tempView.findViewById(R.id.native_icon_image);
            bindAdListeners(ads);
            List<View> clickables = new ArrayList<>();
            clickables.add(tempView);
            lbt.setText(isDownloadAd(ads) ? "立即下载" : "查看详情");
            // 填充描述信息
            if (!TextUtils.isEmpty(ads.getDesc())) {
                nativeTxt.setText(ads.getDesc());
            }
            // 填充标题信息
            if (!TextUtils.isEmpty(ads.getTitle())) {
                lTitle.setText(ads.getTitle());
            }
            String icon = !TextUtils.isEmpty(ads.getIcon()) ? ads.getIcon()
                    : !TextUtils.isEmpty(ads.getMark()) ? ads.getMark()
                    : !TextUtils.isEmpty(ads.getMainCover()) ? ads.getMainCover() : null;
            Glide.with(this)
                    .load(icon)
                    .into(nativeImage);

            MtNativeAppInfo appInfo = ads.getNativeAppInfo();
            if (appInfo != null) {
                lTitle.setText(!TextUtils.isEmpty(appInfo.getAppName()) ? appInfo.getAppName() : ads.getTitle());
            }
            view = bindAdView(tempView, clickables, ads);
            View mediaView = ads.getMediaView(this);
            // A media view already in this container is left alone. Otherwise the container is
            // cleared, the old parent is emptied so the view can be attached again, and the view
            // is added.
            if (mediaView.getParent() != mediaViewContainer) {
                mediaViewContainer.removeAllViews();
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeAllViews();
                }
                mediaViewContainer.addView(mediaView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Returns whatever view the ad binding produces, and showAd adds that view to the ad
     * container.
     */
    private View bindAdView(View view, List<View> clickables, MtNativeInfo ads) {
        return ads.bindAdView((ViewGroup) view, clickables);
    }

    private boolean isDownloadAd(MtNativeInfo ads) {
        return ads.getInfoType() == 1;
    }

    /**
     * Sends exposure, click, error and video error events for a feed ad through
     * AdReport.reportFeed, tagged with the book id. When book is null, nothing is sent.
     */
    private void bindAdListeners(MtNativeInfo ad) {
        ad.setNativeActionListener(new MtActionListener() {
            @Override
            public void onStatusChange() {
            }

            @Override
            public void onExposure() {
                if (book == null) return;
                AdReport.reportFeed("ad_exposure", book != null ? String.valueOf(book.getId()) : "");

            }

            @Override
            public void onError(MtError mtAdError) {
                if (book == null) return;
                AdReport.reportFeed("ad_fail", book != null ? String.valueOf(book.getId()) : "");

            }

            @Override
            public void onClick() {
                if (book == null) return;
                AdReport.reportFeed("ad_click", book != null ? String.valueOf(book.getId()) : "");
            }
        });

        ad.setMediaListener(new MtMediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoError(MtError error) {
                if (book == null) return;
                AdReport.reportFeed("ad_fail", book != null ? String.valueOf(book.getId()) : "");
            }

            @Override
            public void onVideoComplete() {

            }
        });
    }

    /**
     * Guests get neither the per-minute gold poll nor the initial gold total.
     */
    private void startTimers() {
        if (!userManager.isGuest()) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_GOLD_TASK, 60000);
            }
            loadReadTime();
        }
    }

    // 设置小说最后阅读的章节
    private void readLastSection() {
        // Either value can be null for a book never opened before, and loadSectionList then opens
        // the first chapter.
        sectionIndex = book.getLatestReadSection();
        sectionId = book.getLatestReadSectionId();
    }

    /**
     * Once the book is on the shelf, the button shows the on-shelf icon and is disabled, so it
     * cannot be added twice.
     */
    private void refreshBookshelfIcon() {
        if (book != null && book.getBookshelfFlag()) {
            addShelfButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_booshelf_yes));
            addShelfButton.setEnabled(false);
        } else {
            addShelfButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_booshelf_no));
            addShelfButton.setEnabled(true);
        }
    }

    /**
     * Stops the wake lock, saves progress, stops the banner and timer, then stores a
     * "bookId_sections_seconds" record. Book 42 read over chapters 101 and 102 for 75 s gives
     * "42_101,102,_75".
     */
    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
        saveReadProgress();
        stopBannerAutoScroll();
        if (nativeLoader != null) {
            nativeLoader.onDestroy();
            nativeLoader = null;
        }
        // 停止定时器
        cancelTimer();
        isReading = false;
        // pageStartTime is reset in onResume, so this counts seconds since the last resume. For
        // example, 75000 ms elapsed gives 75.
        long sessionSeconds = (System.currentTimeMillis() - pageStartTime) / 1000;
        String readSections;
        // When no chapter was recorded in this session, the current sectionId is used instead.
        if (!StringUtils.isEmpty(readSectionIds)) {
            readSections = readSectionIds.toString();
        } else {
            readSections = sectionId;
        }
        String bookId = book != null ? String.valueOf(book.getId()) : null;
        SpUtils.getInstance().putString("user", "exitRead", bookId + "_" + readSections + "_" + sessionSeconds);
    }

    /**
     * Writes the current chapter pair to the local record.
     */
    public void saveReadProgress() {
        book.setLatestReadSection(sectionIndex); // 更新到本地历史记录
        book.setLatestReadSectionId(sectionId);
        BookRepository.getInstance().saveBook(book);
    }

    /**
     * Closes the repository, destroys every banner and feed ad along with the banner loader, and
     * stops rotation and the timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BookRepository.getInstance().close();
        if (adList != null && !adList.isEmpty()) {
            for (MtNativeInfo ad : adList) {
                ad.destroy();
            }
        }
        adView = null;
        coverLayout = null;
        adList.clear();
        if (nativeLoader != null) {
            nativeLoader.onDestroy();
            nativeLoader = null;
        }
        if (nativeAds != null && !nativeAds.isEmpty()) {
            for (MtNativeInfo ad : nativeAds) {
                ad.destroy();
            }
        }
        nativeAds.clear();
        if (handler != null) { // 移除金币任务和广告刷新消息
            handler.removeCallbacksAndMessages(null);
        }
        stopBannerAutoScroll();
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the release in onPause.
        wakeLock.acquire();
        pageStartTime = System.currentTimeMillis();
        // Restarts the banner refresh timer that onPause cancelled. Its first tick runs at once.
        if (timerEnabled) {
            startTimer();
        }
        if (adList != null && !adList.isEmpty()) {
            for (MtNativeInfo ad : adList) {
                ad.onResume();
            }
        }
        // Auto-scroll is restored only when more than one banner ad is loaded.
        if (adList.size() > 1) {
            startBannerAutoScroll();
        } else {
            stopBannerAutoScroll();
        }
        timerEnabled = true;
        // 上报上次退出阅读时保存的阅读记录
        try {
            // Reports the record left by the last onPause and then deletes it. A record that does
            // not split into exactly 3 parts is deleted without being reported. If the seconds
            // field does not parse, control jumps to the catch before the remove, so the record
            // stays.
            String exitData = SpUtils.getInstance().getString("user", "exitRead");
            if (exitData != null) {
                String[] strings = exitData.split("_");
                if (strings.length == 3) {
                    String bookId = strings[0];
                    String sectionIds = strings[1];
                    long sessionSeconds = Long.parseLong(strings[2]);
                    ReadReporter.getInstance().reportExitRead(bookId, sectionIds, sessionSeconds);
                }
            }
            SpUtils.getInstance().remove("user", "exitRead");
        } catch (Exception ignore) {
        }

    }
}
