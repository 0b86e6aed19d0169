/*
 * Shows a post author's header (avatar, VIP badge, name, author tag, level icon and medal), all
 * filled from one HeadInfo by setHeadInfo. Each call also re-attaches the click handlers, so taps
 * on the avatar or name carry the most recently bound user. A tap on the level icon opens the
 * level center page. Parts that the data marks as absent are set to GONE rather than left as they
 * were, so the view can be rebound to another user.
 */
package com.zenvalor.module.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.base.R;
import com.zenvalor.module.chat.bean.DynamicBean;

import com.alibaba.android.arouter.launcher.ARouter;
import app.user.UserSession;

import imageloader.ImageLoader2;

public class HeadInfoView extends LinearLayout {

    public View headLayout;
    public final ShapeableImageView headImage;
    public final ShapeableImageView crownView;
    public final ShapeableImageView vipIcon;
    public final TextView nameView;
    public final TextView authorView;
    public final ShapeableImageView levelView;
    public final ShapeableImageView medalView;

    public HeadInfoView(Context context) {
        this(context, null);
    }

    public HeadInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout and view ids come from the chat module's R. The unqualified R in this file is
        // com.zenvalor.base.R and supplies the level drawables.
        inflate(context, com.zenvalor.module.chat.R.layout.chat_dynamic_head_layout, this);
        crownView = findViewById(com.zenvalor.module.chat.R.id.iv_crown);
        headLayout = findViewById(com.zenvalor.module.chat.R.id.layout_head);
        headImage = findViewById(com.zenvalor.module.chat.R.id.iv_head);
        vipIcon = findViewById(com.zenvalor.module.chat.R.id.iv_vip);
        nameView = findViewById(com.zenvalor.module.chat.R.id.tv_name);
        authorView = findViewById(com.zenvalor.module.chat.R.id.tv_author);
        levelView = findViewById(com.zenvalor.module.chat.R.id.tv_level);
        medalView = findViewById(com.zenvalor.module.chat.R.id.iv_medal);
    }

    /**
     * Maps a level to one icon per band of five: 1–5 uses level_1_icon, 6–10 uses level_2_icon,
     * and so on up to 26–30 with level_6_icon. Level 12, for example, falls in 11–15 and gets
     * level_3_icon. Level 0 hides the icon.
     */
    public final void setLevelIcon(ImageView levelView, int level) {
        if (level == 0) {
            levelView.setVisibility(GONE);
        } else {
            levelView.setVisibility(VISIBLE);
            if (level > 0 && level <= 5) {
                //1级
                levelView.setImageResource(R.drawable.level_1_icon);
            } else if (level > 5 && level <= 10) {
                //2级
                levelView.setImageResource(R.drawable.level_2_icon);
            } else if (level > 10 && level <= 15) {
                //3级
                levelView.setImageResource(R.drawable.level_3_icon);
            } else if (level > 15 && level <= 20) {
                //4级
                levelView.setImageResource(R.drawable.level_4_icon);
            } else if (level > 20 && level <= 25) {
                //5级
                levelView.setImageResource(R.drawable.level_5_icon);
            } else if (level > 25 && level <= 30) {
                //6级
                levelView.setImageResource(R.drawable.level_6_icon);
            }
        }
    }

    public void setHeadInfo(DynamicBean.HeadInfo info) {
        // A null info returns before any view is touched, leaving the previous user's data and
        // listeners in place.
        if (info == null) return;
        String headImageUrl = info.getHardUrl();
        // An empty avatar URL shows the default avatar in place of the previous one.
        if (!TextUtils.isEmpty(headImageUrl)) {
            ImageLoader2.with(getContext())
                    .load(headImageUrl)
                    .into(headImage);
        } else {
            ImageLoader2.with(getContext()).load(null).placeholder(R.drawable.person_icon).into(headImage);
        }

        //VIP
        if (info.isVip() == 1) {
            vipIcon.setVisibility(VISIBLE);
        } else {
            vipIcon.setVisibility(GONE);
        }

        // The name falls back from nickname to user name, and to "匿名用户" when both are empty.
        String nickName = info.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = info.getUserName();
        }
        nameView.setText(TextUtils.isEmpty(nickName) ? "匿名用户" : nickName);
        //作者
        if (info.getUserType() == 2) {
            // Only userType 2 shows the author tag; any other value hides it.
            authorView.setVisibility(VISIBLE);
        } else {
            authorView.setVisibility(GONE);
        }
        //用户等级
        setLevelIcon(levelView, info.getLevel());
        // Listeners are set on every bind and the lambdas capture this call's info, so a reused
        // view opens the user it currently shows.
        levelView.setOnClickListener(this::openLevelCenter);
        headLayout.setOnClickListener(v -> onAvatarClick(info,v));
        nameView.setOnClickListener(v-> onNameClick(info,v));
        //勋章
        String medalUrl = info.getMedalUrl();
        // The medal image is loaded only for a non-empty URL; otherwise the medal view is hidden.
        if (TextUtils.isEmpty(medalUrl)) {
            medalView.setVisibility(GONE);
        } else {
            medalView.setVisibility(VISIBLE);
            ImageLoader2.with(getContext()).load(medalUrl).into(medalView);
        }

    }
    private void openLevelCenter(View view) {
        ARouter.getInstance()
                .build("/home/page_level_center")
                .navigation(getContext());
    }
    /**
     * 用户名点击事件
     */
    private void onNameClick(DynamicBean.HeadInfo info, View v) {
        // Opens the interactive comments page for the tapped user, passing the signed-in session's
        // user id as followerUserId.
        ARouter.getInstance()
                .build("/model_user_setting/interactive_comments")
                .withLong("userId", info.getUserId())
                .withLong("followerUserId", UserSession.getInstance().getUserInfoId())
                .navigation(getContext());
    }

    private void onAvatarClick(DynamicBean.HeadInfo info, View view) {
        // Uses the same route and extras as onNameClick, so avatar and name taps lead to the same
        // page.
        ARouter.getInstance()
                .build("/model_user_setting/interactive_comments")
                .withLong("userId", info.getUserId())
                .withLong("followerUserId", UserSession.getInstance().getUserInfoId())
                .navigation(getContext());
    }
}
