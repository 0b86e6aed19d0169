/*
 * Shows an interstitial native ad: a sized media area with a cover image, a blurred backdrop and
 * an optional video, plus icon, title, description, a sponsor mark and an action button. The
 * constructor inflates the layout and hands the child views to the NativeADView base. loadAd
 * fetches an ad and passes it to renderAd, which restarts the countdown, sizes the media area,
 * loads images, binds text and then defers to the base class. When the countdown ends, or when no
 * countdown is needed, updateActionButton picks actionType, and handleActionClick later turns that
 * into a call on ActionCallback. The static countdownMillis is shared by every instance, and
 * destroy must be called to stop the timer.
 */
package com.zenvalor.module.pexin.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.R;
import com.zenvalor.module.pexin.bean.AdStrategy;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.Status;

import java.util.Locale;
import java.util.Random;

import com.alibaba.android.arouter.launcher.ARouter;
import app.user.UserSession;

import util.ScreenUtils;

import net.misarex.BlurImageLoader;
import imaging.Lazy;

import ads.core.AdLoaderExecutor;

import tracker.EventTracker;

import logging.AdLogger;

/**
 * 插屏广告视图
 */
public class InsertAdView extends NativeADView {

    /**
     * Collapsed to height 0 by renderAd when the ad's media is video.
     */
    public final LinearLayout adContainer;

    public final FrameLayout mediaLayout;        // 主体布局
    public final ImageView blurImage;           // 模糊背景
    public final ImageView coverImage;          // 封面图
    /**
     * Emptied by renderAd when the ad has no video material; its width is rescaled to the cover
     * bitmap's aspect ratio once that bitmap loads.
     */
    public final FrameLayout videoLayout;         // 视频布局

    public final TextView markText;              // 标记文本

    /**
     * Label is set on each render: download text for download ads, details text otherwise.
     */
    public final TextView actionButton;         // 操作按钮
    public final TextView actionText;
    /**
     * Its clicks are dispatched by actionType; it is only made clickable in updateActionButton.
     */
    public final ImageView actionIcon;


    public final TextView describeText;          // 描述文本
    public final ImageView iconImage;           // 图标
    public final TextView titleText;            // 标题

    /**
     * 按钮类型，0：vip开通，1：30分钟免广告，2：金币奖励
     */
    public int actionType = 0;
    /**
     * 金币奖励数量，金币广告有效
     */
    public int rewardCoins = 0;

    /**
     * Static, so all instances share it: startCountDown sets it from ADConfigLoader's initial
     * delay, and the timer's finish resets it to 0.
     */
    public static long countdownMillis;//倒计时时长
    /**
     * While null, both click handlers return without doing anything.
     */
    public ActionCallback actionCallback;
    /**
     * Always cancelled before a new timer is created and again in destroy, so at most one timer
     * per view runs.
     */
    private CountDownTimer countDownTimer;

    public interface ActionCallback {
        // 跳过广告回调
        void onActionNextPage();

        // VIP按钮回调
        void onVipOpenClick();

        // 视频免广告按钮回调
        void onVideoFreeAdClick();

        // 视频领取金币回调
        void onVideoReceiveCoinsClick(int coins);

        // 免广告按钮回调
        void onFreeAdClick();

        // 状态改变回调
        void statusChange(Status status);
    }

    public InsertAdView(@NonNull Context context) {
        this(context, null);
    }

    public InsertAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The final view fields can only be assigned here, so the layout is inflated and looked up
     * before the views are bound to the base class and initState runs.
     */
    public InsertAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 添加占位图
        final ImageView placeholderImage = new ImageView(context);
        placeholderImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        placeholderImage.setAdjustViewBounds(true);
        placeholderImage.setImageResource(R.drawable.ic_ad_default_image_middle);
        final FrameLayout.LayoutParams placeholderLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeholderLayoutParams.gravity = Gravity.CENTER;
        addPlaceholder(placeholderImage, placeholderLayoutParams);

        inflateLayout(R.layout.pxin_ad_insert_view, null);
        adContainer = findViewById(R.id.i_ad_container);
        mediaLayout = findViewById(R.id.i_layout_media);
        blurImage = findViewById(R.id.i_iv_blur);
        coverImage = findViewById(R.id.i_iv_cover);
        videoLayout = findViewById(R.id.i_layout_video);
        markText = findViewById(R.id.i_tv_mark);
        RoundTextView freeAdButton = findViewById(R.id.i_btn_free_ad);
        actionButton = findViewById(R.id.i_btn_action);
        actionText = findViewById(R.id.i_tv_action);
        actionIcon = findViewById(R.id.ad_action);
        describeText = findViewById(R.id.i_tv_describe);
        iconImage = findViewById(R.id.i_iv_icon);
        titleText = findViewById(R.id.i_tv_title);

        // Gives the base class the media, description, icon, title and action views it works with.
        bindViews(mediaLayout, describeText, iconImage, titleText, actionButton);

        setVideoLayout(videoLayout);

        // 添加视频View
        addVideoView(null, new FrameLayout.LayoutParams(0, 0));

        // The free-ad button is kept only as a local; its clicks reach the callback's
        // onFreeAdClick.
        freeAdButton.setOnClickListener(this::handleFreeAdClick);
        actionIcon.setOnClickListener(this::handleActionClick);

        initState();
    }

    /**
     * 处理手动点击事件
     */
    private void handleActionClick(View view) {
        if (actionCallback == null) {
            return;
        }
        // Type 0 opens VIP and type 1 is the free-ad video; any other value is the coin reward,
        // which sends a user who is not logged in to the login route without calling the callback.
        if (actionType == 0) {
            actionCallback.onVipOpenClick();
        } else if (actionType == 1) {
            actionCallback.onVideoFreeAdClick();
        } else {
            if (UserSession.getInstance().isNoLogin()) {
                ARouter.getInstance().build("/model_login/Login").navigation(getContext());
                return;
            }
            actionCallback.onVideoReceiveCoinsClick(rewardCoins);
        }
    }

    /**
     * 处理免广告按钮点击事件
     */
    private void handleFreeAdClick(View view) {
        if (actionCallback == null) {
            return;
        }
        actionCallback.onFreeAdClick();
    }

    /**
     * 更新视频状态
     */
    private void updateVideoStatus(Status status) {
        // The callback hears every status, but only VIDEO_START and VIDEO_RESUME change
        // visibility, swapping the cover for the video layer.
        if (actionCallback != null) {
            actionCallback.statusChange(status);
        }
        switch (status) {
            case VIDEO_START:
            case VIDEO_RESUME: {
                coverImage.setVisibility(INVISIBLE);
                videoLayout.setVisibility(VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onStrategyLoaded(@Nullable AdStrategy adStrategy) {
        super.onStrategyLoaded(adStrategy);
        // Inserts are enabled only when both the strategy and its data are non-null.
        ADConfigLoader.getInstance().setInsertEnabled(adStrategy != null && adStrategy.data != null);
    }

    @Override
    public void showCoverImage() {
        // The cover and video layers are swapped only when a video view is attached; otherwise
        // only the base behaviour runs.
        if (videoLayout != null && videoLayout.getChildCount() > 0) {
            videoLayout.setVisibility(GONE);
            coverImage.setVisibility(VISIBLE);
        }
        super.showCoverImage();
    }

    @Override
    public void showVideoLayer() {
        if (videoLayout != null && videoLayout.getChildCount() > 0) {
            videoLayout.setVisibility(VISIBLE);
            coverImage.setVisibility(GONE);
        }
        super.showVideoLayer();
    }

    @Override
    public void renderAd(@NonNull NativeAd ad) {
        // 启动计时器
        startCountDown();
        setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mediaLayout.setLayoutParams(layoutParams);
        }

        // 默认适配宽度
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

        // The cap is 40% of the screen height; if the screen height reads as 0 or less, it is 1920
        // * 0.4 = 768 px.
        final float maxHeight;
        final float screenHeight = ScreenUtils.getScreenHeight(getContext());
        maxHeight = screenHeight > 0 ? screenHeight * 0.4f : 1920 * 0.4f;

        // 根据素材类型来显示图片或者视频
        final boolean isVideoMedia = isVideoAd(ad);
        // Video media gets the full cap as its height, and the outer container's height is set to
        // 0.
        if (isVideoMedia) {
            final ViewGroup.LayoutParams adContainerParams = adContainer.getLayoutParams();
            layoutParams.height = (int) maxHeight;
            adContainerParams.height = 0;
        } else {
            // 获取布局可用宽度对于素材原始尺寸的比例，再通过比例计算实际高度
            final int maxWidth = getMeasuredWidth();
            final int width = ad.getMaterialWidth();
            final int height = ad.getMaterialHeight();
            if (maxWidth > 0 && width > 0 && height > 0) {
                layoutParams.height = (int) ((float) maxWidth / width * height);
            } else if (maxWidth <= 0) {
                layoutParams.height = ScreenUtils.dpToPx(200);
            } else {
                layoutParams.height = (maxWidth / 16) * 9;
            }
        }
        // Clamps every case to the cap, e.g. a 2400 px screen caps at 960, so a computed 1200
        // becomes 960.
        if (layoutParams.height < 0 || layoutParams.height > maxHeight) {
            layoutParams.height = (int) maxHeight;
        }
        mediaLayout.setLayoutParams(layoutParams);

        // Without a main image URL, neither the cover nor the blurred backdrop is loaded, and the
        // video layout keeps its size.
        String backgroundUrl = ad.getMainImage();
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageLoader.getInstance().loadImage(coverImage, backgroundUrl, new Lazy() {
                @Override
                public void onProgress(int current, int total) {
                }

                @Override
                public void onLoadError(String imageUri, View view, Throwable cause) {
                }

                @Override
                public void onLoadComplete(View view, Bitmap bitmap) {
                    if (bitmap != null) {

                        int mediaHeight = mediaLayout.getLayoutParams().height;
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        // The video layer is widened to the cover's aspect ratio at the media
                        // height, e.g. height 720 with a 1200x800 bitmap gives 720 / 800 * 1200 =
                        // 1080.
                        if (mediaHeight > 0) {
                            FrameLayout.LayoutParams videoViewLayoutParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
                            videoViewLayoutParams.width = (int) ((float) mediaHeight / bitmapHeight * bitmapWidth);
                            videoViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                            videoLayout.setLayoutParams(videoViewLayoutParams);
                        }
                        // 后台线程生成模糊背景，主线程设置
                        AdLoaderExecutor.getInstance().execute(() -> {
                            Bitmap bitmap2 = BlurImageLoader.blur(bitmap, 10, true);
                            InsertAdView.this.post(() -> {
                                blurImage.setImageBitmap(bitmap2);
                            });
                        });
                    }
                }
            });
        }
        // Whether video material exists is checked separately from the media type used for sizing;
        // without it, the video views are removed and the cover stays visible.
        final boolean isVideoAd = hasVideoMaterial(ad);

        AdLogger.debug("InsertAdView-show: %s %s %s %s %s", ad, isVideoAd, isVideoMedia, layoutParams.width, layoutParams.height);

        // 如果不是视频广告，移除视频View
        if (!isVideoAd) {
            videoLayout.removeAllViews();
            videoLayout.setVisibility(GONE);
            coverImage.setVisibility(VISIBLE);
        }

        // The listener is replaced on each render, so status events always go to this view's
        // updateVideoStatus.
        setOnStatusChangedListener(status -> {
            updateVideoStatus(status);
        });

        bindMarkText(markText, ad);

        // The icon falls back to the main image URL and is hidden only when both are empty.
        String iconUrl = ad.getIcon();
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = backgroundUrl;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            iconImage.setVisibility(GONE);
        } else {
            iconImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(iconImage, iconUrl);
        }

        if (!TextUtils.isEmpty(ad.getDesc())) {
            describeText.setText(ad.getDesc());
            describeText.setVisibility(VISIBLE);
        } else {
            describeText.setVisibility(GONE);
        }

        // The title decides the icon's final visibility, overriding the choice made just above.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            titleText.setText(ad.getTitle());
            titleText.setVisibility(VISIBLE);
            // An ad without a title hides the icon even when an icon URL exists.
            iconImage.setVisibility(TextUtils.isEmpty(iconUrl) ? GONE : VISIBLE);
        } else {
            titleText.setVisibility(GONE);
            iconImage.setVisibility(GONE);
        }
        if (isDownloadAd(ad)) {
            actionButton.setText("立即下载");
        } else {
            actionButton.setText("查看详情");
        }
        // The base render runs last, after all local binding and sizing.
        super.renderAd(ad);
    }

    /**
     * Restarts the countdown on every render; a delay of 1000 ms or less skips the label and shows
     * the action button straight away.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countdownMillis = ADConfigLoader.getInstance().getInitialDelay();
        if (countdownMillis > 1000) {
            actionText.setVisibility(VISIBLE);
            actionText.setClickable(false);
            // Seconds are shown rounded up plus one, e.g. 5000 ms shows 6 at first and 5 on the
            // first tick at 4999 ms.
            actionText.setText(String.format(Locale.getDefault(), "%ds后进入下一页 ›", countdownMillis / 1000 + 1));
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    actionText.setText(String.format(Locale.getDefault(), "%ds后进入下一页 ›", millisUntilFinished / 1000 + 1));
                }

                @Override
                public void onFinish() {
                    // Resets the shared delay and asks the loader to schedule the next one before
                    // revealing the action button.
                    countdownMillis = 0;
                    ADConfigLoader.getInstance().scheduleInitialDelay();
                    updateActionButton();
                }
            }.start();
        } else {
            updateActionButton();
        }
    }

    /**
     * 更新激励按钮
     */
    @SuppressLint("SetTextI18n")
    public final void updateActionButton() {
        // Hides the countdown label and makes the icon clickable, ending the waiting state.
        actionIcon.setClickable(true);
        actionText.setVisibility(GONE);
        // Unless the loader reports the video free-ad type, VIP mode is chosen and its exposure
        // event is sent. Otherwise the coin type is chosen when the loader allows it, and free-ad
        // video is used for anything else.
        if (!ADConfigLoader.getInstance().isVideoAdFreeType()) {
            actionType = 0;
            actionIcon.setImageResource(R.drawable.common_vip_free_ad_icon);
            // 上报VIP开通按钮曝光日志
            EventTracker.onEvent(getContext(), "pg_module_exp", EventTracker.newParams()
                    .put("module_type", "screen_ad")
                    .build());
        } else if (ADConfigLoader.getInstance().isVideoReceiveCoinsType()) {
            // nextInt(22) returns 0 to 21, so the reward ranges from 66 to 87 coins and is redrawn
            // on every update.
            rewardCoins = 66 + new Random().nextInt(22);
            actionType = 2;
            actionIcon.setImageResource(R.drawable.common_video_gold_icon);
        } else {
            actionType = 1;
            ADConfigLoader.getInstance().getInsertLimit();
            actionIcon.setImageResource(R.drawable.common_thirty_minutes_icon);
        }
    }

    /**
     * 加载原生广告
     */
    public void loadAd(ADCode adCode) {
        // The context must be an Activity for this cast, and nothing loads once that Activity is
        // destroyed.
        if (((Activity) getContext()).isDestroyed()) {
            return;
        }

        // A successful load renders at once; a failure is ignored and leaves the view as it was.
        loadNativeAd(adCode.code, new OnLoadListener<NativeAd>() {
            @Override
            public void onLoaded(@NonNull NativeAd nativeAd) {
                renderAd(nativeAd);
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 设置激励广告事件回调
     *
     * @param actionCallback 回调事件
     */
    public void setOnActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void destroy() {
        // Cancelling before the base teardown stops ticks from writing to the label after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.destroy();
    }
}
