/*
 * Shows a bottom sheet with a user's profile and room actions. The constructor only finds the
 * views, so setInfo must be called afterwards. setInfo compares the session user id, as a string,
 * with the shown userId and with currentUserId to choose which buttons are visible. It routes each
 * action through dismiss to the caller's listener and then starts a request. When that request
 * succeeds, getUserInfo fills in the avatar, name, level, medal, follow label and description. The
 * static getters give the anonymous callback access to those views.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.base.info.UserLittleInfoBean;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.tencent.liteav.trtcvoiceroom.R;

import okhttp3.Call;

import com.alibaba.android.arouter.launcher.ARouter;
import callback.HttpCallback;

import app.user.UserSession;

import imageloader.ImageLoader2;

import anim.AnimStyles;

public class UserInfoDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private ImageView ivUserHead;
        private ImageView ivMedia;
        private TextView tvUserName;
        private TextView tvUserLevel;
        private TextView tvUserDesc;
        private TextView tvKickOut;
        private TextView tvMute;
        private TextView tvDownVoice;
        private TextView tvFollow;

        private LinearLayout llMenus;

        private TextView tvSendLiveGift;


        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.trtcvoiveroom_dialog_userinfo);
            setAnimStyle(AnimStyles.BOTTOM);
            setGravity(Gravity.BOTTOM);
            ivUserHead = findViewById(R.id.ivUserHead);
            ivMedia = findViewById(R.id.ivMedia);
            tvUserName = findViewById(R.id.tvUserName);
            tvUserLevel = findViewById(R.id.tvUserLevel);
            tvUserDesc = findViewById(R.id.tvUserDesc);
            tvKickOut = findViewById(R.id.tvKickOut);
            tvMute = findViewById(R.id.tvMute);
            tvDownVoice = findViewById(R.id.tvDownVoice);
            tvFollow = findViewById(R.id.tvFollow);
            llMenus = findViewById(R.id.llMenus);
            tvSendLiveGift = findViewById(R.id.tvSendLiveGift);
        }

        public Builder setInfo(String userId, boolean isRoomOwner, String currentUserId,
                               boolean showMute, boolean isSpeak, View.OnClickListener listener) {
            // Example: with session id 42, the string is "42"; if both userId and currentUserId
            // are "42", the whole menu is hidden and the branches below are skipped.
            if (TextUtils.equals(UserSession.getInstance().getUserInfoId()+"", userId) &&
                    TextUtils.equals(currentUserId,UserSession.getInstance().getUserInfoId()+"")) {
                llMenus.setVisibility(View.GONE);
            } else {
                // Reached only when both ids do not equal the session id, so at most one of them
                // does; the lower-voice action needs isRoomOwner plus that one match.
                if ((TextUtils.equals(currentUserId, UserSession.getInstance().getUserInfoId()+"") && isRoomOwner) ||
                        (isRoomOwner && TextUtils.equals(UserSession.getInstance().getUserInfoId()+"",userId))) {
                    tvDownVoice.setVisibility(View.VISIBLE);
                } else {
                    tvDownVoice.setVisibility(View.GONE);
                }

                // Mute shows only when currentUserId is the session user and showMute is set;
                // isSpeak picks the lock label, otherwise the unlock label.
                if (TextUtils.equals(currentUserId,UserSession.getInstance().getUserInfoId()+"") && showMute) {
                    tvMute.setVisibility(View.VISIBLE);
                    if (isSpeak) {
                        tvMute.setText("封麦位");
                    } else {
                        tvMute.setText("解麦位");
                    }
                } else {
                    tvMute.setVisibility(View.GONE);
                }
            }
            // Each action dismisses first and then hands the clicked view to the same listener,
            // which must tell the actions apart by view and must not be null when a button is
            // tapped.
            tvMute.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
            tvDownVoice.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
            tvKickOut.setOnClickListener(v -> {
                        dismiss();
                        listener.onClick(v);
                    }
            );

            tvFollow.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });

            // A non-numeric userId makes Long.parseLong throw; the exception is printed, no
            // navigation happens, and the dialog still dismisses.
            ivUserHead.setOnClickListener(v -> {
                try {
                    ARouter.getInstance().build("/model_user_setting/interactive_comments")
                            .withLong("userId",Long.parseLong(userId))
                            .withLong("followerUserId",UserSession.getInstance().getUserInfoId())
                            .navigation(getContext());
                }catch (Exception e){
                    e.printStackTrace();
                }
                dismiss();
            });
            // userId must be non-null here; INVISIBLE hides the gift button for the session user
            // but keeps its layout space.
            if(userId.equals(UserSession.getInstance().getUserInfoId()+"")){
                tvSendLiveGift.setVisibility(View.INVISIBLE);
            }else {
                tvSendLiveGift.setVisibility(View.VISIBLE);
            }
            tvSendLiveGift.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
            // Every call to setInfo issues a fresh request.
            getUserInfo(userId);

            return this;
        }

        /**
         * The request is tied to the application lifecycle and sends both the viewed userId and
         * the session user id as myUserId.
         */
        private void getUserInfo(String userId) {
            HttpApi.with(ApplicationLifecycle.getInstance())
                    .api("userInfo/followDetail")
                    .param("userId", userId)
                    .param("myUserId", UserSession.getInstance().getUserInfoId())
                    .request(new HttpCallback<HttpData<UserLittleInfoBean>>() {
                        @Override
                        public void onSucceed(HttpData<UserLittleInfoBean> result) {
                            // Views change only when the result, its data and its success flag are
                            // all present; otherwise they keep their layout defaults.
                            if (result != null) {
                                if (result.getData() != null) {
                                    if (result.isSuccess()) {
                                        // The numeric userId from the response, not the string
                                        // argument, decides whether the follow button is hidden.
                                        getTvFollow(Builder.this).setVisibility((result.getData().userId ==(UserSession.getInstance().getUserInfoId()))?View.GONE:View.VISIBLE);
                                        ImageLoader2.with(getContext()).load(result.getData().hardUrl).into(getIvUserHead(Builder.this));
                                        getTvUserName(Builder.this).setText(result.getData().nickName);
                                        // A positive level shows as "Lv" plus the number, so 5
                                        // becomes "Lv5"; zero or negative hides the label.
                                        if(result.getData().level > 0) {
                                            getTvUserLevel(Builder.this).setVisibility(View.VISIBLE);
                                            getTvUserLevel(Builder.this).setText("Lv"+result.getData().level);
                                        }else {
                                            getTvUserLevel(Builder.this).setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(result.getData().medalUrl)) {
                                            getIvMedia(Builder.this).setVisibility(View.VISIBLE);
                                            ImageLoader2.with(getContext()).load(result.getData().medalUrl).into(getIvMedia(Builder.this));
                                        } else {
                                            getIvMedia(Builder.this).setVisibility(View.GONE);
                                        }
                                        // Only followStatus 1 shows the followed label; every
                                        // other value shows the follow prompt.
                                        if (result.getData().followStatus == 1) {
                                            getTvFollow(Builder.this).setText("已关注");
                                        } else {
                                            getTvFollow(Builder.this).setText("+关注ta");
                                        }
                                        // An empty or null describe falls back to a fixed proverb.
                                        getTvUserDesc(Builder.this).setText(!TextUtils.isEmpty(result.getData().describe)?result.getData().describe:"书山有路勤为径，学海无涯苦作舟。");
                                    }
                                }
                            }
                        }

                        // Failures are ignored, so the dialog stays with its default content.
                        @Override
                        public void onFail(Exception e) {

                        }

                        // The call is cancelled once the request ends, whatever the outcome.
                        @Override
                        public void onEnd(Call call) {
                            call.cancel();
                        }
                    });
        }


        /**
         * These static accessors let the callback reach the Builder's private views through
         * Builder.this.
         */
        public static ImageView getIvMedia(Builder builder) {
            return builder.ivMedia;
        }

        public static ImageView getIvUserHead(Builder builder) {
            return builder.ivUserHead;
        }

        public static TextView getTvFollow(Builder builder) {
            return builder.tvFollow;
        }

        public static TextView getTvUserLevel(Builder builder) {
            return builder.tvUserLevel;
        }

        public static TextView getTvUserDesc(Builder builder) {
            return builder.tvUserDesc;
        }

        public static TextView getTvUserName(Builder builder) {
            return builder.tvUserName;
        }

    }
}
