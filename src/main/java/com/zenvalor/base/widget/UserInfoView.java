/*
 * Builds a horizontal row of six child views in code: a one-line name, then a sex icon, level
 * label, VIP badge, floor label and medal, each hidden until a setter shows it and each set a
 * fixed start gap after the view before it. Callers push state in through setters. nameColor keeps
 * the plain name colour, so setLevelInfo can switch between it and the VIP colour. The two medal
 * setters share one image view, and setMedal changes its height before loading. All sizes go
 * through dp, which truncates.
 */
package com.zenvalor.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zenvalor.base.R;

import imageloader.ImageLoader2;

/**
 * One row about a user: name, sex icon, level label, VIP badge, the floor (poster) label and a
 * medal. A VIP's name takes the VIP colour.
 */
public class UserInfoView extends LinearLayout {

    private final TextView nameText;
    private final ImageView sexImage;
    private final TextView levelText;
    private final ImageView vipImage;
    private final TextView floorText;
    private final ImageView medalImage;
    private long userId;
    /**
     * The plain, non-VIP name colour, read from resources at first. setUserNameColor replaces it
     * even when vip is true, and setLevelInfo applies it again for non-VIPs.
     */
    private int nameColor;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = dp(4);
        int icon = dp(14);

        nameText = new AppCompatTextView(context);
        nameText.setSingleLine(true);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameColor = ContextCompat.getColor(context, R.color.base2_user_name);
        nameText.setTextColor(nameColor);
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sexImage = new AppCompatImageView(context);
        sexImage.setVisibility(GONE);
        addView(sexImage, margined(icon, icon, gap));

        levelText = new AppCompatTextView(context);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        levelText.setTextColor(ContextCompat.getColor(context, R.color.white));
        levelText.setBackgroundResource(R.drawable.base2_level_bg);
        levelText.setPadding(gap, 0, gap, 0);
        levelText.setVisibility(GONE);
        addView(levelText, margined(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gap));

        vipImage = new AppCompatImageView(context);
        vipImage.setImageResource(R.drawable.base2_head_vip);
        vipImage.setVisibility(GONE);
        addView(vipImage, margined(icon, icon, gap));

        floorText = new AppCompatTextView(context);
        floorText.setText(R.string.base2_floor_owner);
        floorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        floorText.setTextColor(ContextCompat.getColor(context, R.color.white));
        floorText.setBackgroundResource(R.drawable.base2_floor_bg);
        floorText.setPadding(gap, 0, gap, 0);
        floorText.setVisibility(GONE);
        addView(floorText, margined(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gap));

        medalImage = new AppCompatImageView(context);
        // The width is wrap-content and the height is fixed below, so with adjustViewBounds the
        // medal's width follows the loaded image's aspect ratio.
        medalImage.setAdjustViewBounds(true);
        medalImage.setVisibility(GONE);
        addView(medalImage, margined(LayoutParams.WRAP_CONTENT, dp(16), gap));
    }

    private int dp(float value) {
        // Casts toward zero, so fractions of a pixel are dropped: 14 dp at density 2.75 is 38.5,
        // giving 38 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private LayoutParams margined(int width, int height, int start) {
        LayoutParams params = new LayoutParams(width, height);
        // This is a start margin rather than a left margin, so the gap moves to the other side in
        // right-to-left layouts.
        params.setMarginStart(start);
        return params;
    }

    public void setUserName(CharSequence name) {
        nameText.setText(name);
    }

    /** The name's colour; a VIP's name takes the VIP colour instead. */
    public void setUserNameColor(@ColorInt int color, boolean vip) {
        nameColor = color;
        // The stored colour is the plain one even for a VIP, so a later setLevelInfo(..., false)
        // shows color.
        nameText.setTextColor(vip ? ContextCompat.getColor(getContext(), R.color.base2_vip_name) : color);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVisibleVip(boolean visible) {
        vipImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the medal picture while on; setConversionBg(url) and setMedal give the picture. */
    public void setConversionBg(boolean visible) {
        // Only changes visibility and loads nothing, so showing it before a url is given leaves an
        // empty 16 dp image view.
        medalImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the medal at url, or hides it when there is none. */
    public void setConversionBg(String url) {
        // A null or empty url hides the medal without clearing the picture already in it.
        if (TextUtils.isEmpty(url)) {
            medalImage.setVisibility(GONE);
            return;
        }
        medalImage.setVisibility(VISIBLE);
        ImageLoader2.with(getContext()).load(url).into(medalImage);
    }

    /** The medal at url, heightDp high. */
    public void setMedal(String url, int heightDp) {
        // The layout params are not null here, because the constructor added the medal with
        // params. The height changes even when url is empty and the medal ends up hidden.
        medalImage.getLayoutParams().height = dp(heightDp);
        medalImage.requestLayout();
        setConversionBg(url);
    }

    /**
     * The user's growth level (the label reads "Lv" and the level; level 0 hides it), the user id,
     * and whether the user is a VIP, whose name then takes the VIP colour.
     */
    public void setLevelInfo(int level, long userId, boolean vip) {
        this.userId = userId;
        levelText.setText(getContext().getString(R.string.base2_level_label, level));
        // A level of 0 or below hides the label. This overrides an earlier
        // setVisibleUserLevel(true), and a later setVisibleUserLevel(true) can show the label
        // again with the text set here.
        levelText.setVisibility(level > 0 ? VISIBLE : GONE);
        // Unlike setUserNameColor, this leaves nameColor unchanged, so the plain colour survives a
        // switch to VIP and back.
        if (vip) {
            nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.base2_vip_name));
        } else {
            nameText.setTextColor(nameColor);
        }
    }

    public void setVisibleUserLevel(boolean visible) {
        levelText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisibleFloor(boolean visible) {
        floorText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisibleSex(boolean visible) {
        sexImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSexRes(@DrawableRes int resId) {
        sexImage.setImageResource(resId);
    }
}
